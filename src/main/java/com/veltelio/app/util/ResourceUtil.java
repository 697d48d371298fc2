/*
 * Static helpers that resolve resources and assets through the app context from SledogSystem, so
 * callers need no Context. Each call fetches that context again.
 */
package com.veltelio.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.veltelio.core.sys.SledogSystem;

import java.io.InputStream;

public class ResourceUtil {
	
	private static Context getContext() {
		return SledogSystem.getCurrent().getAppContext();
	}

	public static Drawable getDrawable(int resId) {
		return getContext().getResources().getDrawable(resId);
	}

	public static Bitmap getBitmap(int resId) {
		// Throws ClassCastException when the resource is not a BitmapDrawable, such as a shape or
		// vector drawable.
		return ((BitmapDrawable)getContext().getResources().getDrawable(resId)).getBitmap();
	}

	public static int getColor(int resID) {
		return getContext().getResources().getColor(resID);
	}

	public static String getString(int resID) {
		return getContext().getResources().getString(resID);
	}
	
	/**
	 * getIdentifier returns 0 when the app package has no resource of that name and type, so check
	 * the result before using it as an id.
	 */
	public static int getDrawableId(String resName) {
		return getContext().getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
	}
	
	public static int getStringId(String resName) {
		return getContext().getResources().getIdentifier(resName, "string", getContext().getPackageName());
	}
	
	public static int getRawId(String resName) {
		return getContext().getResources().getIdentifier(resName, "raw", getContext().getPackageName());
	}
	
	/**
	 * The caller owns the returned stream and must close it. The method throws if the asset does
	 * not exist.
	 */
	public static InputStream getAssertFile(String fileName) throws Exception {
		return getContext().getAssets().open(fileName);
	}
	
}
