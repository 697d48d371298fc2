/*
 * Full-screen activity that plays a video and closes itself when playback completes or the skip
 * view is tapped.
 */
package com.veltelio.app.loading;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import cc.logcat.veltelio.R;

public class VideoLoadingActivity extends Activity {

	private VideoView mVideoPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);

		initVideoPlayer();
	}

	@Override
	protected void onPause() {
		mVideoPlayer.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onResume also follows onCreate, so this call starts the first playback as well as
		// resuming after a pause.
		mVideoPlayer.start();
		super.onResume();
	}

	private void initVideoPlayer() {
		mVideoPlayer = (VideoView) findViewById(R.id.video_player);
		mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		// 隐藏导航栏
		mVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// Skipping ends the activity at once, without waiting for playback to complete.
		findViewById(R.id.skip_video).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
