/*
 * Adapts a list of AudioItem objects to MediaDataListItem rows, giving each newly built row the
 * photo height and activity held by the adaptor. setData only swaps the list reference, so the
 * caller calls notifyDataSetChanged afterwards.
 */
package com.veltelio.app.main.media.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltelio.app.main.media.model.AudioItem;

import java.util.List;

public class MediaDataAdaptor extends BaseAdapter {
	private List<AudioItem> mMediaList;
	private Activity mActivityContext;
	private int mVideoPhotoHeight = 0;

	public MediaDataAdaptor(int videoPhotoHeight) {
		this.mVideoPhotoHeight = videoPhotoHeight;
	}

	public void setData(List<AudioItem> result) {
		mMediaList = result;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which FragmentMediaData uses to decide whether to load.
		return mMediaList != null ? mMediaList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mMediaList != null ? mMediaList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions past the end map to id 0.
		return position < getCount() ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are built only when no recycled view is given; a recycled row keeps the photo
		// height it was built with and just gets new audio data.
		if (convertView == null) {
			try {
				// If the one-argument constructor throws, the attribute-set constructor is tried
				// instead.
				convertView = new MediaDataListItem(mActivityContext);
			} catch (Exception e) {
				convertView = new MediaDataListItem(mActivityContext, null);
			}

			((MediaDataListItem) convertView)
					.setVideoPhotoHeight(mVideoPhotoHeight);
		}

		((MediaDataListItem) convertView)
				.updateAudioInfo((AudioItem) getItem(position));

		return convertView;
	}

	public void setActivityContext(Activity activityContext) {
		this.mActivityContext = activityContext;
	}
}
