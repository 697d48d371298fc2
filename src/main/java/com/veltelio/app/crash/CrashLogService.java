/*
 * Keeps a crash record in a local file as JSON and retries its upload later. saveCrashLogAsync
 * writes the device text and stack trace after a Bmob upload fails. sendCrashLogAsync reads the
 * file back, sends it as a CrashLog, and deletes the file only after Bmob reports success. Both
 * sides rely on the same file name and the keys "platForm" and "crashMessage".
 */
package com.veltelio.app.crash;

import android.text.TextUtils;

import cn.bmob.v3.listener.SaveListener;

import com.veltelio.app.crash.model.CrashLog;
import com.veltelio.core.file.FileUtil;
import com.veltelio.core.sys.SledogSystem;
import com.veltelio.core.util.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CrashLogService
{
    private static final String CRASH_LOG_FILE_NAME = "veltelio_crash_log_new.txt";
    
    /**
     * Single shared instance; the private constructor keeps others from being made.
     */
    private static final CrashLogService INST = new CrashLogService();
    
    public static CrashLogService getInst() {
        return INST;
    }

    private CrashLogService(){}
    
    public void sendCrashLogAsync() {
        try
        {
            // Without the file nothing is sent; an unreadable file or a missing key throws here,
            // and the catch below only logs it.
            if (FileUtil.isFileExist(CRASH_LOG_FILE_NAME))
            {
                // 发送错误日志
                JSONObject json = JSON.jsonFromString(FileUtil.readUTF8String(CRASH_LOG_FILE_NAME));
                String platForm = json.getString("platForm");
                String crashMessage = json.getString("crashMessage");

                CrashLog crashLog = new CrashLog();
                crashLog.setPlatForm(platForm);
                crashLog.setCrashMessage(crashMessage);

                crashLog.save(SledogSystem.getCurrent().getAppContext(), new SaveListener()
                {
                    @Override
                    public void onSuccess()
                    {
                        FileUtil.deleteFile(CRASH_LOG_FILE_NAME);
                    }

                    // On failure the file stays in place, so a later call tries the same record
                    // again.
                    @Override
                    public void onFailure(int errCode, String errMsg)
                    {}
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 上报错误失败时保存到本地文件
     * 
     * @param platForm
     * @param crashMessage
     */
    public void saveCrashLogAsync(final String platForm, final String crashMessage) {
        // Empty or null stack traces are not written.
        if(!TextUtils.isEmpty(crashMessage)) {
            try
            {
                Map<String, String> crash = new HashMap<String, String>();
                crash.put("platForm", platForm);
                crash.put("crashMessage", crashMessage);
                String content = new JSONObject(crash).toString();
                
                FileUtil.writeUTF8String(CRASH_LOG_FILE_NAME, content);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
