/*
 * Shows one news item. The title, time and department come straight from the "info" Bundle in the
 * Intent. The body is fetched from its "link" on a background thread and rendered as HTML in a
 * WebView. onCreate binds the views, reads the Bundle, then starts SearchNoticeDetailAsyncTask,
 * whose onPreExecute shows a cancelable progress dialog. Cancelling the dialog cancels the task,
 * so only onCancelled runs and no view is updated. The back key and the left title button both
 * close the page with the same slide animation.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.NewsDetail;
import com.wy.ui.impl.BaseActivity;
import com.yixia.zi.utils.Log;

/**
 * 消息详情界面
 */
public class NewsDetailPage extends BaseActivity{

    TextView tv_title,tv_depart,tv_time;
	WebView tv_detail;
	
    /**
     * Starts as an empty entity, so it is never null. A failed request leaves this value in place,
     * and it is still rendered in onPostExecute.
     */
    private NewsDetail newsDetail=new NewsDetail();
    
    private ProgressDialog progress;
    private Bundle infoBundle;

	/**
	 * Kept in a field so the dialog's cancel listener, built in onPreExecute, can reach the
	 * running task.
	 */
	private SearchNoticeDetailAsyncTask searchNoticeDetailAsyncTask;
    /**
     * 异步搜索缓存
     */
    private class SearchNoticeDetailAsyncTask extends AsyncTask<Void, Void, Void> {
    	private boolean isCancel=false;
        private SystemException appException;
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs off the UI thread. A SystemException is stored rather than thrown, so it
                // can be shown as a toast on the UI thread in onPostExecute.
                newsDetail = HttpClient.getnewsdetail(infoBundle.getString("link"));
            } catch (SystemException e) {
                appException=e;
            } 
           
            return null;
        }
        /**
         * 取消异步搜索
         */
        @Override
        protected void onCancelled() {
        	// Read by onPostExecute so a cancelled load never touches the views.
        	isCancel=true;
        	progress.dismiss();

        }
        @Override
        protected void onPostExecute(Void result) {
            if(!isCancel){
                String type = infoBundle.getString("type");
                System.err.println(newsDetail.getContent());

                 // "type" holds the list page's title text, so the header reads that title
                 // followed by 详情.
                 title.setText((type+"详情"));
                tv_title.setText(infoBundle.getString("title"));
                tv_time.setText(infoBundle.getString("time"));
                // Items opened from the type 9 list are sent without a "depart" key, so this value
                // is null for them.
                tv_depart.setText(infoBundle.getString("depart"));
                tv_detail.getSettings().setDefaultTextEncodingName("utf-8");
                 Log.d("content",newsDetail.getContent());
                 // Rewrites each width:640px; rule in the HTML to width:100%;, so
                 // style="width:640px;" becomes style="width:100%;". Any exception here, such as
                 // one from missing content, is only logged, and the unchanged content is then
                 // loaded.
                 try {
                     // 让内容宽度适配屏幕
                     newsDetail.setContent(newsDetail.getContent().replaceAll("width:640px;", "width:100%;"));
                 }catch (Exception e){
                     e.printStackTrace();
                 }
                // Loaded with a base URL, so a '#' or '%' in the HTML is text, not part of a data
                // URL; non-ASCII content renders as UTF-8.
                tv_detail.loadDataWithBaseURL(null, newsDetail.getContent(), "text/html", "utf-8", null);
                 // The dialog is dismissed before any error toast, and the body is loaded even
                 // when the request failed.
                 progress.dismiss();
                if (appException != null) {
                    appException.makeToast(NewsDetailPage.this);
                }
                
                
            }
            
        }
        @Override
        protected void onPreExecute() {
        	
            progress = ProgressDialog.show(NewsDetailPage.this, "",getText(R.string.msg_searching));
            progress.setCancelable(true);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) may interrupt the background request. Afterwards onCancelled
					// runs instead of onPostExecute.
					searchNoticeDetailAsyncTask.cancel(true);
				}
			});
        }
     
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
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
				NewsDetailPage.this.finish();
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
        // These lookups need the layout to be in place already, so onCreate calls this only after
        // super.onCreate.
        tv_title=(TextView) findViewById(R.id.NewsDetailTitle);
        tv_depart=(TextView) findViewById(R.id.NewsDetailDepart);
        tv_time=(TextView) findViewById(R.id.NewsDetailTime);
        tv_detail=(WebView) findViewById(R.id.NewsDetails);
        
        titleLeftBtn=(Button) findViewById(R.id.title_left_btn);
        titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
        
        titleRightBtn=(Button) findViewById(R.id.title_right_btn);
        // Both title buttons share one listener, but only the left button's id is handled, so
        // tapping the right button does nothing.
        titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        title=(TextView) findViewById(R.id.title);
        
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setVisibility(View.VISIBLE);
        
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    initTopTitleMenu();
        initContent();
        // A fresh task is created each time, since an AsyncTask instance can be executed only
        // once.
        searchNoticeDetailAsyncTask=new SearchNoticeDetailAsyncTask();
        searchNoticeDetailAsyncTask.execute();
    }
    /*  监听返回键事件 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {			
            finish();
            overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
        }
        // Keys other than back, such as volume, are left to the system.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    private void initContent() {

        // Must run before the task starts. The task reads "link" from this Bundle in
        // doInBackground and the other keys in onPostExecute.
        infoBundle = getIntent().getBundleExtra("info");
    	
    }
    
	@Override
	public void setContentView() {
	    setContentView(R.layout.activity_newsdetialpage);

	}

	@Override
	public void initView() {

	}

}
