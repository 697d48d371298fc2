/*
 * Loads a native payment library and routes payment calls to it. so() reads ss.db from the class
 * resources or assets, unzips its first entry into memory and deserializes it as a byte[][] of
 * library images. extractLibrary writes each image in turn to libbp.so in the private bop
 * directory and System.load()s it until one loads without throwing. init runs that extraction and
 * then function 0 on the main thread. pay, query, ForceFree and ForceExit all go through invoke,
 * which calls entry func of the ms table or reports an error instead, reading the shared static
 * fields loaded, ms and errType.
 */
package c.b;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipInputStream;

/**
 * 支付接口类
 *
 */
public class BP {
	
	/**
	 * Set once an image loads; extractLibrary returns at once when it is already true.
	 */
	private static AtomicBoolean loaded = new AtomicBoolean(false);
	/**
	 * Static entry points indexed by func: 0 init, 1 pay, 2 query, 3 ForceFree, 4 plugin version,
	 * 5 ForceExit; invoke requires exactly six.
	 */
	private static volatile Method[] ms;
	private static final int PAY_SDK_V = 9;
	/**
	 * Stays -1 unless ss.db cannot be opened; invoke uses it to pick between its two load-failure
	 * messages.
	 */
	private static volatile int errType = -1;
	
	/**
	 * Returns null when ss.db has no entry or any read step throws, and when deserialization
	 * fails, since rlt then stays null.
	 */
	public static final byte[][] so(Context c){
		byte[][] rlt = null;
		InputStream is = null;
		try{
			ZipInputStream zis;
			ByteArrayOutputStream baos;
			//step 1:从jar包或assets文件夹中提取ss.db并解压出so缓存
			try{
				is = BP.class.getResourceAsStream("ss.db");
				// The jar resource is tried first, assets second.
				if(is == null){
					is = c.getAssets().open("ss.db");
				}
				// Only this path sets errType, so an empty archive or a read error still gets the
				// generic message.
				if(is == null){
					errType = 1;
					return null;
				}
				zis = new ZipInputStream(is);
				// Only the first zip entry is read.
				if(zis.getNextEntry() == null){
					return null;
				}
				byte[] temp = new byte[2048];
				int size = 0;
				baos = new ByteArrayOutputStream();
				// Copies the entry 2048 bytes at a time until read returns -1.
				while((size = zis.read(temp, 0, temp.length)) > 0){
					baos.write(temp, 0, size);
				}
			}catch(Throwable bb){
				return null;
			}
			// Close failures are ignored because the bytes are already in baos.
			try{
				zis.close();
				is.close();
				is = null;
			}catch(Throwable tt2){
				// ignore
			}
			try{
				is = new ByteArrayInputStream(baos.toByteArray());
			}catch(Throwable tt){
				return null;
			}
			try{
				baos.close();
			}catch(Throwable tt){
				// ignore
			}
			//此时的is就是解压出的多平台so缓存
	        //step 2:使用ObjectInputStream获取byte[][]的实例
			try{
				// The payload must be a serialized byte[][]; any other type fails the cast and
				// leaves rlt null.
				ObjectInputStream ois = new ObjectInputStream(is);
				rlt = (byte[][])ois.readObject();
			}catch(Throwable cc){
				// ignore
			}
		}finally{
			// Closes whichever stream is still held, including after the early returns.
			if(is != null){
				try{
					is.close();
				}catch(Throwable bb){
					// ignore
				}
			}
		}
		return rlt;	
	}
	
	private static final void extractLibrary(Context c){
		if(loaded.get()){
			return;
		}
		try{
			// A null result leaves loaded false, which invoke later reports as a load failure.
			final byte[][] chunks = so(c);
			if(chunks == null){
				return;
			}
			File libFile = null;
			// 依次尝试每个平台的so，直到有一个加载成功
			for(byte[] chunk : chunks){
				try{
					libFile = new File(c.getDir("bop", Context.MODE_PRIVATE),"libbp.so");
				    FileOutputStream fos = new FileOutputStream(libFile);
				    fos.write(chunk);
				    fos.close();
				    System.load(libFile.getAbsolutePath());
				    loaded.set(true);
				}catch(Throwable e){
					// A failed write or load deletes the file and tries to remove the bop
					// directory before the next image is tried.
					if(libFile != null && libFile.isFile()){
						libFile.delete();
						final File parentFile = libFile.getParentFile();
						parentFile.delete();
					}
					continue;
				}
				// After a successful load the file is deleted as well, and the return stops any
				// later images from being tried.
				if(libFile != null && libFile.isFile()){
					libFile.delete();
					final File parentFile = libFile.getParentFile();
					parentFile.delete();
				}
				return;
		   }
		}catch(Throwable ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 注册你创建的应用的appid
	 * @param context(上下文不能为null)
	 * @param appid
	 */
	public static final void init(final Context context,final String appid){
		if(context == null){
			throw new IllegalArgumentException("context cannot be null");
		}
		if(TextUtils.isEmpty(appid)){
			throw new IllegalArgumentException("AppKey cannot be null");
		}
		// extractLibrary must run before invoke(0) so that loaded is set when invoke checks it.
		final Runnable work = new Runnable(){
			@Override
			public void run(){
				extractLibrary(context);
				invoke(0,appid);
		    }
		};
		// Off the main thread the work is posted to the main looper, so init then returns before
		// the library is loaded.
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			work.run();
		}else{
			new Handler(Looper.getMainLooper()).post(work);
		}
	}
	
	/**
	 * 发起支付
	 * @param goodName(商品名称)
	 * @param goodDescription(商品描述)
	 * @param price(支付的现金)
	 * @param aliOrWechat(选择支付宝或微信支付)
	 * @param listener(监听器，如果为null，则什么都没发生)
	 */
	public static final void pay(String goodName, String goodDescription,
			double price, boolean aliOrWechat, PListener listener) {
		if (listener == null) {
			return;
		}
		// A price of zero passes; only negative values fail with 10003.
		if (price < 0) {
			listener.fail(10003, "money cannot be less than 0");
			return;
		}
		// listener must stay the last argument, because invoke casts params[length-1] when it
		// reports errors.
		invoke(1, goodName, goodDescription, price, aliOrWechat,
				listener);
	}
	
	/**
	 * 查询订单的支付状态
	 * @param outTradeNo
	 * @param listener
	 */
	public static final void query(String outTradeNo, QListener listener) {
		if (listener == null) {
			return;
		}
		// An empty or null id fails with 5277 before anything native is called.
		if (TextUtils.isEmpty(outTradeNo)) {
			listener.fail(5277, "order id cannot be null");
			return;
		}
		invoke(2, outTradeNo, listener);
	}
	
	/**
	 * ForceFree and ForceExit pass no listener, so any invoke error for them is silently dropped.
	 */
	public static final void ForceFree(){
		invoke(3);
	}
	
	public static final void ForceExit(){
		invoke(5);
	}
	
	private static final void invoke(int func,Object ...params){
		String reason = null;
		int errCode = Integer.MIN_VALUE;
		// Checks run in order: library not loaded, then a table that is not six long, then a
		// plugin version below 6.
		if(!loaded.get()){
			errCode = -2;
			if(errType == 1){
				reason = "\u6ca1\u6709\u627e\u5230ss.db\u8d44\u6e90\u6587\u4ef6,\u5982\u679c\u4f60\u662fUnity\u5f00\u53d1\u8005,\u8bf7\u5c06ss.db\u6587\u4ef6\u653e\u8fdbAssets/Android/Assets\u6587\u4ef6\u5939\u4e0b";
			}else{
				reason = "load so library failed, please contact bmob developer.Cpu:" + Build.CPU_ABI + "&"
						+ Build.CPU_ABI2 + ",Ver:" + getPaySdkVersion();
			}
		}else if(ms == null || ms.length != 6){
			errCode = -2;
			reason = "\u8bf7\u4e0d\u8981\u6df7\u6dc6\"c.b.BP\"\u7c7b,\u5f53\u524d\u88ab\u6df7\u6dc6\u6210\u4e86\""
					+ String.valueOf(BP.class)
					+ "\",\u8bf7\u5728\u6df7\u6dc6\u89c4\u5219\u5185\u6dfb\u52a0\n-keep class c.b.BP\n-keepclasseswithmembers class c.b.BP{ *; }\n-keep class c.b.PListener\n-keep class c.b.QListener\n-keepclasseswithmembers class * implements c.b.PListener{ *; }\n-keepclasseswithmembers class * implements c.b.QListener{ *; }";
		}else{
			// getPluginVersion gives 0 when ms[4] throws, which selects the not-installed message;
			// 1 to 5 means out of date.
			final int plugin_v = getPluginVersion();
			if(plugin_v < 6){
				errCode = -3;
				reason = plugin_v == 0 ? "bmob plugin isn't installed" : "bmob pay plugin version is out-of-date ,please update it";
				// Even with an old or missing plugin, function 0 still runs with its errors
				// ignored; because reason is set, the final call is skipped.
				if(func == 0){
					try{
						ms[func].invoke(null,params);
					}catch(Throwable any){
						// ignore
					}
				}
			}
		}
		if(reason != null){
			// Only pay and query carry a listener. For example, pay with plugin version 4 calls
			// fail(-3, out-of-date message).
			switch(func){
			case 1:
				try{
					((PListener)params[params.length-1]).fail(errCode, reason);
				}catch(Throwable t){
					t.printStackTrace();
				}
				break;
			case 2:
				try{
					((QListener)params[params.length-1]).fail(errCode, reason);
				}catch(Throwable t){
					t.printStackTrace();
				}
				break;
			default:
				break;
			}
		}else{
			try{
				// params are spread as the method's arguments; failures are only printed.
				ms[func].invoke(null,params);
			}catch(Throwable any){
				any.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取pay sdk 的版本号
	 * @return
	 */
	public static final int getPaySdkVersion(){
		return PAY_SDK_V;
	}
	
	/**
	 * 获取插件的版本
	 * @return
	 */
	public static final int getPluginVersion() {
		int v = 0;
		try{
			// The cast (Object[])null calls a no-argument method; a null ms, a short table or a
			// non-Integer result all leave v at 0.
			v = (Integer)ms[4].invoke(null, (Object[])null);
		}catch(Throwable any){
			// ignore
		}
		return v;
	}
}
