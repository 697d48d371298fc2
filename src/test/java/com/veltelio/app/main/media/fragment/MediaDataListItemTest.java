/*
 * Checks how a media list row fills itself from an audio item: the title, the evaluation lines,
 * and one child view per linked video. The first test goes through MediaDataAdaptor over the
 * bundled list and reuses the row view for position 1. The second feeds one MediaDataListItem two
 * items in turn, to check that nothing from the first item lingers.
 */
package com.veltelio.app.main.media.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.UiHost;
import com.veltelio.app.main.media.service.MediaDataService;
import com.veltelio.app.widget.SledogMarqueeTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaDataListItemTest {

	private static int shown(View v, int id) {
		return v.findViewById(id).getVisibility();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static ViewGroup videos(View row) {
		return (ViewGroup) row.findViewById(R.id.mediadata_item_video_list);
	}

	@Test
	public void aRowShowsTitleFirstEvaluationAndOneEntryPerVideo() {
		FragmentActivity a = UiHost.activity();
		MediaDataAdaptor adaptor = new MediaDataAdaptor(0);
		adaptor.setActivityContext(a);
		adaptor.setData(MediaDataService.Inst().readFromFile());

		// A null convertView makes the adaptor inflate a fresh row.
		View row = adaptor.getView(0, null, null);
		assertEquals("风吹过的夏天 - 夏日远行 主题曲", ((SledogMarqueeTextView) row.findViewById(R.id.mediadata_item_title)).getText());
		assertEquals("前奏一响就想起那个夏天。", text(row, R.id.question_item_desc));
		assertEquals(View.VISIBLE, shown(row, R.id.mediadata_item_yueping_newitem2));
		assertEquals("副歌部分循环了一整晚。", text(row, R.id.mediadata_item_yueping_newitem2));
		assertEquals(1, videos(row).getChildCount());
		assertEquals("夏日远行", text(videos(row).getChildAt(0), R.id.mediadata_item_video_detail_title));

		// empty second line hidden; with evaluations only the first video keeps its top title
		row = adaptor.getView(1, row, null);
		assertEquals(View.GONE, shown(row, R.id.mediadata_item_yueping_newitem2));
		assertEquals(2, videos(row).getChildCount());
		assertEquals(View.VISIBLE, shown(videos(row).getChildAt(0), R.id.mediadata_item_tvtitle_veltelio));
		assertEquals(View.GONE, shown(videos(row).getChildAt(1), R.id.mediadata_item_tvtitle_veltelio));
	}

	@Test
	public void aRecycledRowWithoutEvaluationsHidesTheBlockAndKeepsEveryTopTitle() throws Exception {
		MediaDataListItem row = new MediaDataListItem(UiHost.activity());
		// Bundled row 1 has evaluations and two videos, so the second update must hide the block
		// and rebuild the video list.
		row.updateAudioInfo(MediaDataService.Inst().readFromFile().get(1));
		row.updateAudioInfo(MediaDataService.Inst().parseMediaList(new JSONObject("{\"Videos\":[{\"identifier\":\"q1\"},"
				+ "{\"identifier\":\"q2\"},{\"identifier\":\"q3\"}],\"Audios\":[{\"videoIdentifiers\":[\"q1\",\"q2\",\"q3\"]}]}")).get(0));
		assertEquals(View.GONE, shown(row, R.id.question_item_layout_yueping));
		// Three, not five: the two earlier video views are removed before the new ones are added.
		assertEquals(3, videos(row).getChildCount());
		for (int i = 0; i < 3; i++)
			assertEquals(View.VISIBLE, shown(videos(row).getChildAt(i), R.id.mediadata_item_tvtitle_veltelio));
	}
}
