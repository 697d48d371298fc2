/*
 * Implements the share callback with empty handlers, so results, errors and cancellations are all
 * ignored; it only keeps the owner passed at construction.
 */
package com.umeng.socialize.b;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SilentShareListener implements UMShareListener {

	final ShareListenerOwner owner;

	SilentShareListener(ShareListenerOwner owner){
		this.owner = owner;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {

	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {

	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {

	}
}
