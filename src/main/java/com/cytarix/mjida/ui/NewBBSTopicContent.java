/*
 * Shows one BBS thread: it reads a link from the launching intent, fetches the thread in the
 * background through HttpClient.getBBSContent, and then builds the views on the UI thread. The
 * first post returned becomes the top floor, inflated from subview_bbs_top. Each later post is
 * inflated from listview_item_replylist and appended below it in bbs_content. Avatars load in a
 * separate background task for each post. Each post's reply button opens NewBBSPostTopic in reply
 * mode with the board name and that post's file id, title and floor. board, floor and infos are
 * written on the worker thread and read in onPostExecute.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.entity.TopicInfo;
import com.cytarix.mjida.entity.TopicInfoList;
import com.wy.ui.impl.BaseActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NewBBSTopicContent extends BaseActivity{
	private ProgressDialog progress;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	
	private TopicContentAsyncTask topicContentAsyncTask;
	
	/**
	 * Thread URL taken from the intent extra "link"; the background task fetches from it.
	 */
	private String link;
	
	/*
	 * 版面名称
	 */
	private String board;
	
	/*
	 * 点赞Button
	 */
	Button upClickButton;
	
	/*
	 * 底楼发表信息
	 */
	Button floorMessageClick;
	
	/*
	 * 跟楼发表信息
	 */
	Button replyMessageClick;
	
	
	/**
	 * Every post after the first, in the order the server returned them; filled on the worker
	 * thread and rendered in onPostExecute.
	 */
	List<TopicInfo> infos;
	
	String bbsid;
	
	/**
	 * First post of the thread, shown as the top floor; stays null if getBBSContent throws, and
	 * then no top view is built.
	 */
	TopicInfo floor;
	
	ImageView bbs_profile;
	
	TextView bbs_title;
	
	TextView bbs_board;
	
	TextView bbs_username;
	
	TextView bbs_floor_pmt;
	
	TextView bbs_floor_content;
	
	TextView upNumber;
	
	// 回帖属性
	TextView bbs_topic_username;
	
	/**
	 * Like the other reply-row fields, reassigned for each row in onPostExecute, so after
	 * rendering it refers to the last reply's view.
	 */
	TextView bbs_topic_floor_title;
	
	TextView bbs_topic_floor_pmt;
	
	TextView bbs_topic_floor_content;
	
	TextView bbs_topic_floor_time;
	
	ImageView bbs_topic_profile;
	
	/**
	 * Receives the top floor first and then one row per reply, in list order.
	 */
	LinearLayout bbs_content;
	
    LayoutInflater mInflater;
    
	/**
	 * Only the back button is handled here; the right button is hidden by initTopTitleMenu.
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener(){
		@SuppressWarnings("static-access")
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid)
			{
			case R.id.title_left_btn:
				// overridePendingTransition follows finish() so the slide animation replaces the
				// default exit transition.
				NewBBSTopicContent.this.finish();
				NewBBSTopicContent.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};
	
	
	@Override
	public void initView() {
		initTopTitleMenu();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newbbstopic);
		
		// infos must exist before the task starts, because doInBackground appends to it.
		infos = new ArrayList<TopicInfo>();
		
		bbs_content = (LinearLayout) findViewById(R.id.bbs_content); 
		
		mInflater = getLayoutInflater();
		
		Bundle bundle = this.getIntent().getExtras();
		
		link = bundle.getString("link");
		// The fetch starts as soon as the layout is set; onPreExecute shows the progress dialog on
		// the UI thread before the download begins.
		topicContentAsyncTask = new TopicContentAsyncTask();
		topicContentAsyncTask.execute();
	}
	
	
	/**
	 * 初始化顶部
	 */
	private void initTopTitleMenu() {
		// findViewById needs the layout from setContentView() to be in place already.
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		title.setText("牡丹园BBS");
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		
	}



	/**
	 * 当获取的html网页中含有img标签时候需要用到imgGetter 
	 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {   
        // Blocks while it downloads source, so it must run off the UI thread; any exception while
        // opening or decoding returns null.
        public Drawable getDrawable(String source) {   
            Drawable drawable = null;   
             URL url;   
             try {   
                 url = new URL(source);   
                 drawable = Drawable.createFromStream(url.openStream(), "");   
             } catch (Exception e) {   
              return null;   
             }   
             // Bounds are set to the image's own size, since a Drawable with empty bounds draws
             // nothing.
             drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable   
                     .getIntrinsicHeight());   
             return drawable;   
        }   
    };
    

    /**
     * 加载头像
     * @param imageView
     * @param url
     */
	private void asyncImageLoad(ImageView imageView, String url) {	//异步下载bitmap
		// Each call starts its own task; doInBackground reads the url stored in the task rather
		// than the execute argument.
		AsyncImageTask task = new AsyncImageTask(imageView, url);
		task.execute(url);
	}
	
	private final class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {
		private ImageView imageView;
		private String url;

		public AsyncImageTask(ImageView iv, String url) {
			this.imageView = iv;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(String... params) {// 获取bitmap
			Bitmap bitmap = null;
			try {
				// Failures are only printed; the null result then leaves the ImageView unchanged
				// in onPostExecute.
				bitmap = HttpClient.getNetBitmap(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null && imageView != null) {
				imageView.setImageBitmap(result);// 显示图片
			}
		}
	}
	
	
	/**
	 * Binds one post and the board name at creation, so each button replies to its own post.
	 */
	private final class ReplyButtonOnClickListener implements android.view.View.OnClickListener{
		private TopicInfo topicInfo;
		private String mBoard;
		
		public ReplyButtonOnClickListener(TopicInfo topicInfo, String mBoard){
			this.topicInfo = topicInfo;
			this.mBoard = mBoard;
		}

		public void onClick(View v) {
			Intent intent = new Intent(NewBBSTopicContent.this,NewBBSPostTopic.class);
			System.out.println(mBoard);
			// NewBBSPostTopic receives the reply type plus the board, file id, title and floor of
			// the post being answered.
			intent.putExtra("type", "reply");
			intent.putExtra("board", mBoard);
			intent.putExtra("file", topicInfo.getFileid());
			intent.putExtra("title", topicInfo.getTitle());
			intent.putExtra("floor", topicInfo.getFloor());
			NewBBSTopicContent.this.startActivity(intent);
		}
	}
	
	
	
	private class TopicContentAsyncTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Set in onCancelled so that onPostExecute skips building views.
		 */
		private boolean isCancel = false;
		
		
		@Override
		protected void onPreExecute() {
			// The same dialog is dismissed later by onCancelled or onPostExecute.
			progress = ProgressDialog.show(NewBBSTopicContent.this,"",getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				TopicInfoList list = HttpClient.getBBSContent(link);
				
				board = list.getBoard();
				// The first entry is the thread's opening post; the rest are replies.
				floor = list.getInfos().get(0);
				
				// With at most one entry there are no replies to copy, so infos stays empty and
				// only the top floor is drawn.
				if(list.getInfos().size() == 0 || list.getInfos().size() == 1)
					return null;
				// Starting at index 1 skips the opening post; for example five entries give four
				// replies in infos.
				for(int i = 1; i < list.getInfos().size(); i++){
					infos.add(list.getInfos().get(i));
				}
			} catch (Exception e) {
				// Failures are only printed; whatever was set before the exception is still drawn
				// in onPostExecute.
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				progress.dismiss();
				
				// 生成底楼视图
				if(floor != null){
					View topView = mInflater.inflate(R.layout.subview_bbs_top, null);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins are in pixels: 45 on the left and right, none on the top and bottom.
					layoutParams.setMargins(45,0,45,0);
					topView.setLayoutParams(layoutParams);
					bbs_title = (TextView) topView.findViewById(R.id.bbs_title);
				    bbs_board = (TextView) topView.findViewById(R.id.bbs_board);
				    bbs_username = (TextView) topView.findViewById(R.id.bbs_username);
				    bbs_floor_pmt = (TextView) topView.findViewById(R.id.bbs_floor_pmt);
				    bbs_floor_content = (TextView) topView.findViewById(R.id.bbs_floor_content);
				    upNumber = (TextView) topView.findViewById(R.id.upNumber);
					bbs_profile = (ImageView) topView.findViewById(R.id.bbs_profile);
					floorMessageClick = (Button) topView.findViewById(R.id.floorMessageClick);
					
				    bbs_board.setText(board);
				    bbs_title.setText(floor.getTitle());
				    // The user id is followed by the user name in parentheses, colored through a
				    // font tag that Html.fromHtml turns into a styled span.
				    bbs_username.setText(Html.fromHtml(floor.getUserid()+"<font color='#50c1e9'>"+"("+floor.getUsername()+")"+"</font>"));
				    bbs_floor_pmt.setText(floor.getFloor()+" "+floor.getPmt());
				    bbs_floor_content.setText(floor.getArticle());
				    upNumber.setText("发帖时间："+floor.getTime());
				    asyncImageLoad(bbs_profile, floor.getImageUrl());
				    floorMessageClick.setOnClickListener(new ReplyButtonOnClickListener(floor, board));
				    
					// Added before the loop below, so the top floor sits above every reply.
					bbs_content.addView(topView);
				}
				
				
				
				if(infos == null || infos.size() == 0)
					return;
				// A fresh row is inflated for each reply; the shared view fields are simply
				// reassigned to that row's views.
				for(TopicInfo info : infos){
				    View replyView = mInflater.inflate(R.layout.listview_item_replylist, null);
				    LinearLayout.LayoutParams replyViewParams = new LinearLayout.LayoutParams(
				    		LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				    replyViewParams.setMargins(45,0,45,0);
				    replyView.setLayoutParams(replyViewParams);
				    
				    
				    bbs_topic_username = (TextView) replyView.findViewById(R.id.bbs_topic_username);
				    bbs_topic_floor_title = (TextView) replyView.findViewById(R.id.bbs_topic_floor_title);
				    bbs_topic_floor_pmt = (TextView) replyView.findViewById(R.id.bbs_topic_floor_pmt);
				    bbs_topic_floor_content = (TextView) replyView.findViewById(R.id.bbs_topic_floor_content);
				    bbs_topic_profile = (ImageView) replyView.findViewById(R.id.bbs_topic_profile);
				    replyMessageClick = (Button) replyView.findViewById(R.id.replyMessageClick);
				    bbs_topic_floor_time = (TextView) replyView.findViewById(R.id.bbs_topic_floor_time);
				    
				    bbs_topic_floor_title.setText(info.getTitle());
				    bbs_topic_username.setText(Html.fromHtml(info.getUserid()+"<font color='#50c1e9'>"+"("+info.getUsername()+")"+"</font>"));
				    bbs_topic_floor_pmt .setText(info.getFloor()+" "+info.getPmt());
				    bbs_topic_floor_content.setText(info.getArticle());
				    asyncImageLoad(bbs_topic_profile, info.getImageUrl());
				    bbs_topic_floor_time.setText("回复时间:"+info.getTime());
				    // Each row's button gets its own listener bound to that reply and the thread's
				    // board.
				    replyMessageClick.setOnClickListener(new ReplyButtonOnClickListener(info, board));
				    bbs_content.addView(replyView);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}
