/*
 * A selectable price tile that shows a song count and a per-song price, with the same select and
 * normal backgrounds as the payment tile. setPrice formats both labels and stores the raw values
 * for getCount and getPrice. setWidth makes the tile square.
 */
package com.veltelio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.logcat.veltelio.R;

public class SledogPriceTextView extends FrameLayout {

    private ViewGroup mRootView;
    private TextView mTvCount;
    private TextView mTvPricePer;
    private int count;
    private float price;

    public SledogPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public SledogPriceTextView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sledog_price_textview, this);

        mRootView = (ViewGroup) findViewById(R.id.price_rootview);
        mTvCount = (TextView) findViewById(R.id.price_tv_count);
        mTvPricePer = (TextView) findViewById(R.id.price_tv_per);
    }

    public void setSelectState(){
        mRootView.setBackgroundResource(R.drawable.fingbgm_pay_money_bg_select);
    }

    public void clearSelectState(){
        mRootView.setBackgroundResource(R.drawable.fingbgm_pay_money_bg_normal);
    }

    public void setPrice(int count, float price){
        mTvCount.setText(count + "首");
        // Whole prices drop the decimal part. For example, 3.0 shows "3元/首", while 2.5 shows
        // "2.5元/首" because its fraction 0.5 is above 0.001. Any fraction of 0.001 or less counts
        // as whole.
        mTvPricePer.setText(((price - (int)price <= 0.001F)
                        ? (int)price + "" :  price + "") + "元/首");
        this.count = count;
        this.price = price;
    }

    public void setWidth(int width){
        // Width and height get the same value, so the tile is square. requestLayout applies the
        // change. mRootView already has layout params from being inflated into this view.
        mRootView.getLayoutParams().width = width;
        mRootView.getLayoutParams().height = width;
        mRootView.requestLayout();
    }

    public int getCount(){
        // Returns the count from the last setPrice call, or 0 before any call. getPrice works the
        // same way.
        return count;
    }

    public float getPrice(){
        return price;
    }

}
