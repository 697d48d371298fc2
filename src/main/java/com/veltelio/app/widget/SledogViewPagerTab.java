/*
 * A tab for a ViewPager made of a text label and an indicator line, each with its own selected and
 * unselected styles. The setters only store colors and sizes, which take effect on the next call
 * to setSelectState or clearSelectState. The indicator's layout parameters are cast to
 * LinearLayout.LayoutParams, so the inflated layout must put the flag view inside a LinearLayout.
 */
package com.veltelio.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.util.UICommonUtil;

/** ViewPager的选项卡，建议放在{@linkplain android.widget.LinearLayout}平均分割 */
public class SledogViewPagerTab extends FrameLayout {
	
	private View mVSelectFlag;
	private TextView mButtonText;
	
	private int selectColor = Color.BLACK;
	private int unselectColor = Color.BLACK;
	/**
	 * The selected line defaults to 2 dp converted to pixels, and the unselected line to 1 pixel.
	 */
	private int selectLineHeight = UICommonUtil.dip2px(2.0f);
	private int selectLineColor = Color.parseColor("#a81bcd");
	private int unselectLineHeight = 1;
	private int unselectLineColor = Color.parseColor("#cccccc");
	
	public SledogViewPagerTab(Context context) {
		super(context);
		inflateTabButton(context);
	}
	
	public SledogViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateTabButton(context);
	}
	
	private void inflateTabButton(Context context) {
		LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.layout.sledog_viewpager_tab_button_layout, this);
		mButtonText = (TextView)findViewById(R.id.sfl_button_text);
		mVSelectFlag = findViewById(R.id.sfl_v_select_flag);
	}
	
	public void setTextSelectColor(int color) {
		this.selectColor = color;
	}
	
	public void setTextUnSelectColor(int color) {
		this.unselectColor = color;
	}
	
	/**
	 * The height is in pixels and is also used by clearSelectState to compute the unselected
	 * line's top margin.
	 */
	public void setLineSelectStyle(int height, int color) {
		this.selectLineHeight = height;
		this.selectLineColor = color;
	}
	
	public void setLineUnSelectStyle(int height, int color) {
		this.unselectLineHeight = height;
		this.unselectLineColor = color;
	}
	
	public void setButonText(String text) {
		mButtonText.setText(text);
	}
	
	public void setSelectState() {
		// 选中，设置其颜色和大小
		mVSelectFlag.setBackgroundColor(selectLineColor);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)mVSelectFlag.getLayoutParams();
		linearParams.height = selectLineHeight;
		// Clearing the margin lets the thicker selected line fill the full reserved height.
		linearParams.topMargin = 0;
		mVSelectFlag.setLayoutParams(linearParams);
		
		mButtonText.setTextColor(selectColor);
	}
	
	public void clearSelectState() {
		// 未选中状态，大小和颜色灰色，需要调整下topMargin，用于显示
		mVSelectFlag.setBackgroundColor(unselectLineColor);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)mVSelectFlag
				.getLayoutParams();
		linearParams.height = unselectLineHeight;
		// With selectLineHeight 6 and unselectLineHeight 1, topMargin becomes 5, so both states
		// take 6 pixels and the text does not shift when switching tabs.
		linearParams.topMargin = selectLineHeight - unselectLineHeight;
		mVSelectFlag.setLayoutParams(linearParams);
		
		mButtonText.setTextColor(unselectColor);
	}
}
