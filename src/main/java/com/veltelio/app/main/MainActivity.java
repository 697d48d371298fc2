/*
 * Main screen: three pages behind tab buttons, with the buy page's pay requests passed on to the
 * pay SDK. onCreate builds the three fragments and gives each the context, fragment manager or pay
 * listener it needs. It then hands the fragments and their tabs to the pager. On a fresh start it
 * also opens the video loading screen.
 */
package com.veltelio.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import c.b.BP;
import c.b.PListener;
import cc.logcat.veltelio.R;

import com.veltelio.app.loading.VideoLoadingActivity;
import com.veltelio.app.main.find.FragmentBuyExchange;
import com.veltelio.app.main.find.FragmentMyExchange;
import com.veltelio.app.main.find.FragmentVelteLio;
import com.veltelio.app.main.media.fragment.FragmentMediaData;
import com.veltelio.app.widget.SledogTabButton;
import com.veltelio.app.widget.SledogViewPager;

/**
 * 主界面：三个页签（影视原声、我的兑换码、兑换码）
 */
public class MainActivity extends FragmentActivity implements FragmentBuyExchange.onPayListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are made anew below with what they need, so the fragment manager restores none.
		super.onCreate(null);
		setContentView(R.layout.activity_main);

		FragmentMediaData mediaData = new FragmentMediaData();
		mediaData.setActivityContext(this);
		FragmentMyExchange myExchange = new FragmentMyExchange();
		myExchange.setContext(this);
		FragmentVelteLio velteLio = new FragmentVelteLio();
		velteLio.setFragmentManager(getSupportFragmentManager());
		velteLio.setOnPayListener(this);

		SledogViewPager pager = (SledogViewPager) findViewById(R.id.main_pager);
		pager.initViewPager(getSupportFragmentManager(),
				(SledogTabButton) findViewById(R.id.main_tab_media),
				(SledogTabButton) findViewById(R.id.main_tab_my_exchange),
				(SledogTabButton) findViewById(R.id.main_tab_veltelio),
				mediaData, myExchange, velteLio);

		// Only a fresh launch opens the loading screen. A recreation with saved state skips it.
		if (savedInstanceState == null) {
			startActivity(new Intent(this, VideoLoadingActivity.class));
		}
	}

	@Override
	public void onPay(boolean isAlipay, float price, int count) {
		// The amount charged is the unit price times the count, so 1.5 for 4 codes is 6.0. The
		// count is also formatted into the description.
		BP.pay(getString(R.string.pay_goods_name), getString(R.string.pay_goods_desc, count),
				price * count, isAlipay, new PListener() {
					@Override
					public void fail(int code, String reason) {
						// Only failures are reported, as a long toast with the SDK's reason.
						Toast.makeText(MainActivity.this, reason, Toast.LENGTH_LONG).show();
					}
				});
	}
}
