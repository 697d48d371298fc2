/*
 * Combines a ViewPager with three externally supplied tab buttons and keeps the selected button in
 * step with the current page in both directions. The layout is inflated at construction, but
 * initViewPager must be called before any other public method, since it stores the buttons and the
 * page list that the other methods use. Tapping a button moves the pager, swiping calls
 * onPageSelected to restyle the buttons, and setPayFuncEnable and showLastPager shrink the shared
 * page list, then tell the adapter to refresh.
 */
package com.veltelio.app.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cc.logcat.veltelio.R;

import java.util.ArrayList;
import java.util.List;

public class SledogViewPager extends RelativeLayout {

	private SledogTabButton mBtn1;
	private SledogTabButton mBtn2;
	private SledogTabButton mBtn3;
	private ViewPager mViewPager;
	/**
	 * The same list object is held by the adapter, so removing a page here changes the adapter's
	 * count.
	 */
	private List<Fragment> mPagerLists;
	private FragmentAdapter mFragmentAdapter;
	
	public SledogViewPager(Context context) {
		super(context);
		initLayout(context);
	}
	
	public SledogViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sledog_viewpager_layout, this);
		mViewPager = (ViewPager)findViewById(R.id.sfl_view_paper);
	}
	
	public void initViewPager(final FragmentManager framentManager, SledogTabButton btn1, SledogTabButton btn2,
							  SledogTabButton btn3, Fragment page1, Fragment page2, Fragment page3) {
		mBtn1 = btn1;
		mBtn2 = btn2;
		mBtn3 = btn3;
		
		// The first button starts selected and the other two deselected, matching the pager's
		// initial page 0.
		mBtn1.setSelectState();
		mBtn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBtn1.setSelectState();
				mBtn2.clearSelectState();
				mBtn3.clearSelectState();
				mViewPager.setCurrentItem(0);
			}
		});
		
		mBtn2.clearSelectState();
		mBtn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBtn1.clearSelectState();
				mBtn2.setSelectState();
				mBtn3.clearSelectState();
				mViewPager.setCurrentItem(1);
			}
		});
		
		mBtn3.clearSelectState();
		mBtn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBtn1.clearSelectState();
				mBtn2.clearSelectState();
				mBtn3.setSelectState();
				mViewPager.setCurrentItem(2);
			}
		});
		
		// The page order here fixes which button maps to which index: page1 is 0, page2 is 1,
		// page3 is 2.
		mPagerLists = new ArrayList<Fragment>();
		mPagerLists.add(page1);
		mPagerLists.add(page2);
		mPagerLists.add(page3);
		
		initPagers(framentManager);
	}
	
	public int getTotalPager() {
		// Reflects removals made by setPayFuncEnable and showLastPager, for example 1 after the
		// pay function is disabled.
		return mFragmentAdapter.getCount();
	}
	
	private void initPagers(FragmentManager framentManager) {
		mFragmentAdapter = new FragmentAdapter(framentManager, mPagerLists);
		
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int index) {
				switch (index) {
				case 0:
					mBtn1.setSelectState();
					mBtn2.clearSelectState();
					mBtn3.clearSelectState();
					break;
				case 1:
					mBtn1.clearSelectState();
					mBtn2.setSelectState();
					mBtn3.clearSelectState();
					break;
				case 2:
					mBtn1.clearSelectState();
					mBtn2.clearSelectState();
					mBtn3.setSelectState();
					break;

				// Indexes past 2 leave the button styles unchanged.
				default:
					break;
				}
			}
		});
	}
	
	/** 设置支付功能是否可用 */
	public void setPayFuncEnable(boolean payFuncEnable) {
		if (!payFuncEnable) {
			// The visibility checks make repeated calls harmless, because each page is removed
			// only the first time its button is hidden.
			if (mBtn3.getVisibility() == View.VISIBLE) {
				mBtn3.setVisibility(View.GONE);
				// The last page goes first, then page 2 below, leaving page 1 (the first button's)
				// as the only page.
				mPagerLists.remove(mPagerLists.size() - 1);
			}
			if (mBtn2.getVisibility() == View.VISIBLE) {
				mBtn2.setVisibility(View.GONE);
				// With only one tab left, the first button shows the app name instead of its own
				// label.
				mBtn1.setText(R.string.app_name);
				mPagerLists.remove(1);
			}
			// Runs on every call with false, even when both buttons were already hidden.
			mFragmentAdapter.notifyDataSetChanged();
		}
	}
	
	/** 是否显示最后一个页签 */
	public void showLastPager(boolean isShow) {
		// Removes the last page only once, and only while the third button is still visible.
		if (!isShow && mBtn3.getVisibility() == View.VISIBLE) {
			mBtn3.setVisibility(View.GONE);
			mPagerLists.remove(mPagerLists.size() - 1);
			mFragmentAdapter.notifyDataSetChanged();
		}
	}
	
	public void setCurrentPager(int currentPager) {
		switch (currentPager) {
		case 0:
			mBtn1.setSelectState();
			mBtn2.clearSelectState();
			mBtn3.clearSelectState();
			break;
		case 1:
			mBtn1.clearSelectState();
			mBtn2.setSelectState();
			mBtn3.clearSelectState();
			break;

		// Any index other than 0 or 1, including negatives and indexes past the end, selects the
		// third button.
		default:
			mBtn1.clearSelectState();
			mBtn2.clearSelectState();
			mBtn3.setSelectState();
			break;
		}
		// Exceptions from setCurrentItem are caught and printed, so the button styles can already
		// have changed when the pager does not move.
		try {
			mViewPager.setCurrentItem(currentPager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showBuyPage() {
		// Moves to page 2 only while the third tab has not been hidden.
		if (mBtn3.getVisibility() == View.VISIBLE) {
			setCurrentPager(2);
		}
	}
	
	/** viewPager的适配器 */
	class FragmentAdapter extends FragmentPagerAdapter {
		/**
		 * Shared by reference with mPagerLists, so getCount and getItem always see the outer
		 * view's current page list.
		 */
		private List<Fragment> lists;
		
		public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			lists = fragments;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Fragment getItem(int index) {
			return lists.get(index);
		}
	};
}
