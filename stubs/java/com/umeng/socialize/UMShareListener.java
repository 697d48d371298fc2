// Stand-in for the share SDK's result listener, written from its one implementer
// (com.umeng.socialize.b.SilentShareListener): the three callbacks it overrides. The SDK is not
// available here.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

	void onResult(SHARE_MEDIA platform);

	void onError(SHARE_MEDIA platform, Throwable t);

	void onCancel(SHARE_MEDIA platform);
}
