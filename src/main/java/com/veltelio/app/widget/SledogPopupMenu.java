/*
 * Shows a list popup of string items that slides up from the bottom, with an optional title. The
 * item equal to selectItem is highlighted. createItemView builds each row, and a tap on a row
 * reports the row's name to the listener and dismisses the menu. Taps within 300 ms of the last
 * accepted tap are ignored. The window's dismiss is overridden to slide the panel down before
 * PopupWindow's own dismiss runs, and the window is anchored to the parent view given to the
 * constructor.
 */
package com.veltelio.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.util.ResourceUtil;

import java.util.Arrays;
import java.util.List;

public final class SledogPopupMenu {
	private Context mContext;
	private PopupWindow mPopMenu;
	private View mParentView;
	/**
	 * Time in milliseconds of the last accepted item tap. All rows and all shows on this instance
	 * share it. It starts at 0, so the first tap always passes.
	 */
	private long LastClickTime = 0;
	private static final int ANIM_DURING_IN = 250;
	private static final int ANIM_DURING_OUT = 250;
	private View mAnimLayer;

	public interface onMenuItemClick {
		void onClick(View v, String name);
	}

	public SledogPopupMenu(View parentView) {
		// The parent view supplies the inflation context and later the window token for
		// showAtLocation.
		this.mContext = parentView.getContext();
		this.mParentView = parentView;
	}

	public void show(String title, List<String> items, String selectItem, onMenuItemClick onClickListener) {
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.sledog_popup_menu, null);

		TextView titleView = (TextView) contentView.findViewById(R.id.confirm_dilog_title);
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
		else {
			titleView.setVisibility(View.GONE);
			// The divider under the title is hidden together with the title.
			contentView.findViewById(R.id.title_message_spliter).setVisibility(View.GONE);
		}


		LinearLayout itemPanel = (LinearLayout) contentView.findViewById(R.id.confirm_dilog_oprator_panel);

		// Rows are added in list order. Duplicate names each get a row, and every row equal to
		// selectItem is highlighted. A null list throws at this loop.
		for (String itemName : items) {
			View v = createItemView(layoutInflater, itemName, TextUtils.equals(itemName, selectItem), onClickListener);
			itemPanel.addView(v);
		}

		// A tap on the dimmed background closes the menu without calling the listener.
		View bgLayer = contentView.findViewById(R.id.confirm_dialog_anim_bg);
		bgLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mAnimLayer = contentView.findViewById(R.id.confirm_dialog_anim_layer);
		startAnimIn();


		// 创建PopupWindow对象，指定宽度和高度
		mPopMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
				// Makes every close in this class slide the panel down by its height before the
				// window is actually removed.
				@Override
				public void dismiss() {
					mAnimLayer.postDelayed(new Runnable() {
						@Override
						public void run() {
							mAnimLayer.clearAnimation();
							TranslateAnimation trans = new TranslateAnimation(0, 0, 0, mAnimLayer.getHeight());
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
									// dis reaches PopupWindow's own dismiss. Calling dismiss here
									// would post another slide-out instead of closing.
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

// 设置好参数之后再show
		mPopMenu.setFocusable(true);
		mPopMenu.setTouchable(true);
		mPopMenu.setOutsideTouchable(true);
		// A 0x33 alpha black background tints the screen at about 20% opacity behind the panel.
		mPopMenu.setBackgroundDrawable(new ColorDrawable(0x33000000));

		mPopMenu.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);


		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This calls the overridden dismiss, so the panel animates out.
				mPopMenu.dismiss();
			}
		});
	}

	public void show(String title, String[] items, String selectItem, onMenuItemClick onClickListener) {
		// A null array throws NullPointerException inside Arrays.asList.
		show(title, Arrays.asList(items), selectItem, onClickListener);
	}

	private View createItemView(LayoutInflater inflater, String itemName, boolean bSelect, final onMenuItemClick onClickListener) {
		View v = inflater.inflate(R.layout.confirm_dialog_operator_item, null);
		View item = v.findViewById(R.id.confirm_dialog_operator_item);
		item.setTag(itemName);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long clickTime = System.currentTimeMillis();
				// Taps at 1000 and 1200 ms are 200 ms apart, so the second is dropped. A tap at
				// 1300 ms passes and becomes the new reference time.
				if (clickTime - LastClickTime >= 300) {
					LastClickTime = clickTime;
					if (onClickListener != null) {
						// The listener gets the tapped row and its name before dismissal starts.
						onClickListener.onClick(v, itemName);
					}

					dismiss();

				}

			}
		});

		item.setBackgroundResource(R.drawable.conversation_list_selector);

		TextView tv = (TextView) v.findViewById(R.id.confirm_dialog_operator_item_name);
		tv.setText(itemName);
		// The selected row gets the choose colour and every other row gets the normal colour.
		tv.setTextColor(ResourceUtil.getColor(bSelect ? R.color.popmenu_select_choose : R.color.popmenu_select_normal));

		return v;
	}


	public void dismiss() {
		// mPopMenu is null until the first show.
		mPopMenu.dismiss();
	}

	public boolean isShowing() {
		return mPopMenu != null && mPopMenu.isShowing();
	}

	private void startAnimIn() {
		mAnimLayer.setVisibility(View.INVISIBLE);
		mAnimLayer.postDelayed(new Runnable() {
			@Override
			public void run() {
				mAnimLayer.clearAnimation();
				// Starts one panel height below the rest position. The 30 ms post gives the layer
				// a measured height before this runs.
				TranslateAnimation trans = new TranslateAnimation(0, 0, mAnimLayer.getHeight(), 0);
				trans.setDuration(ANIM_DURING_IN);
				trans.setInterpolator(new LinearInterpolator());
				trans.setFillAfter(true);

				mAnimLayer.setVisibility(View.VISIBLE);
				mAnimLayer.startAnimation(trans);
			}
		}, 30);

	}
}
