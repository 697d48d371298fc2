// Stand-in for the share SDK's class that makes com.umeng.socialize.b.SilentShareListener, written from
// it: SilentShareListener is package-private and takes its maker as its one field, so the maker sits in this package
// and hands itself to it as its share listener. Nothing in the app reaches it.
package com.umeng.socialize.b;

import com.umeng.socialize.UMShareListener;

public class ShareListenerOwner {

	final UMShareListener shareListener = new SilentShareListener(this);
}
