// Stand-in for the share SDK's class that makes com.umeng.socialize.b.e_2, written from e_2:
// e_2 is package-private and takes its maker as its one field, so the maker sits in this package
// and hands itself to e_2 as its share listener. Nothing in the app reaches it.
package com.umeng.socialize.b;

import com.umeng.socialize.UMShareListener;

public class a_2 {

	final UMShareListener a = new e_2(this);
}
