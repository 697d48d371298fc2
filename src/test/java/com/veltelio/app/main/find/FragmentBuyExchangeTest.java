/*
 * Drives the buy-exchange fragment in a Robolectric host. It reads the five price tiers the
 * fragment draws from its pay config, taps tiers and pay channels, and records every pay click
 * through the pay listener. Each tier view holds a count and a per-unit price, and the headline
 * price and the original price follow the selected tier.
 */
package com.veltelio.app.main.find;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.UiHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentBuyExchangeTest {
	/**
	 * Tier views in display order; the loop below builds the expected string in this same order.
	 */
	private static final int[] TIERS = {R.id.price_tv1, R.id.price_tv2, R.id.price_tv3, R.id.price_tv4, R.id.price_tv5};

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void tiersFromThePayConfigShowTotalsAndPayReportsTheChoice() {
		FragmentBuyExchange f = new FragmentBuyExchange();
		// Allowed before the view exists.
		f.refreshPriceConfig();
		List<String> paid = new ArrayList<String>();
		// The listener gets the unit price, not the total: tier 3 reports 5.5 while the screen
		// shows 27.50.
		f.setOnPayListener((isAlipay, price, count) -> paid.add(isAlipay + " " + price + " " + count));
		View v = UiHost.add(f).getView();

		String tiers = "";
		for (int id : TIERS)
			tiers += text(v.findViewById(id), R.id.price_tv_count) + text(v.findViewById(id), R.id.price_tv_per) + " ";
		assertEquals("1首7元/首 3首6元/首 5首5.5元/首 10首5元/首 20首4.5元/首 ", tiers);
		assertEquals("支付说明：付款成功后，兑换码显示在“我的兑换码”中。", text(v, R.id.pay_desc_tv));

		// tier 1 is preselected; its original price is hidden
		assertEquals("7元", text(v, R.id.price_now));
		assertEquals(View.GONE, v.findViewById(R.id.price_orign).getVisibility());
		// Paying before any channel tap records false, so the default channel is not Alipay.
		v.findViewById(R.id.pay_btn).performClick();

		v.findViewById(R.id.price_tv2).performClick();
		assertEquals("18元", text(v, R.id.price_now));
		// 21 is 3 × 7, the count at the first tier's unit price; tier 3 below gives 5 × 7 = 35.
		assertEquals("\uffe521", text(v, R.id.price_orign));
		assertEquals(View.VISIBLE, v.findViewById(R.id.price_orign).getVisibility());

		v.findViewById(R.id.price_tv3).performClick();
		assertEquals("27.50元", text(v, R.id.price_now));
		assertEquals("\uffe535", text(v, R.id.price_orign));
		v.findViewById(R.id.pay_channel_alipay).performClick();
		v.findViewById(R.id.pay_btn).performClick();

		v.findViewById(R.id.pay_channel_wxpay).performClick();
		v.findViewById(R.id.price_tv1).performClick();
		assertEquals(View.GONE, v.findViewById(R.id.price_orign).getVisibility());
		v.findViewById(R.id.pay_btn).performClick();
		// Three pays in order: default channel at tier 1, Alipay at tier 3, then the other channel
		// back at tier 1.
		assertEquals(List.of("false 7.0 1", "true 5.5 5", "false 7.0 1"), paid);
	}
}
