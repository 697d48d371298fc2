package com.veltelio.app.main.find;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.google.gson.JsonObject;
import com.veltelio.app.UiHost;
import com.veltelio.app.main.MainActivityTest;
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

    /**
     * Colors of the flag line under the selected and the unselected child tab.
     */
    private static final int SELECTED = Color.parseColor("#a81bcd");
    private static final int UNSELECTED = Color.parseColor("#cccccc");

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
        // Only rows whose deviceId equals this device's HID are listed, so the row from another
        // device is left out although it is the newest.
        String hid = SledogSystem.getCurrent().getSysInfo().getHID();
        order(hid, "CODE-OLD", "2024-01-01 10:00:00");
        order("another-device", "CODE-OTHER", "2024-05-01 10:00:00");
        order(hid, "CODE-NEW", "2024-03-01 10:00:00");
        ListView list = (ListView) showMyCodes().findViewById(R.id.exchange_list);
        // The count is polled because the query result arrives later; a count of 2 also shows that
        // the other device's row was filtered out.
        UiHost.until(() -> list.getCount() == 2);
        assertEquals("CODE-NEW", ((PayOrder) list.getItemAtPosition(0)).getExchangeNumber());
        assertEquals("CODE-OLD", ((PayOrder) list.getItemAtPosition(1)).getExchangeNumber());
        // Lets the list lay out its child rows, which getChildAt needs.
        UiHost.idle();
        assertEquals("CODE-NEW", ((TextView) list.getChildAt(0).findViewById(R.id.exchange_item_code)).getText().toString());
        assertEquals("2024-03-01 10:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.exchange_item_date)).getText().toString());
    }

    @Test
    public void noOrdersShowTheEmptyTip() throws Exception {
        // A row exists, but for another device, so the filtered result is empty.
        order("another-device", "CODE-OTHER", "2024-05-01 10:00:00");
        TextView tip = (TextView) showMyCodes().findViewById(R.id.empty_tv);
        UiHost.until(() -> tip.isShown() && "暂无兑换码".equals(tip.getText().toString()));
    }

    @Test
    public void aFailedQueryShowsItsError() throws Exception {
        // Stopping the server first makes the query's connection fail; the tip then carries the
        // exception's text.
        server.stop();
        TextView tip = (TextView) showMyCodes().findViewById(R.id.empty_tv);
        UiHost.until(() -> tip.isShown() && tip.getText().toString().contains("ConnectException"));
    }

    private void order(String deviceId, String code, String createdAt) {
        JsonObject row = new JsonObject();
        row.addProperty("deviceId", deviceId);
        row.addProperty("exchangeNumber", code);
        // createdAt is put on the object that save returns; the newest-first check depends on
        // these times.
        server.save("PayOrder", row).addProperty("createdAt", createdAt);
    }

    /**
     * The exchange page of the launched app, its child tabs tapped both ways and the shown one
     * again, ending on 我的兑换码; returns the exchange page's view.
     */
    private View showMyCodes() {
        activity = MainActivityTest.start().get();
        activity.findViewById(R.id.main_tab_veltelio).performClick();
        UiHost.frames(activity);
        View page = activity.findViewById(R.id.fragment);
        // Each tab is tapped twice in a row to check that a repeated tap keeps the same page and
        // flags; the last tap leaves tab 2 shown.
        for (int tab : new int[] {R.id.sfl_tab_btn_2, R.id.sfl_tab_btn_2, R.id.sfl_tab_btn_1, R.id.sfl_tab_btn_1, R.id.sfl_tab_btn_2}) {
            activity.findViewById(tab).performClick();
            UiHost.frames(activity);
            boolean buy = tab == R.id.sfl_tab_btn_1;
            // The buy page is detected by a visible price tier, the codes page by its list being
            // present in the page's view tree.
            assertEquals(buy, shown(page, R.id.price_tv1));
            assertEquals(!buy, page.findViewById(R.id.exchange_list) != null);
            assertEquals(buy ? SELECTED : UNSELECTED, line(R.id.sfl_tab_btn_1));
            assertEquals(buy ? UNSELECTED : SELECTED, line(R.id.sfl_tab_btn_2));
        }
        return page;
    }

    private static boolean shown(View page, int id) {
        return page.findViewById(id) != null && page.findViewById(id).isShown();
    }

    private int line(int tab) {
        // Fails with ClassCastException if the flag's background is not a plain ColorDrawable.
        return ((ColorDrawable) activity.findViewById(tab).findViewById(R.id.sfl_v_select_flag).getBackground()).getColor();
    }
}
