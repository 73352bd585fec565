/*
 * Loads a list of live channels in the background and shows it in a ListView; tapping an entry
 * opens LiveChannel with that channel's URL. channelList is one list shared with ChannelAdapter.
 * WebCastListAsyncTask fills it in place on the UI thread, then notifies the adapter, so the
 * adapter must already exist when the task finishes.
 */
package com.cytarix.mjida.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.ChannelAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Channel;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WebCast extends BaseActivity {
    private ListView mListview;
    private ProgressDialog progress;
    /**
     * This same instance is handed to the adapter in initView. It is refilled in place, never
     * replaced, so the adapter keeps seeing the current contents.
     */
    private List<Channel> channelList = new ArrayList<Channel>();
    private ChannelAdapter adapter;// 适配器
    private WebCastListAsyncTask webCastListAsyncTask;

    /**
     * 最上面的左右按钮以及标题
     */
    private Button titleLeftBtn, titleRightBtn;
    private TextView title;

    private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

        public void onClick(View v) {
            final int vid = v.getId();
            switch (vid) {
                case R.id.title_left_btn:
                    finish();
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_right_out);
                    break;

                default:
                    break;
            }
        }
    }; // onTopTitleMenuClick end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTopTitleMenu();

        // Started after super.onCreate. onPostExecute calls adapter.notifyDataSetChanged, so
        // initView must have created the adapter by the time the task finishes.
        webCastListAsyncTask = new WebCastListAsyncTask();
        webCastListAsyncTask.execute();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void initView() {
        // Uses the platform id android.R.id.list, which activity_webcast must contain.
        mListview = (ListView) findViewById(android.R.id.list);
        adapter = new ChannelAdapter(WebCast.this, channelList);
        mListview.setAdapter(adapter);

        // ListView的内部单击事件
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                // position indexes channelList directly because the adapter shows that list in the
                // same order.
                Channel channel = channelList.get(position);
                play(channel.getChannelUrl());
            }
        });
    }

    /**
     * 最顶部初始化
     */
    private void initTopTitleMenu() {
        titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
        titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
        titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        title = (TextView) findViewById(R.id.title);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setVisibility(View.GONE);
        title.setText("IPTV");
    }

    /**
     * Passes the stream URL to LiveChannel under the extra key "live_channel" and slides in the
     * opposite direction to the back transition.
     */
    protected void play(String url) {
        System.out.println("play_url------------------------------->" + url);
        Intent intent = new Intent(WebCast.this, LiveChannel.class);
        intent.putExtra("live_channel", url);

        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void setContentView() {
        setContentView(R.layout.activity_webcast);
    }

    /**
     * 异步加载频道列表
     */
    private class WebCastListAsyncTask extends AsyncTask<Void, Void, Void> {

        private SystemException appException;
        // 是否结束异步加载标识
        private boolean isCancel = false;
        /**
         * Holds the fetched channels off the UI thread. It stays null when the fetch throws.
         */
        private List<Channel> tempList;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                tempList = HttpClient
                        .getWebCastChannelList();
            } catch (SystemException e) {
                appException = e;
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // 修改是否结束异步加载标识
            isCancel = true;

            progress.dismiss();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!isCancel) {
                // Refilled here, on the UI thread, only once the fetch has returned, so on an
                // exception the earlier channels remain.
                if (tempList != null) {
                    channelList.clear();
                    channelList.addAll(tempList);
                }
                // Called even when nothing was fetched, so the list simply redraws its existing
                // contents.
                adapter.notifyDataSetChanged();
                progress.dismiss();
                if (appException != null) {
                    appException.makeToast(WebCast.this);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(WebCast.this, "",
                    getText(R.string.msg_searching));
            progress.setCancelable(true);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancels the task through the field set in onCreate; onCancelled then sets
                    // isCancel and dismisses the dialog.
                    webCastListAsyncTask.cancel(true); // 取消异步加载
                }
            });
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }// WebCastListAsyncTask end
}
