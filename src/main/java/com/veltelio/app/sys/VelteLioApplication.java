package com.veltelio.app.sys;

import android.app.Application;

import com.veltelio.app.pay.PayServiceImp;
import com.veltelio.app.pay.iPayService;
import com.veltelio.core.network.DefaultNetworkStatusService;
import com.veltelio.core.network.INetworkStatusService;
import com.veltelio.core.setting.ISettingService;
import com.veltelio.core.setting.SettingServiceImp;
import com.veltelio.core.sys.SledogSystem;
import com.veltelio.core.sys.SledogSystemImp;

/**
 * Sets up SledogSystem before anything else runs.
 */
public class VelteLioApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SledogSystemImp sys = new SledogSystemImp(this, new SysInfoImp(this));
		SledogSystem.setCurrent(sys);
		sys.registerService(ISettingService.class, new SettingServiceImp(this));
		sys.registerService(iPayService.class, new PayServiceImp(this));
		sys.registerService(INetworkStatusService.class, new DefaultNetworkStatusService(this));
	}
}
