/*
 * Row view for one exchange code. It inflates its layout into itself and shows an order's exchange
 * number and creation time. Its copy button puts the shown code on the clipboard and then opens a
 * confirmation dialog.
 */
package com.veltelio.app.main.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.pay.bean.PayOrder;
import com.veltelio.app.util.Clipboard;
import com.veltelio.app.util.ResourceUtil;
import com.veltelio.app.widget.SledogConfirmDialog;

public class ExchangeMyItem extends RelativeLayout
{

    private TextView mTvCode;
    private TextView mTvDate;
    private View mBtnCopy;

    public ExchangeMyItem(Context context)
    {
        super(context);
        initLayout(context);
    }

    public ExchangeMyItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context)
    {
        // Inflating with this as root attaches the layout's views directly to this RelativeLayout,
        // so the findViewById calls below find them.
        inflate(context, R.layout.exchange_list_item, this);

        mTvCode = (TextView) findViewById(R.id.exchange_item_code);
        mTvDate = (TextView) findViewById(R.id.exchange_item_date);

        mBtnCopy = findViewById(R.id.exchange_item_btn_copy);
        mBtnCopy.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onCopyExchange();
            }
        });
    }

    public void updateExchange(PayOrder order)
    {
        // Called by the adapter on every bind; a null order would throw here.
        mTvCode.setText(order.getExchangeNumber());
        mTvDate.setText(order.getCreatedAt());
    }

    private void onCopyExchange()
    {
        // 复制到剪贴板
        Clipboard.copy(mTvCode.getText().toString(), mTvCode.getContext());
        // 确认对话框
        String title = ResourceUtil.getString(R.string.copy_exchange_title);
        String msg = ResourceUtil.getString(R.string.copy_exchange_desc);
        String oktxt = ResourceUtil.getString(R.string.copy_exchange_ok);
        // The copied text is whatever mTvCode shows, which is the code set by the last
        // updateExchange; the dialog gets no listener.
        new SledogConfirmDialog(mTvCode.getContext()).show(title, msg, oktxt, null);
    }
}
