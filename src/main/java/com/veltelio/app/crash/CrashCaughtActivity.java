/*
 * Shows a caught crash in a panel that slides up over a dimmed background. At the same time it
 * uploads the stack trace from the intent, with the device model and OS release, as a Bmob record;
 * if the upload fails, CrashLogService stores the record locally. The back key, a background tap
 * and the exit button all go through tryFinishActivity, which waits for a running upload behind a
 * progress dialog. The exit animation ends by finishing the activity and ending the process.
 */
package com.veltelio.app.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cc.logcat.veltelio.R;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.listener.SaveListener;

import com.veltelio.app.crash.model.CrashLog;
import com.veltelio.app.pay.iPayService;
import com.veltelio.app.widget.SledogProgressDialog;
import com.veltelio.core.sys.SledogSystem;

/**
 * 展示捕获到的异常
 * 
 */
public class CrashCaughtActivity extends Activity
{

	public static final String STACKTRACE = "stacktrace";
	
	private View mPanelBackGround;
	private View mPanelContent;

	private View mBtnExit;

	private SledogProgressDialog mProcessDialog;

	/**
	 * Set when the user asks to leave while the upload is still running, so the upload callback
	 * starts the exit instead.
	 */
	private boolean mIsTryFinish;
	/**
	 * True from just before the save call until either callback runs; while it is true, leaving
	 * shows the progress dialog instead of exiting.
	 */
	private boolean mIsReportCrash;
	/**
	 * Makes repeated exit requests, such as a second back press, schedule only one exit animation.
	 */
	private boolean mIsFakeOutAnimRunning;

	private String mStackTrace;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash);
		
		initView();
		initIntent(getIntent());
		startInAnim();
		
		// The upload starts only after the views exist, because its callbacks may call
		// fakeOutAnim, which posts on mPanelContent.
		startReport();
	}
	
	private void postDelayed(Runnable runnable , long delay) {
		mPanelContent.postDelayed(runnable, delay);
	}
	
	@Override
	public void onBackPressed() {
		tryFinishActivity();
	}

	private void initView() {

		mPanelBackGround = findViewById(R.id.media_more_content_list_bg);
		mPanelBackGround.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				tryFinishActivity();
			}
		});

		mPanelContent = findViewById(R.id.media_more_content_list_anim_layer);
		mBtnExit = findViewById(R.id.media_more_cancel);
		mBtnExit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tryFinishActivity();
			}
		});
	}

	private void initIntent(Intent intent) {
		mStackTrace = intent.getStringExtra(STACKTRACE);
		mIsFakeOutAnimRunning = false;
	}
	
	private void startReport() {
		// The Bmob application key comes from the pay service, and Bmob must be initialized before
		// CrashLog.save is called.
		iPayService mPaySrv = (iPayService) SledogSystem.getCurrent().getService(iPayService.class);
		Bmob.initialize(this, mPaySrv.getBmobAppKey());
		StringBuilder platSB = new StringBuilder();
		try
        {
            platSB.append("model:" + Build.MODEL);
            platSB.append(" ");
            platSB.append("version:" + Build.VERSION.RELEASE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		mIsReportCrash = true;
        CrashLog crashLog = new CrashLog();
        crashLog.setPlatForm(platSB.toString());
        crashLog.setCrashMessage(mStackTrace);
        crashLog.save(SledogSystem.getCurrent().getAppContext(), new SaveListener()
        {
            @Override
            public void onSuccess()
            {
            	// Only an exit requested during the upload is completed here; otherwise the screen
            	// stays open.
            	if(mIsTryFinish) {
            		fakeOutAnim();
            		hideProcessDialog();
            	}
            	mIsReportCrash = false;
            }
            
            @Override
            public void onFailure(int errCode, String errMsg)
            {
                // 保存到本地
                CrashLogService.getInst().saveCrashLogAsync(platSB.toString(), mStackTrace);
            	// Same exit handling as onSuccess, done after the failed record has been written
            	// locally.
            	if(mIsTryFinish) {
            		fakeOutAnim();
            		hideProcessDialog();
            	}
            	mIsReportCrash = false;
            }
        });
	}
	
	private void tryFinishActivity() {
		// Example: a tap while the upload is pending shows the dialog and leaves the exit to the
		// save callback; a tap after the callback exits at once.
		if(mIsReportCrash) {
			showProcessDialog("正在上报错误日志...");
			mIsTryFinish = true;
		} else {
			fakeOutAnim();
		}
	}

	private void startInAnim()
	{
		postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				mPanelContent.clearAnimation();
				mPanelBackGround.clearAnimation();

				// Starts one panel height below its final place and slides up; the height is read
				// when the posted runnable runs, not in onCreate, where no layout has happened
				// yet.
				TranslateAnimation trans = new TranslateAnimation(0.0f, 0.0f, mPanelContent.getHeight(), 0.0f);
				trans.setDuration(300);
				trans.setFillAfter(true);

				mPanelContent.setVisibility(View.VISIBLE);
				mPanelContent.startAnimation(trans);

				AlphaAnimation mAlphaAnim = new AlphaAnimation(0.0f, 0.65f);
				mAlphaAnim.setDuration(300);
				mAlphaAnim.setFillAfter(true);
				mPanelBackGround.setVisibility(View.VISIBLE);
				mPanelBackGround.startAnimation(mAlphaAnim);
			}
		}, 30);
	}

	private void fakeOutAnim()
	{
		if (!mIsFakeOutAnimRunning)
		{
			mIsFakeOutAnimRunning = true;
			postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					mPanelContent.clearAnimation();
					mPanelBackGround.clearAnimation();

					// Mirror of the entry animation: the panel slides down by its own height while
					// the background fades from 0.65 to 0.
					TranslateAnimation trans = new TranslateAnimation(0.0f, 0.0f, 0.0f, mPanelContent.getHeight());
					trans.setDuration(300);
					trans.setFillAfter(true);

					mPanelContent.setVisibility(View.VISIBLE);
					mPanelContent.startAnimation(trans);

					AlphaAnimation mAlphaAnim = new AlphaAnimation(0.65f, 0.0f);
					mAlphaAnim.setDuration(300);
					mAlphaAnim.setFillAfter(true);
					// The listener sits on the background fade, which lasts as long as the slide,
					// so the end runs when both animations are done.
					mAlphaAnim.setAnimationListener(new Animation.AnimationListener()
					{

						@Override
						public void onAnimationStart(Animation animation)
						{}

						@Override
						public void onAnimationRepeat(Animation animation)
						{}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							mIsFakeOutAnimRunning = false;
							finish();
	                        System.exit(0);
						}
					});
					mPanelBackGround.setVisibility(View.VISIBLE);
					mPanelBackGround.startAnimation(mAlphaAnim);
				}
			}, 30);
			hideProcessDialog();
		}
	}
	
	private void showProcessDialog(String msg) {
		// The dialog is created on first use and then reused; hiding it first means a dialog
		// already showing is dismissed before its message changes.
		if(mProcessDialog == null)
			mProcessDialog = new SledogProgressDialog(this, false);
		
		hideProcessDialog();
		mProcessDialog.setMessage(msg);
		mProcessDialog.show();
	}
	
	private void hideProcessDialog() {
		if (mProcessDialog != null && mProcessDialog.isShowing())
			mProcessDialog.dismiss();
	}
}
