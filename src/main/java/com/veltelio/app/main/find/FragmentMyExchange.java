/*
 * Shows the pay orders recorded for this device in a list. The view is built once and kept, but
 * each call to onCreateView queries the Bmob backend again for PayOrder records whose deviceId
 * equals the system's hardware ID, newest first. The loading tip view switches between a loading
 * message, the list, and an empty message that carries either a fixed text or the backend's error
 * text. The query and the Bmob setup both use the context passed to setContext, so that is
 * expected before the view is created.
 */
package com.veltelio.app.main.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.logcat.veltelio.R;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.veltelio.app.pay.bean.PayOrder;
import com.veltelio.app.pay.iPayService;
import com.veltelio.app.util.UICommonUtil;
import com.veltelio.app.widget.SledogLoadingTipView;
import com.veltelio.core.sys.SledogSystem;

import java.util.List;

public class FragmentMyExchange extends Fragment {

    private Context mContext;
    private ListView mList;
    private SledogLoadingTipView mLoading;
    private View mConvertView;
    private ExchangeMyAdaptor mListAdaptor;

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and its adaptor live as long as the fragment instance, so the list and
        // loading tip are wired up only once.
        if (mConvertView == null) {
            mConvertView = inflater.inflate(R.layout.exchange_my_fragment, container, false);
            mListAdaptor = new ExchangeMyAdaptor();
            mList = (ListView) mConvertView.findViewById(R.id.exchange_list);
            mList.setAdapter(mListAdaptor);

            mLoading = (SledogLoadingTipView) mConvertView.findViewById(R.id.exchange_loading);
            mLoading.setContentView(mList);
        }

        // Unlike the view, the query runs on every view creation, so coming back to the fragment
        // refreshes the list.
        loadingExchangeList();
        // The kept view leaves the wrapper that the fragment manager put it in last time.
        return UICommonUtil.detachFromParent(mConvertView);
    }

    private void loadingExchangeList() {
        iPayService mPayService = (iPayService) SledogSystem.getCurrent().getService(iPayService.class);
        // Bmob is initialized with the pay service's app key before each query, because the query
        // below goes through that backend.
        Bmob.initialize(mContext, mPayService.getBmobAppKey());

        BmobQuery<PayOrder> query = new BmobQuery<>();
        query.addWhereEqualTo("deviceId", SledogSystem.getCurrent().getSysInfo().getHID());
        // The leading minus sorts by createdAt descending, so the newest order comes first.
        query.order("-createdAt");
        query.findObjects(mContext, new FindListener<PayOrder>() {
            @Override
            public void onSuccess(List<PayOrder> list) {
                // A null or empty result shows the empty message and leaves any earlier adaptor
                // data untouched.
                if (list != null && list.size() > 0) {
                    mListAdaptor.setData(list);
                    mListAdaptor.notifyDataSetChanged();
                    mLoading.showContent();
                } else {
                    mLoading.showEmpty("暂无兑换码");
                }
            }

            // A failed query shows its message in place of the list; the next view creation
            // queries again.
            @Override
            public void onError(int code, String msg) {
                mLoading.showEmpty(msg);
            }
        });

        mLoading.showLoading("正在加载...");
    }
}
