/*
 * Builds and shows a full-screen confirmation popup with a title, an optional subtitle, a
 * scrollable message and one or two action buttons. The nine-argument show does all the work, and
 * the shorter overloads pass -1 for gravity and padding and no second button. The panel slides up
 * 30 ms after show. The window's dismiss is overridden to slide the panel back down, and the
 * window closes only when that animation ends. Each show replaces mAnimLayer and mPopMenu, so
 * dismiss and isShowing act on the most recent popup.
 */
package com.veltelio.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.logcat.veltelio.R;

public final class SledogConfirmDialog {
    private Context mContext;
    private PopupWindow mPopMenu;
    /**
     * Slide-in and slide-out lengths in milliseconds.
     */
    private static final int ANIM_DURING_IN = 250;
    private static final int ANIM_DURING_OUT = 250;
    /**
     * The sliding panel inside the inflated layout. Each show sets it, and both the entrance and
     * the exit animations read it.
     */
    private View mAnimLayer;

    /**
     * Callback for either action button. It runs before the dialog starts to dismiss.
     */
    public interface onConfirmItemClick {
        void onOk(View v);
    }

    public SledogConfirmDialog(Context context) {
        this.mContext = context;
    }


    public void show(String title, String msg, String okTxt, onConfirmItemClick onClickListener) {
        // Passing -1 for gravity and padding keeps the layout's own values, because show applies
        // gravity only above 0 and padding only at 0 or above.
        show(title, null, msg, -1, -1, okTxt, null, onClickListener, null);
    }

    public void show(String title, String subtitle, String msg, String okTxt, onConfirmItemClick onClickListener) {
        show(title, subtitle, msg, -1, -1, okTxt, null, onClickListener, null);
    }


    /**
     * Empty or null text switches parts off. A missing title or subtitle hides it, and a missing
     * subtitle also hides its divider. An empty okTxt keeps the layout's button label. An empty
     * ok2Txt hides the second button, so onClickListener2 is never attached.
     */
    public void show(String title, String subtitle, String msg, int msgGravity,int msgPadding, String okTxt, String ok2Txt, final onConfirmItemClick onClickListener, final onConfirmItemClick onClickListener2) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.sledog_confirm_dialog, null);

        TextView titleView = (TextView) contentView.findViewById(R.id.confirm_dilog_title);
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        else {
            titleView.setVisibility(View.GONE);
            titleView.setPadding(0, 0, 0, 0);
        }

        TextView subTitleView = (TextView) contentView.findViewById(R.id.confirm_dilog_subtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            subTitleView.setText(subtitle);
        } else {
            subTitleView.setVisibility(View.GONE);
            contentView.findViewById(R.id.confirm_dialog_subtitle_line).setVisibility(View.GONE);
        }

        TextView msgView = (TextView) contentView.findViewById(R.id.confirm_dilog_msg);
        msgView.setText(msg);
        // Lets a long message scroll inside its TextView instead of stretching the dialog.
        msgView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Both Gravity.NO_GRAVITY (0) and the default -1 fail this test, so only a real gravity
        // value changes the message alignment.
        if (msgGravity>0)
            msgView.setGravity(msgGravity);

        // A value of 0 clears the padding and -1 keeps the layout's padding. The one value is
        // applied to all four sides.
        if (msgPadding>=0)
            msgView.setPadding(msgPadding, msgPadding, msgPadding, msgPadding);

        TextView okView = (TextView) contentView.findViewById(R.id.confirm_dilog_ok_tv);
        if (!TextUtils.isEmpty(okTxt))
            okView.setText(okTxt);


        // The listener runs before dismiss, so it sees the dialog still showing.
        contentView.findViewById(R.id.confirm_dilog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onOk(v);
                }

                dismiss();
            }
        });

        View ok2View = contentView.findViewById(R.id.confirm_dilog_ok2);
        if (TextUtils.isEmpty(ok2Txt)) {
            ok2View.setVisibility(View.GONE);
        } else {
            ok2View.setVisibility(View.VISIBLE);
            ok2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener2 != null) {
                        onClickListener2.onOk(v);
                    }

                    dismiss();
                }
            });

            TextView ok2Tv = (TextView) contentView.findViewById(R.id.confirm_dilog_ok2_tv);
            ok2Tv.setText(ok2Txt);
        }

        // A tap on the dimmed background closes the dialog without calling either listener.
        View bgLayer = contentView.findViewById(R.id.confirm_dialog_anim_bg);
        bgLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAnimLayer = contentView.findViewById(R.id.confirm_dialog_anim_layer);
        // mAnimLayer must be assigned before this call. startAnimIn hides the layer and defers the
        // slide, so the layer has a measured height when the slide starts.
        startAnimIn();


        // 创建PopupWindow对象，指定宽度和高度
        mPopMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            // Every close in this class goes through this override, so the panel always slides
            // down before the window is removed.
            @Override
            public void dismiss() {
                mAnimLayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimLayer.clearAnimation();
                        // Moves the panel down by its own height from where it rests. For example,
                        // a 400 px panel ends 400 px lower, fully below its bottom edge.
                        TranslateAnimation trans = new TranslateAnimation(0, 0, 0, mAnimLayer.getHeight());
                        trans.setDuration(ANIM_DURING_OUT);
                        // Keeps the panel at the lowered end so it does not snap back before the
                        // window closes.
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
                                // would post another slide-out instead of closing the window.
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

        // The window is MATCH_PARENT in both directions, so the tint and the click layers cover
        // the whole screen.
        mPopMenu.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


        // A tap anywhere on the root that no child consumes closes the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Goes through the overridden dismiss, so it animates. mPopMenu is null until the first show.
     */
    public void dismiss() {
        mPopMenu.dismiss();
    }

    public boolean isShowing() {
        // False before the first show.
        return mPopMenu != null && mPopMenu.isShowing();
    }

    private void startAnimIn() {
        mAnimLayer.setVisibility(View.INVISIBLE);
        mAnimLayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts one panel height below the rest position and ends at rest. fillAfter
                // holds the panel at the final position.
                TranslateAnimation trans = new TranslateAnimation(0, 0, mAnimLayer.getHeight(), 0);
                trans.setDuration(ANIM_DURING_IN);
                trans.setInterpolator(new LinearInterpolator());
                trans.setFillAfter(true);
                mAnimLayer.clearAnimation();
                mAnimLayer.setVisibility(View.VISIBLE);
                mAnimLayer.startAnimation(trans);
            }
        }, 30);

    }

}
