/*
 * Bottom popup for one audio title, offering copy, share, a market page link, cancel and a music
 * volume slider. show inflates the layout, wires the buttons to dismiss before acting, slides the
 * content layer up, and opens a full-screen PopupWindow. That window's dismiss is overridden to
 * slide the layer down first and close only when the animation ends. The slider maps the drag
 * button's left margin onto the STREAM_MUSIC volume range, and its start position comes from the
 * volume read in the constructor once the layout has been measured. dismiss works only after show,
 * since the popup is created there.
 */
package com.veltelio.app.main.media.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cc.logcat.veltelio.R;

import com.veltelio.app.share.SledogShareDialog;
import com.veltelio.app.util.Clipboard;
import com.veltelio.app.util.ResourceUtil;
import com.veltelio.app.util.SysUtils;
import com.veltelio.app.util.UICommonUtil;
import com.veltelio.app.widget.SledogConfirmDialog;

public final class MediaDetailDialog {

	private Context mContext;
	private PopupWindow mPopMenu;
	private View mAnimLayer;
	private RelativeLayout mVolumeLayer;
	private View mVolumeValue;
	private View mVolumeDragBtn;
	
	private AudioManager mAudioManager;
	/**
	 * Maximum and starting STREAM_MUSIC volume, read once when the dialog is built; volume changes
	 * from outside are not picked up later.
	 */
	private int maxVolume;
	private int currentVolume;

	/**
	 * Slide-in and slide-out durations in milliseconds.
	 */
	private static final int ANIM_DURING_IN = 250;
	private static final int ANIM_DURING_OUT = 250;

	public MediaDetailDialog(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
	}
	
	public void show(final String audioName) {
		View contentView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.sledog_media_more_dialog, null);

		View btnCopy = contentView.findViewById(R.id.media_more_copy);
		btnCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup's close is delayed and animated, so it is still sliding out while the
				// confirm dialog opens.
				dismiss();
				Clipboard.copy(audioName, mContext);

				String title = ResourceUtil
						.getString(R.string.answer_copy_song_title);
				String msg = ResourceUtil
						.getString(R.string.answer_copy_song_desc);
				String oktxt = ResourceUtil
						.getString(R.string.answer_copy_song_ok);
				new SledogConfirmDialog(mContext).show(title, msg, oktxt, null);
			}
		});

		View btnShare = contentView.findViewById(R.id.media_more_share);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

				new SledogShareDialog(mContext).show(0, audioName, null);
			}
		});

		View btnComment = contentView.findViewById(R.id.media_more_comment);
		btnComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

				SysUtils.jumpMarketPage(mContext, mContext.getPackageName());
			}
		});
		
		mVolumeLayer = (RelativeLayout) contentView.findViewById(R.id.media_more_volume_layer);
		mVolumeValue = contentView.findViewById(R.id.media_more_volume_layer_value);
		mVolumeDragBtn = contentView.findViewById(R.id.media_more_volume_layer_btn);
		mVolumeDragBtn.setOnTouchListener(new View.OnTouchListener() {

			// Gap between the finger's raw x and the button's left margin at touch-down, so a move
			// keeps the button under the same point of the finger.
			private int xDelta;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				final int X = (int) event.getRawX();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					xDelta = X - lParams.leftMargin;
					break;
				}
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE: {
					// Usable track is the layer width less 12 dp; the margin is clamped to
					// 0..totValue and the filled bar gets the same width.
					int totValue = mVolumeLayer.getMeasuredWidth()
							- UICommonUtil.dip2px(12);
					
					int curValue = Math.min(totValue, Math.max(0, X - xDelta));
					mVolumeValue.getLayoutParams().width = curValue;
					
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					layoutParams.leftMargin = curValue;
					view.setLayoutParams(layoutParams);
					
					// Example: maxVolume 15, totValue 300 px and curValue 150 give 15*150/300 = 7,
					// since integer division rounds down.
					setCurrentVolume(maxVolume * curValue / totValue);
					
					break;
				}
				default:
					break;
				}
				// Returning true consumes every touch, so the button keeps receiving MOVE events
				// and nothing below reacts.
				mVolumeLayer.invalidate();
				return true;
			}
		});
		// The slider position is set later inside initCurrentVolume, because widths are not
		// measured yet while show runs.
		initCurrentVolume();
		
		View btnCancel = contentView.findViewById(R.id.media_more_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		View bgLayer = contentView.findViewById(R.id.media_more_content_list_bg);
		bgLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mAnimLayer = contentView
				.findViewById(R.id.media_more_content_list_anim_layer);
		mAnimLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* 拦截下面的事件 */
			}
		});

		startAnimIn();

		// Every close path calls this overridden dismiss, which animates the layer out before the
		// window really closes.
		mPopMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true) {
			@Override
			public void dismiss() {
				// After a 30 ms delay the layer slides down by its own height, and dis() calls the
				// real PopupWindow.dismiss once the animation ends; the inner runnable cannot
				// reach super.dismiss directly.
				mAnimLayer.postDelayed(new Runnable() {

					@Override
					public void run() {
						mAnimLayer.clearAnimation();

						TranslateAnimation trans = new TranslateAnimation(0, 0,
								0, mAnimLayer.getHeight());
						trans.setDuration(ANIM_DURING_OUT);
						trans.setFillAfter(true);
						trans.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								dis();
							}
						});

						mAnimLayer.setVisibility(View.VISIBLE);
						mAnimLayer.startAnimation(trans);
					}
				}, 30);
			}

			private void dis() {
				super.dismiss();
			}
		};

		mPopMenu.setFocusable(true);
		mPopMenu.setTouchable(true);
		mPopMenu.setOutsideTouchable(true);

		// 0x33000000 is black at alpha 0x33, roughly 20 percent, dimming the screen behind.
		mPopMenu.setBackgroundDrawable(new ColorDrawable(0x33000000));
		mPopMenu.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	private void initCurrentVolume() {
		// Delayed 100 ms so the layer has been measured; before layout getMeasuredWidth gives 0
		// and the bar would start empty.
		mVolumeDragBtn.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// A zero maximum becomes 15 so the width division below has a nonzero divisor.
				if (maxVolume == 0)
					maxVolume = 15;
				
				int totalWidth = mVolumeLayer.getMeasuredWidth()
						- UICommonUtil.dip2px(12);
				// Example: currentVolume 5, maxVolume 15, totalWidth 300 give 100 px, used for
				// both the filled bar width and the button margin.
				int lineWidth = currentVolume * totalWidth / maxVolume;
				mVolumeValue.getLayoutParams().width = lineWidth;
				
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mVolumeDragBtn.getLayoutParams();
				param.leftMargin = lineWidth;
				mVolumeDragBtn.setLayoutParams(param);
				
				mVolumeLayer.invalidate();
			}
		}, 100);
	}

	private void setCurrentVolume(int currentVolume) {
		// FLAG_SHOW_UI shows the system volume panel and FLAG_PLAY_SOUND plays a tone on each
		// change while dragging.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
				AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	}

	public void dismiss() {
		mPopMenu.dismiss();
	}

	private void startAnimIn() {
		// INVISIBLE rather than GONE keeps the layer laid out, so getHeight is known when the
		// delayed runnable starts it one full height below its place.
		mAnimLayer.setVisibility(View.INVISIBLE);
		mAnimLayer.postDelayed(new Runnable() {

			@Override
			public void run() {
				mAnimLayer.clearAnimation();
				TranslateAnimation trans = new TranslateAnimation(0, 0,
						mAnimLayer.getHeight(), 0);
				trans.setDuration(ANIM_DURING_IN);
				trans.setInterpolator(new LinearInterpolator());
				trans.setFillAfter(true);

				mAnimLayer.setVisibility(View.VISIBLE);
				mAnimLayer.startAnimation(trans);
			}
		}, 30);
	}
}
