/*
 * Shows a paged list of news items of one type and opens NewsDetailPage for a tapped item. The
 * Intent's int "type" extra, default 1, picks the title text, the adapter and the HttpClient call.
 * Each run of SearchMessageListAsyncTask advances page and fetches that page off the UI thread
 * into temporary lists. On the UI thread it then appends them to newsList or kuaixunList and
 * refreshes the matching adapter. Tapping the last row starts another run for the next page
 * instead of opening an item. The user can cancel the shared progress dialog, which cancels the
 * current run.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.KuaiXunAdapter;
import com.cytarix.mjida.adapter.NewsListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.KuaiXun;
import com.cytarix.mjida.entity.News;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息显示(根据根据消息类型)
 */
public class NewsList  extends BaseActivity {
    /**
     * Backing list handed to listItemAdapter in initView. It only grows, one page at a time, in
     * onPostExecute.
     */
    private List<News> newsList = new ArrayList<News>();
    /**
     * Same role as newsList, but for type 9 and kuaiXunAdapter.
     */
    private List<KuaiXun> kuaixunList = new ArrayList<KuaiXun>();
    private NewsListAdapter listItemAdapter;
    private KuaiXunAdapter kuaiXunAdapter;
    /**
     * Starts at 0 and is incremented before each request, so the first load asks for page 1. A
     * failed or cancelled request steps it back, so the next load asks for that page again.
     */
    private int page;// 当前数据集页码
    /**
     * Read from the Intent in both initTopTitleMenu and initView with the same default of 1, so
     * both see the same value.
     */
    private int type;// 当前数据集类型
    /**
     * 异步搜索缓存
     */
    private SearchMessageListAsyncTask searchMessageListAsyncTask;
    /**
     * Each page load uses a new instance. The field keeps only the latest one, and that is the one
     * the dialog's cancel listener cancels.
     */
    private class SearchMessageListAsyncTask extends AsyncTask<Void, Void, Void> {
        private boolean isCancel=false;
        private SystemException appException;
        /**
         * Hold one page of results, filled in doInBackground and read on the UI thread. Only the
         * list that matches type is set; the other stays null.
         */
        private List<News> tempList;
        private List<KuaiXun> tempKuaiXunList;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The increment happens before the request; a failed request steps it back, so
                // the next load asks for the same page again.
                page++;// 页数+1
                // There are three request shapes. Type 179580 uses its own list call with type and
                // page, type 9 fetches a KuaiXun list by page alone, and every other type uses the
                // generic list call.
                switch (type) {
                case 179580:
                    tempList = HttpClient.getnewslist_179580(type, page);
                    break;
                case 9:
                    tempKuaiXunList = HttpClient.getKuaiXunList(page);
                    break;
                default:
                    tempList = HttpClient.getnewslist(type, page);
                    break;
                }
            } catch (SystemException e) {
                // Example: page was 2 and is incremented to 3, then the request throws
                // SystemException. Page returns to 2, so the next tap on the last row asks for
                // page 3 again.
                page--;
                appException=e;
            } 

            return null;
        }
        /**
         * 取消异步搜索
         */
        @Override
        protected void onCancelled() {
            // onPostExecute checks this flag before touching the lists or adapters.
            isCancel=true;
            // The page's rows are dropped, so the next load asks for it again.
            if (tempList != null || tempKuaiXunList != null)
                page--;
            progress.dismiss();

        }
        
        @Override
        protected void onPostExecute(Void result) {
            if(!isCancel){
                // This branch must match the adapter chosen in initView, where type 9 uses
                // kuaiXunAdapter and all other types use listItemAdapter. The page's rows join the
                // adapter's list here, on the UI thread.
                switch (type) {
                case 9:
                    if (tempKuaiXunList != null)
                        kuaixunList.addAll(tempKuaiXunList);
                    kuaiXunAdapter.notifyDataSetChanged();
                    break;

                default:
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-------》"+type);
                    if (tempList != null)
                        newsList.addAll(tempList);
                    listItemAdapter.notifyDataSetChanged();
                    break;
                }
                // The dialog closes whether or not the load succeeded. A stored SystemException is
                // shown only after that.
                progress.dismiss();
                
                //判断是否有异常，有就提示异常信息
                if(appException!=null)
                    appException.makeToast(NewsList.this);
            }
            
        }
        @Override
        protected void onPreExecute() {
            
            // Each run replaces progress with a new dialog. Only the latest dialog is the one that
            // onCancelled and onPostExecute dismiss.
            progress = ProgressDialog.show(NewsList.this, "",getText(R.string.msg_searching));
            progress.setCancelable(true);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Reads the field at the moment the dialog is cancelled, so it cancels
                    // whichever task was started last.
                    searchMessageListAsyncTask.cancel(true);
                }
            });
        }
     
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
    
    /**
     * Shared by every task run. It is created in onPreExecute and dismissed in onPostExecute or
     * onCancelled.
     */
    private ProgressDialog progress;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTopTitleMenu sets type and resets page to 0 before the first task runs, so the first
        // request is for page 1.
        initTopTitleMenu();
        initContent();
        searchMessageListAsyncTask=new SearchMessageListAsyncTask();
        // The first page is fetched as soon as the activity is created; later pages come only from
        // taps on the last row. onPostExecute uses the adapter that initView built for the current
        // type.
        searchMessageListAsyncTask.execute();
    }

    private void initContent() {

    }
	/**
     * 顶部标题栏右侧动态设置事件
     */
    private View.OnClickListener onTopTitleMenuClick=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int vid=v.getId();
            switch (vid) {
            case R.id.title_left_btn:
                NewsList.this.finish();
                overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
                break;
            
            default:
                break;
            }           
        }
    };
    private TextView title;
    private Button titleLeftBtn,titleRightBtn;
    /**
     * 初始化成员变量(顶部标题栏等)
     */
    private void initTopTitleMenu() {
        titleLeftBtn=(Button) findViewById(R.id.title_left_btn);
        titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
        
        titleRightBtn=(Button) findViewById(R.id.title_right_btn);
        titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        title=(TextView) findViewById(R.id.title);
        
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setVisibility(View.GONE);
        
        // Only these six values set a title string. Any other type keeps whatever title text the
        // layout already has.
        type = getIntent().getIntExtra("type", 1);
        page = 0;
        switch (type) {
        case 1:
            title.setText(R.string.menu_tzgg);
            break;
        case 2:
            title.setText(R.string.menu_xw);
            break;
        case 3:
            title.setText(R.string.menu_jxxx);
            break;
        case 5:
            title.setText(R.string.menu_xstd);
            break;
        case 9:
            title.setText(R.string.menu_jdjj);
            break;
        case 179580:
            title.setText(R.string.menu_xyjz);
            break;

        default:
            break;
        }
    }
    
    /**
     * 监听返回键事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {         
            finish();
            overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private ListView dListView;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_newspage);
    }

    @Override
    public void initView() {
        // android.R.id.list is the platform's list id, so the layout must contain a ListView with
        // that id.
        dListView = (ListView) findViewById(android.R.id.list);
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
        case 9:
            kuaiXunAdapter = new KuaiXunAdapter(NewsList.this, kuaixunList);
            dListView.setAdapter(kuaiXunAdapter);
            // 设置子项单击事件
            dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    // The row at getCount()-1 acts as a load-more trigger. With a count of 10,
                    // tapping position 9 fetches the next page, while positions 0 to 8 open their
                    // items.
                    if (position == kuaiXunAdapter.getCount() - 1) {
                        // 加载下一页数据
                        searchMessageListAsyncTask=new SearchMessageListAsyncTask();
                        searchMessageListAsyncTask.execute();
                    } else {
                        // 点击会话项
                        KuaiXun news = kuaixunList.get(position);

                        Intent intent = new Intent(NewsList.this, NewsDetailPage.class);
                        Bundle bundle = new Bundle();
                        // The current title text is passed as "type", and the detail page shows it
                        // in its header.
                        bundle.putString("type", title.getText().toString());
                        bundle.putString("title", news.getTitle());
                        bundle.putString("time",news.getUpdateTime());
                        // Type 9 items carry no department, so no "depart" key is put into this
                        // Bundle.
                        bundle.putString("link", news.getPageLink());
                        intent.putExtra("info", bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                }
            });
            break;

        default:
            // Covers every type except 9, including 179580 and unknown values.
            listItemAdapter = new NewsListAdapter(NewsList.this, newsList);
            dListView.setAdapter(listItemAdapter);
            // 设置子项单击事件
            dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    // Same load-more rule as the type 9 branch: the last adapter row fetches the
                    // next page.
                    if (position == listItemAdapter.getCount() - 1) {
                        // 加载下一页数据
                        searchMessageListAsyncTask=new SearchMessageListAsyncTask();
                        searchMessageListAsyncTask.execute();
                    } else {
                        // 点击会话项
                        News news = newsList.get(position);

                        Intent intent = new Intent(NewsList.this, NewsDetailPage.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", title.getText().toString());
                        bundle.putString("title", news.getTitle());
                        bundle.putString("depart", news.getDepart());
                        bundle.putString("time", news.getPublishdate());
                        // The detail page sends this link to HttpClient to fetch the full body.
                        bundle.putString("link", news.getLink());
                        intent.putExtra("info", bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                }
            });
            break;

        }
        // Only the default branch creates listItemAdapter, so for type 9 this check skips the
        // refresh.
        if (listItemAdapter != null)
            listItemAdapter.notifyDataSetChanged();
    }
}
