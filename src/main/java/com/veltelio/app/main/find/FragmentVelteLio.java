/*
 * Two-tab container: one tab shows a FragmentBuyExchange and the other a FragmentMyExchange,
 * swapped into R.id.fragment through the FragmentManager given by setFragmentManager. Tabs, child
 * fragments and their settings are created once, on the first onCreateView, and the view is kept
 * afterwards. The pay listener and text width must therefore be set before that call, and the buy
 * page opens first.
 */
package com.veltelio.app.main.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.logcat.veltelio.R;

import com.veltelio.app.util.UICommonUtil;
import com.veltelio.app.widget.SledogViewPagerTab;

/**
 * 买背景音乐
 * 
 */
public class FragmentVelteLio extends Fragment
{

    private View                 mConvertView;
    /** 购买兑换码Tab */
    private SledogViewPagerTab   mTabPay;
    /** 我的兑换码Tab */
    private SledogViewPagerTab   mTabMy;
    /**
     * Supplied from outside and used for every page switch; if it is still null, beginTransaction
     * throws, the catch logs it, and no page is shown.
     */
    private FragmentManager      mFragManager;
    /** 购买兑换码 */
    private FragmentBuyExchange  mFragBuyBGM;
    /** 我的兑换码 */
    private FragmentMyExchange   mFragMyExchange;

    private FragmentBuyExchange.onPayListener   mPayListener;
    
    /**  支付文字宽度 */
    private int mPayTextWidth;

    public void setFragmentManager(FragmentManager fragmentManager)
    {
        mFragManager = fragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (mConvertView == null)
        {
            mConvertView = inflater.inflate(R.layout.veltelio_fragment, container, false);
            
            mTabPay = (SledogViewPagerTab) mConvertView.findViewById(R.id.sfl_tab_btn_1);
            mTabMy = (SledogViewPagerTab) mConvertView.findViewById(R.id.sfl_tab_btn_2);
            mTabPay.setButonText("购买兑换码");
            mTabMy.setButonText("我的兑换码");

            mTabPay.setSelectState();
            mTabMy.clearSelectState();

            mFragBuyBGM = new FragmentBuyExchange();
            mFragMyExchange = new FragmentMyExchange();
            
            // The listener and width are handed over only here, so later setter calls do not reach
            // this child.
            mFragBuyBGM.setOnPayListener(mPayListener);
            mFragBuyBGM.setPayTextWidth(mPayTextWidth);
            
            mFragMyExchange.setContext(mConvertView.getContext());

            mTabPay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The tab highlight changes even when the page is already shown;
                    // setCurrentPager then does nothing.
                    mTabPay.setSelectState();
                    mTabMy.clearSelectState();

                    setCurrentPager(mFragBuyBGM);
                }
            });

            mTabMy.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mTabPay.clearSelectState();
                    mTabMy.setSelectState();

                    setCurrentPager(mFragMyExchange);
                }
            });
            
            setCurrentPager(mFragBuyBGM);
        }

        // The kept view leaves the wrapper that the fragment manager put it in last time.
        return UICommonUtil.detachFromParent(mConvertView);
    }

    /**
     * Replaces the current child fragment, unless it is the one shown; an exception is caught and
     * logged, so the visible page stays as it was.
     */
    private void setCurrentPager(Fragment frag)
    {
        // Only the fragment on screen is added, since replace removes the other, so tapping the
        // active tab again starts no transaction.
        if (frag.isAdded())
            return;
        try
        {
            FragmentTransaction transaction = mFragManager.beginTransaction();
            transaction.replace(R.id.fragment, frag);
            // commit is asynchronous; the page switches when the manager runs its pending
            // transactions.
            transaction.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void setPayTextWidth(int width) {
        this.mPayTextWidth = width;
    }
    
    public void setOnPayListener(FragmentBuyExchange.onPayListener listener) {
        mPayListener = listener;
    }
    
    public void refreshPriceConfig() {
        // mTabPay is set only together with the child fragments, so a non-null tab means
        // mFragBuyBGM exists; before the first view the call does nothing.
        if(mTabPay != null) {
            mFragBuyBGM.refreshPriceConfig();
        }
    }
}
