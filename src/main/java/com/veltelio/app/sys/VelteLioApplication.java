/*
 * Runs at process start. It builds the system object and registers the setting, pay and network
 * services on it. It then starts Bmob and the pay SDK with the app key from the pay config and
 * sends pending crash logs. From then on, an uncaught exception opens a crash screen with the
 * stack trace and ends the process.
 */
package com.veltelio.app.sys;

import android.app.Application;
import android.content.Intent;

import c.b.BP;
import cn.bmob.v3.Bmob;

import com.veltelio.app.crash.CrashCaughtActivity;
import com.veltelio.app.crash.CrashLogService;
import com.veltelio.app.pay.PayServiceImp;
import com.veltelio.app.pay.iPayService;
import com.veltelio.core.network.DefaultNetworkStatusService;
import com.veltelio.core.network.INetworkStatusService;
import com.veltelio.core.setting.ISettingService;
import com.veltelio.core.setting.SettingServiceImp;
import com.veltelio.core.sys.SledogSystem;
import com.veltelio.core.sys.SledogSystemImp;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Sets up SledogSystem before anything else runs, then Bmob, the pay SDK and the crash report.
 */
public class VelteLioApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SledogSystemImp sys = new SledogSystemImp(this, new SysInfoImp(this));
		SledogSystem.setCurrent(sys);
		sys.registerService(ISettingService.class, new SettingServiceImp(this));
		PayServiceImp pay = new PayServiceImp(this);
		sys.registerService(iPayService.class, pay);
		sys.registerService(INetworkStatusService.class, new DefaultNetworkStatusService(this));

		// Both SDKs take the same key from the pay config. The key is an empty string if the asset
		// could not be read.
		Bmob.initialize(this, pay.getBmobAppKey());
		BP.init(this, pay.getBmobAppKey());
		CrashLogService.getInst().sendCrashLogAsync();

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				StringWriter trace = new StringWriter();
				ex.printStackTrace(new PrintWriter(trace));
				Intent intent = new Intent(VelteLioApplication.this, CrashCaughtActivity.class);
				intent.putExtra(CrashCaughtActivity.STACKTRACE, trace.toString());
				// NEW_TASK is required to start an activity from the application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// The process is killed right after the crash screen is started, so none of the
				// failed state keeps running.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
}
