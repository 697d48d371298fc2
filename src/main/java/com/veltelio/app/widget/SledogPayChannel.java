/*
 * A selectable tile that shows a payment channel's logo and label. setPayChannel picks the label,
 * the logo and the Alipay flag from a SysConst channel code. setSelectState and clearSelectState
 * swap the tile background between the selected and normal drawables.
 */
package com.veltelio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.sys.SysConst;

public class SledogPayChannel extends FrameLayout {

    private ViewGroup mRootView;
    private View mLogo;
    private TextView mText;
    /**
     * Written only by setPayChannel. It is false until the Alipay code is set and stays false
     * after the WeChat code.
     */
    private boolean mIsAliPay;

    public SledogPayChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public SledogPayChannel(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sledog_paychannel_textview, this);

        mRootView = (ViewGroup) findViewById(R.id.pay_channel_rootview);
        mLogo = findViewById(R.id.pay_channel_logo);
        mText = (TextView) findViewById(R.id.pay_channel_tv);

    }

    public void setSelectState(){
        mRootView.setBackgroundResource(R.drawable.fingbgm_pay_money_bg_select);
    }

    public void clearSelectState(){
        mRootView.setBackgroundResource(R.drawable.fingbgm_pay_money_bg_normal);
    }

    public void setPayChannel(String channel){
        // An unmatched code changes nothing and leaves the previous label, logo and flag. A null
        // code throws NullPointerException, because this is a switch on a String.
        switch (channel){
            case SysConst.Pay_Channel_WxPay:
                mText.setText("微信");
                mLogo.setBackgroundResource(R.drawable.pay_channel_wx);
                mIsAliPay = false;
                break;
            case SysConst.Pay_Channel_AliPay:
                mText.setText("支付宝");
                mLogo.setBackgroundResource(R.drawable.pay_channel_alipay);
                mIsAliPay = true;
                break;
        }
    }

    /**
     * Reflects the last recognized channel code.
     */
    public boolean isAlipay(){
        return mIsAliPay;
    }

}
