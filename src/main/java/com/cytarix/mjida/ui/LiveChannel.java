/*
 * Opens a video player for one live stream. The title bar shows only a back button, and playback
 * of the address in the LIVE_CHANNEL extra starts as soon as the view is set up.
 */
package com.cytarix.mjida.ui;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

/**
 * Plays the channel whose address comes in the "live_channel" extra.
 */
public class LiveChannel extends BaseActivity {

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_livechannel);
	}

	@Override
	public void initView() {
		Button titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		});
		findViewById(R.id.title_right_btn).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText("直播");

		VideoView videoView = (VideoView) findViewById(R.id.surface_view);
		// MediaController adds play, pause and a seek bar that show when the video is tapped.
		videoView.setMediaController(new MediaController(this));
		// The extra must be present; a missing one passes null to Uri.parse, which throws.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(CommAppConstants.LIVE_CHANNEL)));
		videoView.start();
	}
}
