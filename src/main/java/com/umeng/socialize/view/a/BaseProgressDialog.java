package com.umeng.socialize.view.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 * Base of the progress dialogs: a plain window, no title and no frame, that shows just the view.
 */
public class BaseProgressDialog extends Dialog {

	protected BaseProgressDialog(Context context){
		super(context);
		// This must come before any content is set, so it runs in the constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window lets the view's rounded corners show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * The screen's shorter side in pixels, which a builder's ratio scales into the view's size.
	 */
	protected int shorterScreenSide(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
