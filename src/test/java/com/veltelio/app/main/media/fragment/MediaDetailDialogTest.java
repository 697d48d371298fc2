/*
 * Tests the song menu popup that a media row opens from its detail button. open() builds a row for
 * the first bundled item and sets it as the activity content. It then taps the button and returns
 * the newest popup. tap() clicks one menu entry and checks that the menu closed, and the tests
 * then inspect the clipboard, the started intents or the music volume.
 */
package com.veltelio.app.main.media.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.UiHost;
import com.veltelio.app.main.media.service.MediaDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailDialogTest {
	private static final String SONG = "风吹过的夏天 - 夏日远行 主题曲";
	private FragmentActivity a;

	/** Opens the song menu from the first row's detail button. */
	private PopupWindow open() {
		a = UiHost.activity();
		MediaDataListItem row = new MediaDataListItem(a);
		row.updateAudioInfo(MediaDataService.Inst().readFromFile().get(0));
		// The row must be attached to a window before a popup can show against it.
		a.setContentView(row);
		row.findViewById(R.id.mediadata_item_detail).performClick();
		UiHost.idle();
		return UiHost.popup();
	}

	private PopupWindow tap(int id) {
		PopupWindow menu = open();
		menu.getContentView().findViewById(id).performClick();
		UiHost.idle();
		assertFalse(menu.isShowing());
		return menu;
	}

	@Test
	public void copyPutsTheSongOnTheClipboardAndConfirms() {
		PopupWindow menu = tap(R.id.media_more_copy);
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(SONG, cm.getPrimaryClip().getItemAt(0).getText().toString());
		// A second popup, not the closed menu, shows the confirmation.
		PopupWindow confirm = UiHost.popup();
		assertTrue(confirm != menu && confirm.isShowing());
		assertEquals("歌名已复制到剪贴板，可以到音乐软件中粘贴搜索。",
				((TextView) confirm.getContentView().findViewById(R.id.confirm_dilog_msg)).getText().toString());
	}

	@Test
	public void shareSendsTheSongNameAndCommentOpensThisAppsMarketPage() {
		tap(R.id.media_more_share);
		// Share starts a chooser; the send intent is carried in its EXTRA_INTENT.
		Intent send = UiHost.started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(SONG, send.getStringExtra(Intent.EXTRA_TEXT));
		tap(R.id.media_more_comment);
		// The comment entry opens the store page for this app's own package.
		assertEquals("market://details?id=cc.logcat.veltelio", UiHost.started().getDataString());
	}

	@Test
	public void cancelClosesTheMenu() {
		tap(R.id.media_more_cancel);
	}

	@Test
	public void draggingTheKnobToTheEndSetsFullMusicVolume() {
		View knob = open().getContentView().findViewById(R.id.media_more_volume_layer_btn);
		AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 0 makes reaching the maximum a real change.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		long t = SystemClock.uptimeMillis();
		knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// x = 5000 lies far past the knob's track, so the drag is held at the end and the volume
		// lands on the stream's maximum.
		knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5000, 0, 0));
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
