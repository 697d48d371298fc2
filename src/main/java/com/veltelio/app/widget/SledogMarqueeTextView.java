/*
 * Scrolls one line of text back and forth inside a HorizontalScrollView that ignores touches. Two
 * 5-second ValueAnimators map a 0-to-1 fraction onto the width by which the text overflows the
 * view, one scrolling forward and one scrolling back. The end listener of each animator posts the
 * other after 500 ms, so the passes alternate until stopScroll. startScroll begins with the
 * forward pass.
 */
package com.veltelio.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cc.logcat.veltelio.R;

public class SledogMarqueeTextView extends FrameLayout {
	private ValueAnimator mAnimScrollLeft;
	private ValueAnimator mAnimScrollRight;
	private TextView mTextView;

	private HorizontalScrollView mScrollView;

	/** The next pass, posted 500 ms after one ends. */
	private final Runnable mScrollToLeftLater = new Runnable() {
		@Override
		public void run() {
			scrollToLeft();
		}
	};
	private final Runnable mScrollToRightLater = new Runnable() {
		@Override
		public void run() {
			scrollToRight();
		}
	};

	public SledogMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public SledogMarqueeTextView(Context context) {
		super(context);
		initLayout(context);
	}

	private void initLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.slegog_marquee_textview_layout, this);
		mTextView = (TextView) findViewById(R.id.text_view);
		mScrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
		mScrollView.setOnTouchListener(new OnTouchListener() {
			// 禁止触摸
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes every touch so the user cannot drag the position away from what the
				// animators set.
				return true;
			}
		});
		initAnimator();
	}

	public void startScroll() {
		scrollToLeft();
	}

	public void stopScroll() {
		if (mAnimScrollLeft != null)
			mAnimScrollLeft.cancel();

		if (mAnimScrollRight != null)
			mAnimScrollRight.cancel();

		// Cancelling runs the end listeners, which post the next pass; that pass is dropped with
		// any posted before, so no pass starts until startScroll.
		mScrollView.removeCallbacks(mScrollToLeftLater);
		mScrollView.removeCallbacks(mScrollToRightLater);

		// Resets to the start, where the forward pass begins on the next startScroll.
		mScrollView.scrollTo(0, 0);
	}

	private void initAnimator() {
		mAnimScrollLeft = ValueAnimator.ofFloat(0.0f, 1.0f);
		mAnimScrollLeft.setDuration(5000);
		mAnimScrollLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 获取当前动画的进度值，浮点数，0-1之间
				float interTime = (Float) animation.getAnimatedValue();
				// The overflow width. Text 900 px wide in a 600 px view gives 300, so a fraction
				// of 0.5 scrolls to 150.
				int width = mTextView.getWidth() - mScrollView.getWidth();
				mScrollView.smoothScrollTo((int) (width * interTime), 0);
			}
		});
		mAnimScrollLeft.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				mScrollView.postDelayed(mScrollToRightLater, 500);
			}

		});

		mAnimScrollRight = ValueAnimator.ofFloat(0.0f, 1.0f);
		mAnimScrollRight.setDuration(5000);
		mAnimScrollRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 获取当前动画的进度值，浮点数，0-1之间
				float interTime = (Float) animation.getAnimatedValue();
				int width = mTextView.getWidth() - mScrollView.getWidth();
				// Uses 1 - fraction, so the position runs from the overflow width back to 0. In
				// the 300 px example, a fraction of 0.25 scrolls to 225.
				mScrollView.smoothScrollTo((int) (width * (1 - interTime)), 0);
			}
		});
		mAnimScrollRight.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				mScrollView.postDelayed(mScrollToLeftLater, 500);
			}

		});
	}

	private void scrollToLeft() {
		// The constructor already ran initAnimator, so this rebuilds both animators only if the
		// field is null.
		if (mAnimScrollLeft == null)
			initAnimator();

		mAnimScrollLeft.start();
	}

	private void scrollToRight() {
		if (mAnimScrollRight == null)
			initAnimator();

		mAnimScrollRight.start();
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	public String getText() {
		return mTextView.getText().toString();
	}

	public void setTextSize(int textSize){
		// The plain TextView.setTextSize overload treats the value as scaled pixels (sp).
		mTextView.setTextSize(textSize);
	}
}
