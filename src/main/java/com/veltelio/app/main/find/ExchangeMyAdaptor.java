/*
 * List adapter that shows PayOrder entries as ExchangeMyItem rows and reuses recycled rows.
 */
package com.veltelio.app.main.find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltelio.app.pay.bean.PayOrder;

import java.util.List;

public class ExchangeMyAdaptor extends BaseAdapter
{
    private List<PayOrder>  mOrderList;
    
    public void setData(List<PayOrder> list) {
        mOrderList = list;
    }

    @Override
    public int getCount()
    {
        // A null list, as before setData is called, counts as empty, so no rows are requested.
        return mOrderList != null ? mOrderList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return mOrderList != null ? mOrderList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Falls back to 0 for a position past the end.
        return position < getCount() ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null) {
            
             try {
                convertView = new ExchangeMyItem(parent.getContext());
            } catch (Exception e) {
                // If the one-argument constructor throws, the row is built again with a null
                // attribute set.
                convertView = new ExchangeMyItem(parent.getContext(), null);
            }
        }
        
        ((ExchangeMyItem)convertView).updateExchange((PayOrder) getItem(position));
        
        return convertView;
    }
}
