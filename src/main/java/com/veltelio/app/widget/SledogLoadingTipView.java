/*
 * Switches a screen area between three states: loading, empty and content. It does this by
 * toggling the visibility of its own loading and empty panels and of an outside content view
 * passed to setContentView. showLoading and showEmpty make this view visible and hide the content.
 * showContent shows the content and hides this whole view. Each visibility is set only when it
 * differs from the target.
 */
package com.veltelio.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.logcat.veltelio.R;

public class SledogLoadingTipView extends LinearLayout {
	private ViewGroup vgContentView;
	private ViewGroup vgLoading;
	private ViewGroup vgEmpty;
	/**
	 * Given a linear interpolator in initLayout so the rotation speed stays constant.
	 */
	private Animation mRotateAnimation;
	private TextView tvLoadingMessage;
	private TextView tvEmptyMessage;

	public SledogLoadingTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public SledogLoadingTipView(Context context) {
		super(context);
		initLayout(context);
	}

	private void initLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root adds the layout's children here, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.sledog_loading_tip_layout, this);

		vgLoading = (ViewGroup) findViewById(R.id.loading);
		vgEmpty = (ViewGroup) findViewById(R.id.empty);
		tvEmptyMessage = (TextView) findViewById(R.id.empty_tv);
		tvLoadingMessage = (TextView) findViewById(R.id.progress_dialog_tv);
				mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
	}

	/**
	 * Optional. While it is null, state changes touch only this view and its own panels.
	 */
	public void setContentView(ViewGroup vgContentView) {
		this.vgContentView = vgContentView;
	}



	public void showLoading(String message) {
		this.setVisibility(View.VISIBLE);

		// The message is trimmed before display. A null or empty message hides the label.
		if(!TextUtils.isEmpty(message)) {
			tvLoadingMessage.setText(message.trim());
			tvLoadingMessage.setVisibility(View.VISIBLE);
		}
		else
			tvLoadingMessage.setVisibility(View.GONE);

		if (vgContentView != null && vgContentView.getVisibility() != View.GONE) {
			vgContentView.setVisibility(View.GONE);
		}

		if (vgEmpty.getVisibility() != View.GONE) {
			vgEmpty.setVisibility(View.GONE);
		}

		if (vgLoading.getVisibility() != View.VISIBLE) {
			vgLoading.setVisibility(View.VISIBLE);
		}
	}

	public void showLoading() {
		 showLoading("");
	}

	public void showContent() {
		if (vgContentView != null && vgContentView.getVisibility() != View.VISIBLE) {
			vgContentView.setVisibility(View.VISIBLE);
		}

		if (vgLoading.getVisibility() != View.GONE) {
			vgLoading.setVisibility(View.GONE);
		}

		// This view is hidden last, which leaves only the content on screen. The empty panel keeps
		// its visibility but cannot show while its parent is GONE.
		this.setVisibility(View.GONE);
	}

	public boolean isLoading(){
		// True only when both this view and its loading panel are visible.
		return this.getVisibility() == VISIBLE && vgLoading.getVisibility() == View.VISIBLE;
	}

	public void showEmpty() {
		showEmpty("");
	}

	public void showEmpty(String tips) {
		this.setVisibility(View.VISIBLE);

		if (vgContentView != null && vgContentView.getVisibility() != View.GONE) {
			vgContentView.setVisibility(View.GONE);
		}

		if (vgEmpty.getVisibility() != View.VISIBLE) {
			vgEmpty.setVisibility(View.VISIBLE);
		}

		if (vgLoading.getVisibility() != View.GONE) {
			vgLoading.setVisibility(View.GONE);
		}

		// A null or empty tip leaves the empty label's previous text in place, whether it came
		// from the layout or an earlier call.
		if (!TextUtils.isEmpty(tips)) {
			tvEmptyMessage.setText(tips);
		}
	}

}
