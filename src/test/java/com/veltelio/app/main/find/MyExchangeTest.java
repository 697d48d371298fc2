package com.veltelio.app.main.find;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.google.gson.JsonObject;
import com.veltelio.app.UiHost;
import com.veltelio.app.pay.bean.PayOrder;
import com.veltelio.core.sys.SledogSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BmobServer;
import stubserver.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MyExchangeTest {

    private BmobServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMyCodesTabListsThisDevicesOrdersNewestFirst() throws Exception {
        String hid = SledogSystem.getCurrent().getSysInfo().getHID();
        order(hid, "CODE-OLD", "2024-01-01 10:00:00");
        order("another-device", "CODE-OTHER", "2024-05-01 10:00:00");
        order(hid, "CODE-NEW", "2024-03-01 10:00:00");
        ListView list = showMyCodes();
        UiHost.until(() -> list.getCount() == 2);
        assertEquals("CODE-NEW", ((PayOrder) list.getItemAtPosition(0)).getExchangeNumber());
        assertEquals("CODE-OLD", ((PayOrder) list.getItemAtPosition(1)).getExchangeNumber());
        UiHost.idle();
        assertEquals("CODE-NEW", ((TextView) list.getChildAt(0).findViewById(R.id.exchange_item_code)).getText().toString());
        assertEquals("2024-03-01 10:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.exchange_item_date)).getText().toString());
    }

    @Test
    public void noOrdersShowTheEmptyTip() throws Exception {
        order("another-device", "CODE-OTHER", "2024-05-01 10:00:00");
        showMyCodes();
        TextView tip = (TextView) activity.findViewById(R.id.empty_tv);
        UiHost.until(() -> tip.isShown() && "暂无兑换码".equals(tip.getText().toString()));
    }

    private void order(String deviceId, String code, String createdAt) {
        JsonObject row = new JsonObject();
        row.addProperty("deviceId", deviceId);
        row.addProperty("exchangeNumber", code);
        server.save("PayOrder", row).addProperty("createdAt", createdAt);
    }

    /** The exchange page with its 我的兑换码 tab tapped. */
    private ListView showMyCodes() {
        activity = UiHost.activity();
        FragmentVelteLio page = new FragmentVelteLio();
        page.setFragmentManager(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        UiHost.idle();
        activity.findViewById(R.id.sfl_tab_btn_2).performClick();
        UiHost.idle();
        return (ListView) activity.findViewById(R.id.exchange_list);
    }
}
