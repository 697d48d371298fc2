/*
 * Tests the per-video menu that a media row opens when a video entry is tapped. menu() builds a
 * row for bundled item i, taps video j and reads the entry labels from the popup's operator panel.
 * tap() opens that menu again, clicks the entry whose tag equals the label and returns the intent
 * that was started. view() also checks that the intent is ACTION_VIEW and returns its data string.
 * Each call builds a fresh row and menu, so no call depends on an earlier one.
 */
package com.veltelio.app.main.media.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.UiHost;
import com.veltelio.app.main.media.service.MediaDataService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaItemDetailTest {

	/** Taps video j of the bundled list's row i and returns the menu's labels. */
	private static List<String> menu(int i, int j) {
		FragmentActivity a = UiHost.activity();
		MediaDataListItem row = new MediaDataListItem(a);
		row.updateAudioInfo(MediaDataService.Inst().readFromFile().get(i));
		a.setContentView(row);
		ViewGroup videos = (ViewGroup) row.findViewById(R.id.mediadata_item_video_list);
		videos.getChildAt(j).findViewById(R.id.mediadata_item_video_layer).performClick();
		UiHost.idle();
		ViewGroup panel = (ViewGroup) UiHost.popup().getContentView().findViewById(R.id.confirm_dilog_oprator_panel);
		List<String> labels = new ArrayList<String>();
		for (int k = 0; k < panel.getChildCount(); k++)
			labels.add(((TextView) panel.getChildAt(k).findViewById(R.id.confirm_dialog_operator_item_name)).getText().toString());
		return labels;
	}

	/** Taps the label in video j's menu of row i; returns the activity then started. */
	private static Intent tap(int i, int j, String label) {
		menu(i, j);
		// Entries are found by a tag equal to their label text, which both the labels and the
		// expected strings rely on.
		UiHost.popup().getContentView().findViewWithTag(label).performClick();
		UiHost.idle();
		return UiHost.started();
	}

	private static String view(int i, int j, String label) {
		Intent intent = tap(i, j, label);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void theMenuListsOneEntryPerLinkAndEachOpensItsLink() {
		// Two links on this video give two entries each, one for the client app and one for the
		// web page, with share last.
		assertEquals(List.of("YouTube客户端播放", "YouTube网页播放", "腾讯视频客户端播放", "腾讯视频网页播放", "分享"), menu(0, 0));
		assertEquals("vnd.youtube:aB3dE5fG7hJ", view(0, 0, "YouTube客户端播放"));
		assertEquals("https://m.youtube.com/watch?v=aB3dE5fG7hJ", view(0, 0, "YouTube网页播放"));
		assertEquals("tenvideo2://?action=1&cover_id=x001", view(0, 0, "腾讯视频客户端播放"));
		assertEquals("https://v.qq.com/x/cover/x001.html", view(0, 0, "腾讯视频网页播放"));
		// Row 1's first and second videos each carry one link of another service.
		assertEquals("youku://play?vid=XMTAwMDAx", view(1, 0, "优酷客户端播放"));
		assertEquals("https://v.youku.com/v_show/id_XMTAwMDAx.html", view(1, 0, "优酷网页播放"));
		assertEquals("iqiyi-phone://player?vid=a1b2c3d4", view(1, 1, "爱奇艺客户端播放"));
		assertEquals("https://www.iqiyi.com/v_a1b2c3d4.html", view(1, 1, "爱奇艺网页播放"));
	}

	@Test
	public void whenNoAppTakesTheLinkItsMarketPageOpens() {
		// With activity checking on, starting an intent that no activity resolves throws, as on a
		// device without the client app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName market = new ComponentName("market", "market.Details");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		// Only a market handler is registered, so the client-app links fail and the menu opens the
		// market page of the client's package instead.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(market);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(market, filter);
		assertEquals("market://details?id=com.google.android.youtube", view(0, 0, "YouTube客户端播放"));
		// The fallback holds per video: row 1's second video leads to its own client's package.
		assertEquals("market://details?id=com.qiyi.video", view(1, 1, "爱奇艺客户端播放"));
	}

	@Test
	public void shareSendsTheSongWithTheVideoTitle() {
		Intent chooser = tap(0, 0, "分享");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the song title, a dash, then the video's title.
		assertEquals("风吹过的夏天 - 夏日远行 主题曲 - 夏日远行", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
