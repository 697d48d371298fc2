// Stand-in for the share SDK's enum of share platforms, written from
// com.umeng.socialize.b.SilentShareListener, which only takes it as the callbacks' parameter type
// and names no platform, so it holds none.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
