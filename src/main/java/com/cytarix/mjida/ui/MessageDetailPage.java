/*
 * Shows one message handed over by the list screen: the intent's serializable "message" extra
 * fills the title bar, the publish date and the content, and the left title button or the Back key
 * closes the screen with a reverse slide. The views come from the layout chosen in
 * setContentView(), so that layout must already be in place when onCreate calls initTopTitleMenu.
 */
package com.cytarix.mjida.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.MessageDetail;
import com.cytarix.mjida.entity.MessageInfo;
import com.wy.ui.impl.BaseActivity;

public class MessageDetailPage extends BaseActivity {
	 TextView messageTime;
	 TextView messageDetails;
	private MessageDetail messageD=new MessageDetail();
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
	}

	private void initTopTitleMenu(){
		messageTime = (TextView) findViewById(R.id.MessageTime);
		messageDetails = (TextView) findViewById(R.id.MessageDetails);
		// Requires the "message" extra under this exact key, the one MessagePage puts. Nothing
		// here handles its absence.
		MessageInfo messageInfo = (MessageInfo)getIntent().getSerializableExtra("message");
		messageTime.setText(messageInfo.getPublishdate());	
		messageDetails.setText(messageInfo.getContent());	
		
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		
		
		titleLeftBtn.setVisibility(View.VISIBLE);
		// Only the back button is shown. The right button still has the shared listener but is
		// hidden, and its id would fall to the default branch anyway.
		titleRightBtn.setVisibility(View.GONE);
		title.setText(messageInfo.getTitle());

	}
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {			
			int vid = v.getId();
			switch(vid){
			case R.id.title_left_btn://返回按钮
				finish();
				// Called right after finish() so the closing uses the push_left_in /
				// push_right_out pair, the reverse of the pair MessagePage uses to open this
				// screen.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			default:
				break;
			}
			
		}
	};
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {     
         
        // Back closes with the same reverse slide as the title back button. Other keys, such as
        // volume, are left to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {  
              finish();
              overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }   
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_messagedetialpage);
	}

	@Override
	public void initView() {
	}

	private void initContent() {
	}

}
