/*
 * Loads a list of audio items into a list view and prefers a local cache file while the last
 * network fetch is under twelve hours old. Otherwise it fetches JSON with Volley and parses it
 * through MediaDataService. A non-empty parse records the fetch time and saves the raw JSON as the
 * new cache, and a network error falls back to the cache whatever its age. Every list update goes
 * through updateMediaList, which posts onto the loading view. setVideoPhotoHeight and
 * setActivityContext take effect only if called before the view is first created, because they
 * reach the adaptor just then.
 */
package com.veltelio.app.main.media.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.logcat.veltelio.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.veltelio.app.main.media.model.AudioItem;
import com.veltelio.app.main.media.service.MediaDataService;
import com.veltelio.app.util.NetUtils;
import com.veltelio.app.util.UICommonUtil;
import com.veltelio.app.widget.SledogLoadingTipView;

import java.util.List;

import org.json.JSONObject;

public class FragmentMediaData extends Fragment {
	private ListView mListMedia;
	private MediaDataAdaptor mListAdaptor;
	private SledogLoadingTipView mLoading;
	private View mConvertView;
	private Activity mActivityContext;
	/**
	 * Row photo height handed to the adaptor at creation; stays 0 unless setVideoPhotoHeight is
	 * called first.
	 */
	private int mVideoPhotoHeight = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mConvertView == null) {
			mConvertView = inflater.inflate(R.layout.mediadata_fragment,
					container, false);

			mListAdaptor = new MediaDataAdaptor(mVideoPhotoHeight);
			mListAdaptor.setActivityContext(mActivityContext);
			mListMedia = (ListView) mConvertView
					.findViewById(R.id.media_list);
			mListMedia.setAdapter(mListAdaptor);

			mLoading = (SledogLoadingTipView) mConvertView
					.findViewById(R.id.media_loading);
			mLoading.setContentView(mListMedia);
		}

		// An empty adaptor means nothing usable has loaded yet, so loading starts again; otherwise
		// the kept data is shown with no new fetch.
		if (mListAdaptor.getCount() <= 0) {
			mLoading.showLoading();
			startLoadingTask();
		} else {
			mLoading.showContent();
			mListAdaptor.notifyDataSetChanged();
		}

		// The kept view leaves the wrapper that the fragment manager put it in last time.
		return UICommonUtil.detachFromParent(mConvertView);
	}

	/**
	 * True while the last recorded fetch is at most 12 hours old (1000*60*60*12 = 43,200,000 ms);
	 * a fetch 11 hours ago gives 39,600,000 ms, so the cache is used.
	 */
	public boolean isShouldReadCache() {
		return System.currentTimeMillis()
				- MediaDataService.Inst().getLastFetchTime() <= 1000 * 60 * 60 * 12;
	}

	private void startLoadingTask() {
		if (isShouldReadCache()) {
			List<AudioItem> result = MediaDataService.Inst().readFromFile();
			// A missing or empty cache falls through to the network even inside the 12-hour
			// window.
			if (result != null && result.size() > 0) {
				updateMediaList(result);
				return;
			}
		}

		NetUtils.Inst().getJsonByGet(
				"http://203.0.113.10/VelteLio/sample/1.1/MediaData.txt",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						List<AudioItem> result = MediaDataService.Inst()
								.parseMediaList(response);
						updateMediaList(result);

						// Time and cache are updated only for a non-empty parse, so an empty
						// response keeps the old cache and does not restart the 12-hour window.
						if (result != null && result.size() > 0) {
							MediaDataService.Inst().updateLastFetchTime();
							MediaDataService.Inst().saveLocalFile(
									response.toString());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the cache is read with no age check; a missing or
						// empty cache ends in the empty state.
						List<AudioItem> result = MediaDataService.Inst()
								.readFromFile();
						updateMediaList(result);
					}
				});

	}

	/**
	 * Posting through the loading view runs the update on the UI thread, whichever thread the
	 * cache read or callback came from.
	 */
	private void postForeTask(Runnable run) {
		mLoading.post(run);
	}

	private void updateMediaList(final List<AudioItem> result) {
		postForeTask(new Runnable() {

			@Override
			public void run() {
				// A null or empty list shows the empty state but leaves earlier adaptor data in
				// place.
				if (result != null && result.size() > 0) {
					mListAdaptor.setData(result);
					mListAdaptor.notifyDataSetChanged();

					mLoading.showContent();
				} else {
					mLoading.showEmpty();
				}
			}
		});
	}

	public void setVideoPhotoHeight(int videoPhotoHeight) {
		this.mVideoPhotoHeight = videoPhotoHeight;
	}

	public void setActivityContext(Activity activityContext) {
		this.mActivityContext = activityContext;
	}
}
