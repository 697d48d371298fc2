package com.veltelio.app.share;

import android.content.Context;
import android.content.Intent;

import cc.logcat.veltelio.R;

/**
 * Shares a song as text through the system share sheet.
 */
public class SledogShareDialog {

	private Context mContext;

	public SledogShareDialog(Context context) {
		mContext = context;
	}

	/**
	 * type 0 shares the song name; type 1 the song with its video's title.
	 */
	public void show(int type, String audioName, String videoTitle) {
		// Any type other than 1 shares the song name alone.
		String text = type == 1 ? audioName + " - " + videoTitle : audioName;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(send, mContext.getString(R.string.video_detail_share));
		// Needed because the context may not be an Activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(chooser);
	}
}
