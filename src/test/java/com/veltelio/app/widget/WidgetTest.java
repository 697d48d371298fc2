/*
 * Drives the app's custom widgets inside one FragmentActivity under Robolectric, advancing the
 * paused main looper's clock by hand so that posted and timed work runs. Tab state is read from
 * each SledogTabButton's alpha, and popup content from the latest popup window the shadow
 * application recorded. Every callback appends to taps, so tests can check how many fired and in
 * what order. pager() must run before tabs(), because it fills b1 to b3 and pager. Dismissals and
 * the marquee are timed, so their assertions come after idle with enough milliseconds.
 */
package com.veltelio.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cc.logcat.veltelio.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * setup() takes the activity through create, start and resume, so content views and popups can
	 * attach to it.
	 */
	private final FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	private final List<String> taps = new ArrayList<String>();
	private final Fragment f1 = new Fragment();
	private SledogTabButton b1, b2, b3;
	private ViewPager pager;

	/**
	 * Builds a three-tab, three-fragment pager as the activity's content and idles once, so the
	 * first page and the tab state are applied before any assertion.
	 */
	private SledogViewPager pager() {
		SledogViewPager vp = new SledogViewPager(act);
		act.setContentView(vp);
		b1 = new SledogTabButton(act);
		b2 = new SledogTabButton(act);
		b3 = new SledogTabButton(act);
		// Tabs and fragments pair by position; f1 is kept so a test can check that the first
		// page's fragment survives when other pages are hidden.
		vp.initViewPager(act.getSupportFragmentManager(), b1, b2, b3, f1, new Fragment(), new Fragment());
		pager = (ViewPager) vp.findViewById(R.id.sfl_view_paper);
		idle(0);
		return vp;
	}

	private String tabs() {
		String s = "";
		for (SledogTabButton b : new SledogTabButton[] {b1, b2, b3}) {
			// One character per tab: 1 for alpha 1 (selected), 0 for alpha 0.8 (unselected), ?
			// otherwise; for example "010" means the second tab is selected.
			s += b.getAlpha() == 1f ? "1" : b.getAlpha() == 0.8f ? "0" : "?";
		}
		return s;
	}

	private static void idle(long ms) {
		// Moves the looper clock forward and runs every task due by then; 0 runs only what is
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void viewPagerTabsAndPagesFollowEachOther() {
		SledogViewPager vp = pager();
		assertEquals("100", tabs());
		// Tab and page follow each other both ways: a tab click moves the pager, and moving the
		// pager moves the highlight.
		b2.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("010", tabs());
		pager.setCurrentItem(0);
		assertEquals("100", tabs());
		// showBuyPage selects the last page, index 2.
		vp.showBuyPage();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("001", tabs());
		vp.setCurrentPager(1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("010", tabs());
	}

	@Test
	public void hidingPagesKeepsTheFirstPage() {
		SledogViewPager vp = pager();
		vp.setPayFuncEnable(true);
		assertEquals(3, vp.getTotalPager());
		// Hiding the last page twice removes only one page, so 3 pages become 2, not 1.
		vp.showLastPager(false);
		vp.showLastPager(false);
		assertEquals(2, vp.getTotalPager());
		assertEquals(View.GONE, b3.getVisibility());
		// With the buy page hidden, showBuyPage leaves the pager on page 0.
		vp.showBuyPage();
		assertEquals(0, pager.getCurrentItem());
		// Turning pay off leaves only the first page; its tab text is the app name and its
		// fragment is still f1.
		vp.setPayFuncEnable(false);
		assertEquals(1, vp.getTotalPager());
		assertEquals(View.GONE, b2.getVisibility());
		assertEquals("VelteLio", b1.getText().toString());
		assertSame(f1, ((FragmentPagerAdapter) pager.getAdapter()).getItem(0));
	}

	@Test
	public void confirmDialogButtonsAndClose() {
		SledogConfirmDialog d = new SledogConfirmDialog(act);
		// A null subtitle hides the subtitle line, and tapping the second button fires onOk.
		d.show("标题", null, "内容", -1, -1, "好", "再看看", null, new SledogConfirmDialog.onConfirmItemClick() {
			@Override
			public void onOk(View v) {
				taps.add("ok2");
			}
		});
		View c = popup();
		assertTrue(d.isShowing());
		assertEquals(View.GONE, c.findViewById(R.id.confirm_dilog_subtitle).getVisibility());
		assertEquals("好", ((TextView) c.findViewById(R.id.confirm_dilog_ok_tv)).getText().toString());
		c.findViewById(R.id.confirm_dilog_ok2).performClick();
		assertEquals("[ok2]", taps.toString());
		// The dialog is checked as closed only after a second of looper time, which leaves room
		// for a delayed dismissal.
		idle(1000);
		assertFalse(d.isShowing());

		// The short form with an empty title hides both the title and the second button, and falls
		// back to the default OK label.
		d.show("", "内容", "", null);
		c = popup();
		assertEquals(View.GONE, c.findViewById(R.id.confirm_dilog_title).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.confirm_dilog_ok2).getVisibility());
		assertEquals("确定", ((TextView) c.findViewById(R.id.confirm_dilog_ok_tv)).getText().toString());
	}

	@Test
	public void popupMenuMarksSelectionAndTakesOneTap() {
		SledogPopupMenu m = new SledogPopupMenu(act.getWindow().getDecorView());
		// A null title hides the title divider; "b" is marked as the current choice among the two
		// items.
		m.show(null, new String[] {"a", "b"}, "b", new SledogPopupMenu.onMenuItemClick() {
			@Override
			public void onClick(View v, String name) {
				taps.add(name);
			}
		});
		View c = popup();
		assertEquals(View.GONE, c.findViewById(R.id.title_message_spliter).getVisibility());
		ViewGroup panel = (ViewGroup) c.findViewById(R.id.confirm_dilog_oprator_panel);
		assertEquals(2, panel.getChildCount());
		TextView a = (TextView) panel.getChildAt(0).findViewById(R.id.confirm_dialog_operator_item_name);
		TextView b = (TextView) panel.getChildAt(1).findViewById(R.id.confirm_dialog_operator_item_name);
		// The selected item is drawn in 0xFFFF8800 and the others in 0xFF333333.
		assertEquals(0xFF333333, a.getCurrentTextColor());
		assertEquals(0xFFFF8800, b.getCurrentTextColor());
		((View) a.getParent()).performClick();
		((View) b.getParent()).performClick();
		// Two taps in a row report only the first, so each showing delivers one menu choice.
		assertEquals("[a]", taps.toString());
		idle(1000);
		assertFalse(m.isShowing());
	}

	@Test
	public void progressDialogMessageAndBackKey() {
		// The boolean decides whether Back closes the dialog: false keeps it open, true dismisses
		// it.
		SledogProgressDialog p = new SledogProgressDialog(act, false);
		p.setMessage("请稍候");
		p.show();
		assertEquals("请稍候", ((TextView) p.findViewById(R.id.progress_dialog_tv)).getText().toString());
		back(p);
		assertTrue(p.isShowing());
		SledogProgressDialog q = new SledogProgressDialog(act, true);
		q.show();
		back(q);
		assertFalse(q.isShowing());
	}

	private static void back(SledogProgressDialog d) {
		// Sends a full Back press, a down event followed by an up event.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// No key dispatcher state under Robolectric: the up event comes marked as tracked.
		d.dispatchKeyEvent(KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
	}

	@Test
	public void loadingTipSwitchesPanels() {
		SledogLoadingTipView tip = new SledogLoadingTipView(act);
		FrameLayout content = new FrameLayout(act);
		tip.setContentView(content);
		TextView msg = (TextView) tip.findViewById(R.id.progress_dialog_tv);
		TextView empty = (TextView) tip.findViewById(R.id.empty_tv);
		// The message is trimmed before display, and the content view is hidden while loading.
		tip.showLoading("  加载中 ");
		assertTrue(tip.isLoading());
		assertEquals("加载中", msg.getText().toString());
		assertEquals(View.GONE, content.getVisibility());
		tip.showEmpty("没有数据");
		// showEmpty() with no text keeps the last message that was set.
		tip.showEmpty();
		assertEquals("没有数据", empty.getText().toString());
		// showLoading() with no text hides the message line and the empty panel.
		tip.showLoading();
		assertEquals(View.GONE, msg.getVisibility());
		assertEquals(View.GONE, tip.findViewById(R.id.empty).getVisibility());
		// showContent shows the content, hides the tip view itself and ends the loading state.
		tip.showContent();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(View.GONE, tip.getVisibility());
		assertFalse(tip.isLoading());
	}

	@Test
	public void marqueeScrollsThereAndBackAndStaysStoppedUntilStarted() {
		SledogMarqueeTextView mq = new SledogMarqueeTextView(act);
		// A 100-pixel-wide box holding 300 characters gives a positive scroll range max, the text
		// width less the viewport width.
		act.setContentView(mq, new ViewGroup.LayoutParams(100, 60));
		mq.setText("很长的歌名".repeat(60));
		idle(0);
		View scroll = mq.findViewById(R.id.scroll_view);
		int max = mq.findViewById(R.id.text_view).getWidth() - scroll.getWidth();
		assertTrue(max > 0);
		mq.startScroll();
		// 5 s each way with a 500 ms pause at each end.
		idle(5100);
		// Trace: the 5000 ms outward pass reaches max by 5100; the 500 ms pause plus 5000 ms back
		// reach 0 within the next 5600; another 5600 returns to max.
		assertEquals(max, scroll.getScrollX());
		idle(5600);
		assertEquals(0, scroll.getScrollX());
		idle(5600);
		assertEquals(max, scroll.getScrollX());
		// stopped between passes, then halfway through one and started again: one chain runs
		mq.stopScroll();
		// stopScroll puts the text back at scroll 0 at once, even from max, and it stays there.
		assertStill(scroll);
		mq.startScroll();
		idle(2500);
		mq.stopScroll();
		// A restart in the middle of a pass begins a fresh pass from 0 that reaches max 5 s later;
		// a second running chain would break these timings.
		mq.startScroll();
		idle(5100);
		assertEquals(max, scroll.getScrollX());
		idle(5600);
		assertEquals(0, scroll.getScrollX());
		idle(2500);
		// Stopped 2.5 s into the next outbound pass, the text again returns to 0 and stays there.
		mq.stopScroll();
		assertStill(scroll);
	}

	/** No pass moves the text over the next 20 s. */
	private static void assertStill(View scroll) {
		// 40 checks 500 ms apart cover the 20 s.
		for (int i = 0; i < 40; i++) {
			assertEquals(0, scroll.getScrollX());
			idle(500);
		}
	}

	@Test
	public void priceAndPayChannelTiles() {
		SledogPriceTextView price = new SledogPriceTextView(act);
		// Whole prices lose the fraction: 3.0 shows as 3, while 2.5 stays 2.5.
		price.setPrice(6, 3.0f);
		TextView per = (TextView) price.findViewById(R.id.price_tv_per);
		assertEquals("6首", ((TextView) price.findViewById(R.id.price_tv_count)).getText().toString());
		assertEquals("3元/首", per.getText().toString());
		price.setPrice(6, 2.5f);
		assertEquals("2.5元/首", per.getText().toString());
		price.setSelectState();
		View root = price.findViewById(R.id.price_rootview);
		assertEquals(R.drawable.fingbgm_pay_money_bg_select, shadowOf(root.getBackground()).getCreatedFromResId());
		// setWidth sets the root's height to the value given.
		price.setWidth(120);
		assertEquals(120, root.getLayoutParams().height);

		SledogPayChannel ch = new SledogPayChannel(act);
		TextView name = (TextView) ch.findViewById(R.id.pay_channel_tv);
		ch.setPayChannel("AliPay");
		assertTrue(ch.isAlipay());
		assertEquals("支付宝", name.getText().toString());
		assertEquals(R.drawable.pay_channel_alipay, shadowOf(ch.findViewById(R.id.pay_channel_logo).getBackground()).getCreatedFromResId());
		// An unrecognized channel name leaves the previous state, so isAlipay stays true from
		// AliPay.
		ch.setPayChannel("UnionPay");
		assertTrue(ch.isAlipay());
		ch.setPayChannel("WxPay");
		assertFalse(ch.isAlipay());
		assertEquals("微信", name.getText().toString());
	}

	@Test
	public void viewPagerTabLineKeepsItsHeight() {
		SledogViewPagerTab tab = new SledogViewPagerTab(act);
		tab.setTextSelectColor(Color.RED);
		tab.setLineSelectStyle(6, Color.BLUE);
		tab.setLineUnSelectStyle(1, Color.GRAY);
		View line = tab.findViewById(R.id.sfl_v_select_flag);
		TextView text = (TextView) tab.findViewById(R.id.sfl_button_text);
		tab.setSelectState();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
		assertEquals(6, lp.height);
		assertEquals(0, lp.topMargin);
		assertEquals(Color.RED, text.getCurrentTextColor());
		tab.clearSelectState();
		// The unselected line is 1 high with a top margin of 5, so 1 + 5 matches the selected
		// line's height of 6 with margin 0; the text returns to black.
		assertEquals(1, lp.height);
		assertEquals(5, lp.topMargin);
		assertEquals(Color.BLACK, text.getCurrentTextColor());
	}
}
