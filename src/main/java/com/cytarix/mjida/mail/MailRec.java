/*
 * Shows the messages of one mail folder as a paged list. initView reads the folder name from the
 * launching intent and starts a MailRecAsyncTask, which fetches one page through MailTool on a
 * background thread while a cancellable progress dialog is shown, then appends that page's rows to
 * the list shared with MailListAdapter. The page field holds the number of the next page to fetch
 * and is shared by every task. Tapping the adapter's last position runs a new task for the next
 * page, and tapping any other row opens MailDetail for that message.
 */
package com.cytarix.mjida.mail;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.mail.adapter.MailListAdapter;
import com.cytarix.mjida.mail.utils.MailTool;
import com.wy.ui.impl.BaseActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

/**
 * Lets the locale-less toUpperCase call in initTopTitleMenu pass without a lint warning.
 */
@SuppressLint("DefaultLocale")
public class MailRec extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listview;
    private String folder;

    @Override
    public void initView() {
        this.folder = getIntent().getStringExtra("folder");
        this.listview = (ListView) findViewById(android.R.id.list);
        // The list and adapter must exist before the task starts, because onPostExecute appends to
        // list and notifies adapter.
        this.list = new ArrayList<Map<String, Object>>();

        // 声明数据源与适配器
        this.adapter = new MailListAdapter(this, list);

        this.listview.setAdapter(adapter);

        // 初始化ASyncTask类
        task = new MailRecAsyncTask();

        // The first load reads page 0, the initial value of page.
        task.execute();

        this.listview.setOnItemClickListener(this);
        this.initTopTitleMenu();
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_mailrec);
    }

    // 异步线程读取邮件
    class MailRecAsyncTask extends AsyncTask<Void, Void, Void> {
        private boolean isCancel = false;
        // The page's rows, added to the adapter's list on the UI thread in onPostExecute.
        private List<Map<String, Object>> rows;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                List<Map<String, Object>> temp_list = MailTool.getInstance().readMailList(folder, page);

                // page only advances after readMailList has returned, so a page whose read throws
                // is requested again on the next load.
                page++;

                rows = temp_list;
            } catch (UnsupportedEncodingException e) {
                // Cancelling inside doInBackground makes AsyncTask call onCancelled instead of
                // onPostExecute, which dismisses the dialog; rows is still null there, so page is
                // left unchanged.
                this.cancel(false);
                e.printStackTrace();
            } catch (MessagingException e) {
                this.cancel(false);
                e.printStackTrace();
            } catch (IOException e) {
                // IO and other failures do not cancel: onPostExecute still runs with rows null,
                // adds nothing and dismisses the dialog.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            isCancel = true;
            // The rows of a cancelled load are dropped, so the next load asks for their page again.
            if (rows != null) {
                page--;
            }
            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(MailRec.this, "", MailRec.this.getText(R.string.msg_searching));
            progress.setCancelable(true);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // task is the activity's field, so this cancels whichever load was started
                    // last.
                    task.cancel(true);
                }
            });
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!isCancel) {
                if (rows != null) {
                    list.addAll(rows);
                }
                // The adapter is notified even when nothing was added, so the list redraws its
                // current rows.
                adapter.notifyDataSetChanged();
                progress.dismiss();
            }
        }
    }

    private List<Map<String, Object>> list;
    private MailListAdapter adapter;

    private MailRecAsyncTask task;
    private ProgressDialog progress;
    /**
     * Example: two successful loads read pages 0 and 1 and leave page at 2; if the second load is
     * then cancelled, onCancelled sets it back to 1.
     */
    int page = 0;

    @Override
    // 对listview的item的点击事件
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's last position works as a load-more row: for example with getCount() of 21,
        // positions 0 to 19 open a message and position 20 starts a task for the next page.
        if (position != (adapter.getCount() - 1)) {
            Map<String, Object> temp_map = list.get(position);
            Intent it = new Intent(this, MailDetail.class);

            it.putExtra("folder", folder);
            // The cast requires each row map to store msgId as an Integer.
            it.putExtra("msgId", (Integer) temp_map.get("msgId"));
            this.startActivity(it);
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else {
            task = new MailRecAsyncTask();
            task.execute();
        }

    }

    private Button titleLeftBtn;
    private Button titleRightBtn;
    private TextView title;
    private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();

            // Only the left button is handled; the right button is hidden in initTopTitleMenu.
            switch (vid) {
                case R.id.title_left_btn:
                    MailRec.this.finish();
                    MailRec.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                    break;
            }
        }
    };

    private void initTopTitleMenu() {
        this.titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
        this.titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
        this.titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        this.titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        this.title = (TextView) findViewById(R.id.title);
        this.titleLeftBtn.setVisibility(View.VISIBLE);
        this.titleRightBtn.setVisibility(View.GONE);

        String t = folder;
        // A folder named INBOX in any letter case gets a fixed display title; any other folder
        // name is shown as it is.
        if ("INBOX".equals(folder.toUpperCase())) {
            t = "默认收件箱";
        }

        this.title.setText(t);
    }

}
