package com.veltelio.app.pay.bean;

import cn.bmob.v3.BmobObject;

/**
 * One bought exchange code, stored on the Bmob back end with the id of the device that bought it.
 */
public class PayOrder extends BmobObject {

    /**
     * The bought code itself, readable only through getExchangeNumber.
     */
    private String exchangeNumber;

    /** Device id (SysInfo HID); FragmentMyExchange lists the rows of this device only. */
    private String deviceId;

    public String getExchangeNumber() {
        return exchangeNumber;
    }
}
