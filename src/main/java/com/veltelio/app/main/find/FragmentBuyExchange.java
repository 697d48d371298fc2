/*
 * Purchase page for exchange codes, with five price options and two payment channels. The inflated
 * view is kept for the fragment's life, so widgets are found, configured and wired only on the
 * first onCreateView. refreshPriceConfig fills the option prices and the note from the pay
 * service. onClick moves the option or channel selection and updates the price labels, and the pay
 * button hands the choice to an onPayListener.
 */
package com.veltelio.app.main.find;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.pay.iPayService;
import com.veltelio.app.sys.SysConst;
import com.veltelio.app.util.ResourceUtil;
import com.veltelio.app.util.UICommonUtil;
import com.veltelio.app.widget.SledogPayChannel;
import com.veltelio.app.widget.SledogPriceTextView;
import com.veltelio.core.sys.SledogSystem;

public class FragmentBuyExchange extends Fragment implements View.OnClickListener
{

    private View                        mConvertView;

    private SledogPriceTextView         mPrice1;
    private SledogPriceTextView         mPrice2;
    private SledogPriceTextView         mPrice3;
    private SledogPriceTextView         mPrice4;
    private SledogPriceTextView         mPrice5;
    private SledogPriceTextView         mPriceCur;
    private TextView                    mTvPriceAct;
    private TextView                    mTvPriceOri;
    /**
     * Always mPrice1; the original-price label is hidden while this option is selected.
     */
    private SledogPriceTextView         mPriceFirst;

    private SledogPayChannel            mPayChannelCur;

    private onPayListener               mListener;

    private iPayService                 mPayService;
    /**
     * Tier 1 unit price truncated to int, used as the undiscounted unit price shown struck
     * through.
     */
    private int                         mPriceOrigin;

    /** 支付说明文本 **/
    private TextView                    mTvPayNote;
    
    /** 支付文字宽度 **/
    private int payTextWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (mPayService == null)
            mPayService = (iPayService) SledogSystem.getCurrent().getService(iPayService.class);

        if (mConvertView == null)
        {
            mConvertView = inflater.inflate(R.layout.buybgm_fragment, container, false);

            mPrice1 = (SledogPriceTextView) mConvertView.findViewById(R.id.price_tv1);
            mPrice2 = (SledogPriceTextView) mConvertView.findViewById(R.id.price_tv2);
            mPrice3 = (SledogPriceTextView) mConvertView.findViewById(R.id.price_tv3);
            mPrice4 = (SledogPriceTextView) mConvertView.findViewById(R.id.price_tv4);
            mPrice5 = (SledogPriceTextView) mConvertView.findViewById(R.id.price_tv5);

            mTvPayNote = (TextView) mConvertView.findViewById(R.id.pay_desc_tv);

            // Must come after the five options and the note view are found, or the null check
            // inside refreshPriceConfig skips everything but mPriceOrigin.
            refreshPriceConfig();

            mPrice1.setSelectState();
            mPriceCur = mPrice1;
            mPriceFirst = mPrice1;

            mPrice1.setOnClickListener(this);
            mPrice2.setOnClickListener(this);
            mPrice3.setOnClickListener(this);
            mPrice4.setOnClickListener(this);
            mPrice5.setOnClickListener(this);
            
            // 设置支付界面 文字宽度
            if(payTextWidth < UICommonUtil.dip2px(66.0f) && payTextWidth > 0) {
                // The width applies only if it was set before this first inflation, is positive
                // and is narrower than 66 dp; otherwise the layout's width stays.
                mPrice1.setWidth(payTextWidth);
                mPrice2.setWidth(payTextWidth);
                mPrice3.setWidth(payTextWidth);
                mPrice4.setWidth(payTextWidth);
                mPrice5.setWidth(payTextWidth);
            }

            SledogPayChannel mPayChannelAlipay = (SledogPayChannel) mConvertView.findViewById(R.id.pay_channel_alipay);
            SledogPayChannel mPayChannelWxpay = (SledogPayChannel) mConvertView.findViewById(R.id.pay_channel_wxpay);

            // The Wxpay view is the default channel; the checks below move the selection when a
            // channel is disabled.
            mPayChannelAlipay.clearSelectState();
            mPayChannelAlipay.setPayChannel(SysConst.Pay_Channel_AliPay);
            mPayChannelWxpay.setSelectState();
            mPayChannelWxpay.setPayChannel(SysConst.Pay_Channel_WxPay);
            mPayChannelCur = mPayChannelWxpay;

            mPayChannelAlipay.setOnClickListener(this);
            mPayChannelWxpay.setOnClickListener(this);
            
            
            // 支付通道-微信，未启用时隐藏微信支付
            if (!mPayService.isWxPayEnable())
            {
                mPayChannelWxpay.setVisibility(View.GONE);
                mPayChannelAlipay.setSelectState();
                mPayChannelCur = mPayChannelAlipay;
            }
            // 支付通道-支付宝，未启用时隐藏支付宝支付
            if (!mPayService.isAliPayEnable())
            {
                // INVISIBLE keeps the Alipay view's space, unlike Wxpay's GONE. If both channels
                // are disabled, this block runs last and leaves mPayChannelCur on the GONE Wxpay
                // view, so onPayClick sends nothing.
                mPayChannelAlipay.setVisibility(View.INVISIBLE);
                mPayChannelWxpay.setSelectState();
                mPayChannelCur = mPayChannelWxpay;
            }

            mTvPriceAct = (TextView) mConvertView.findViewById(R.id.price_now);
            mTvPriceOri = (TextView) mConvertView.findViewById(R.id.price_orign);
            mTvPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            View mBtnPayNow = mConvertView.findViewById(R.id.pay_btn);
            mBtnPayNow.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    onPayClick();
                }
            });

            // Runs the price branch once for the default option to fill both price labels, so it
            // must follow the findViewById calls for them; clearing and setting mPrice1 leaves it
            // selected.
            onClick(mPrice1);
        }

        // The kept view leaves the wrapper that the fragment manager put it in last time.
        return UICommonUtil.detachFromParent(mConvertView);
    }
    
    /**
     * Read only during the first onCreateView, so it must be called before the view is created.
     */
    public void setPayTextWidth(int payTextWidth){
        this.payTextWidth = payTextWidth;
    }

    @Override
    public void onClick(View v)
    {
        if (v instanceof SledogPriceTextView)
        {
            mPriceCur.clearSelectState();
            mPriceCur = (SledogPriceTextView) v;
            mPriceCur.setSelectState();

            // Total = count × unit price. Example: 3 × 6.0 = 18.0 gives "18元", and 3 × 5.99 =
            // 17.97 gives "17.97元". The 0.001 tolerance lets float error such as 17.9999 still
            // show as a whole number.
            float price = mPriceCur.getCount() * mPriceCur.getPrice();
            String priceAct;
            if (Math.abs(price - Math.round(price)) <= 0.001f)
                priceAct = Math.round(price) + "元";
            else
                priceAct = String.format("%.2f元", price);
            mTvPriceAct.setText(priceAct);
            // Undiscounted total in whole units; for example, count 3 with mPriceOrigin 6 shows 18
            // after the currency sign.
            mTvPriceOri.setText("\uffe5" + (mPriceCur.getCount() * mPriceOrigin));

            // The first option is priced at the tier-1 price that mPriceOrigin comes from, so it
            // has no discount to show.
            if (mPriceFirst == v)
                mTvPriceOri.setVisibility(View.GONE);
            else
                mTvPriceOri.setVisibility(View.VISIBLE);

        }
        else if (v instanceof SledogPayChannel)
        {
            mPayChannelCur.clearSelectState();
            mPayChannelCur = (SledogPayChannel) v;
            mPayChannelCur.setSelectState();
        }
    }

    /**
     * 启动支付
     */
    private void onPayClick()
    {
        // Nothing happens without a listener or when the selected channel is hidden; the listener
        // gets the unit price and the count, not the total.
        if (mListener != null && mPayChannelCur.getVisibility() == View.VISIBLE)
            mListener.onPay(mPayChannelCur.isAlipay(), mPriceCur.getPrice(), mPriceCur.getCount());
    }

    public void setOnPayListener(onPayListener listener)
    {
        mListener = listener;
    }

    public void refreshPriceConfig()
    {
        if (mPayService == null)
            mPayService = (iPayService) SledogSystem.getCurrent().getService(iPayService.class);
        mPriceOrigin = (int)mPayService.getPrice(1);
        
        // Before the first onCreateView these views are null, so only mPriceOrigin is updated.
        if (mPrice1 != null && mPrice2 != null && mPrice3 != null && mPrice4 != null && mPrice5 != null && mTvPayNote != null)
        {
            mPrice1.setPrice(mPayService.getCount(1), mPayService.getPrice(1));
            mPrice2.setPrice(mPayService.getCount(2), mPayService.getPrice(2));
            mPrice3.setPrice(mPayService.getCount(3), mPayService.getPrice(3));
            mPrice4.setPrice(mPayService.getCount(4), mPayService.getPrice(4));
            mPrice5.setPrice(mPayService.getCount(5), mPayService.getPrice(5));

            mTvPayNote.setText(String.format(ResourceUtil.getString(R.string.pay_veltelio_note), mPayService.getPayTips()));
        }
    }

    /**
     * Receives the payment choice: whether the Alipay channel is selected, the unit price and the
     * count.
     */
    public static interface onPayListener
    {
        public void onPay(boolean isAlipay, final float price, final int count);
    }
}
