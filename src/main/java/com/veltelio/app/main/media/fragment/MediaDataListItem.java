/*
 * One list row for an audio item: a scrolling title, an evaluation frame filled from the item's
 * first evaluation, and one MediaItemDetail view per video. updateAudioInfo rebuilds the row each
 * time it is bound and clears the old video views first, so a recycled row shows only the new
 * item. The detail button opens a MediaDetailDialog for the last bound item's title. The photo
 * height must be set before binding, since it is copied into each video view as that view is made.
 */
package com.veltelio.app.main.media.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.main.media.model.AudioItem;
import com.veltelio.app.main.media.model.VideoItem;
import com.veltelio.app.widget.SledogMarqueeTextView;

public class MediaDataListItem extends RelativeLayout {
	private View mFrameYuePing;
	private SledogMarqueeTextView mTvTitle;
	private TextView mTvNewItem;
	private TextView mTvNewItem2;
	private LinearLayout mListVideoDetail;

	/**
	 * Last bound item; while it is null the detail button does nothing.
	 */
	private AudioItem mAudioItem;
	private Context mContext;
	private View mBtnDetail;

	private int mVideoPhotoHeight = 0;

	public MediaDataListItem(Context context) {
		super(context);
		initLayout(context);
	}

	public MediaDataListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	private void initLayout(final Context context) {
		inflate(context, R.layout.mediadata_list_item, this);

		mTvTitle = (SledogMarqueeTextView) findViewById(R.id.mediadata_item_title);
		mTvNewItem = (TextView) findViewById(R.id.question_item_desc);
		mTvNewItem2 = (TextView) findViewById(R.id.mediadata_item_yueping_newitem2);
		mListVideoDetail = (LinearLayout) findViewById(R.id.mediadata_item_video_list);
		mFrameYuePing = findViewById(R.id.question_item_layout_yueping);

		mBtnDetail = findViewById(R.id.mediadata_item_detail);
		mBtnDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onAudioDetailClick();
			}
		});

		mContext = context;
	}

	private void onAudioDetailClick() {
		if (mAudioItem != null) {
			new MediaDetailDialog(mContext).show(mAudioItem.title);
		}
	}

	public void updateAudioInfo(AudioItem audioItem) {
		// A null item leaves the row showing whatever was bound before.
		if (audioItem != null) {
			mAudioItem = audioItem;

			mTvTitle.stopScroll();
			mTvTitle.setText(audioItem.title);
			mTvTitle.startScroll();

			// Only evaluations[0] is shown; further entries are ignored.
			boolean isEva = audioItem.evaluations != null
					&& audioItem.evaluations.length > 0;
			if (isEva) {
				mFrameYuePing.setVisibility(View.VISIBLE);
				mTvNewItem.setText(audioItem.evaluations[0].New_s_item);
				// An empty second line hides its view, and a non-empty one sets VISIBLE again
				// because a recycled row may have hidden it.
				if (TextUtils.isEmpty(audioItem.evaluations[0].New_s_item_s_2))
					mTvNewItem2.setVisibility(View.GONE);
				else {
					mTvNewItem2.setText(audioItem.evaluations[0].New_s_item_s_2);
					mTvNewItem2.setVisibility(View.VISIBLE);
				}
			} else {
				mFrameYuePing.setVisibility(View.GONE);
			}

			int flag = 0;
			// Old video views are removed so a recycled row does not pile up videos from earlier
			// items.
			mListVideoDetail.removeAllViews();
			for (VideoItem videoItem : audioItem.getVideoList()) {
				MediaItemDetail detailItem;
				try {
					detailItem = new MediaItemDetail(mContext);
				} catch (Exception e) {
					detailItem = new MediaItemDetail(mContext, null);
				}
				detailItem.updateVideoDetail(mContext, videoItem);
				detailItem.setAudioName(mAudioItem.title);

				// With evaluations shown, only the first video keeps its top title
				int visibility = View.VISIBLE;
				// Example: with evaluations and three videos, flag reads 0, 1, 2, so the first
				// keeps VISIBLE and the other two get GONE; without evaluations all three stay
				// VISIBLE.
				if (isEva) {
					if (flag > 0) {
						visibility = View.GONE;
					}
					flag++;
				}
				detailItem.setTopTitleVisable(visibility);
				detailItem.setVideoPhotoHeight(mVideoPhotoHeight);

				mListVideoDetail.addView(detailItem);
			}
		}
	}

	public void setVideoPhotoHeight(int videoPhotoHeight) {
		this.mVideoPhotoHeight = videoPhotoHeight;
	}

}
