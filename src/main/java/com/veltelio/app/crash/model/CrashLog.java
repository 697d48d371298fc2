/*
 * Bmob cloud record for one crash: a device description string and the stack trace text, saved
 * through the inherited save method.
 */
package com.veltelio.app.crash.model;

import cn.bmob.v3.BmobObject;

public class CrashLog extends BmobObject {

    private String platForm;

    private String crashMessage;

    public String getPlatForm()
    {
        return platForm;
    }

    public void setPlatForm(String plat)
    {
        this.platForm = plat;
    }

    public String getCrashMessage()
    {
        return crashMessage;
    }

    public void setCrashMessage(String msg)
    {
        this.crashMessage = msg;
    }
}
