/*
 * Shows a progress dialog with a custom inflated layout in place of the default one, and can stop
 * the back key from dismissing it. The constructor inflates the layout, setMessage writes into
 * that layout's text view, and show installs the layout as the content view only after the default
 * show has run.
 */
package com.veltelio.app.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.logcat.veltelio.R;

public class SledogProgressDialog extends ProgressDialog {

	private View mContentView;
	private TextView tvProgress;
	private boolean mCanCancel;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When built with pCanCancel false, the back key is consumed here and never reaches the
		// default handling that would cancel the dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !mCanCancel) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public SledogProgressDialog(Context context, boolean pCanCancel) {
		super(context);
		mCanCancel = pCanCancel;
		mContentView = LayoutInflater.from(context).inflate(R.layout.sledog_progress_dialog_layout, null);
		tvProgress = (TextView)mContentView.findViewById(R.id.progress_dialog_tv);
	}
	
	@Override
	public void setMessage(CharSequence message) {
		// The text goes into the custom layout, not the default message view, so it is the text
		// shown once show swaps the layout in.
		tvProgress.setText(message);
	}

	@Override
	public void show() {
		super.show();
		setContentView(mContentView);
	}
	
}
