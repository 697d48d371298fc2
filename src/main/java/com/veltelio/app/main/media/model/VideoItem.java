/*
 * One video parsed from JSON; identifier names its image and map key, and each non-empty link
 * field adds a menu option.
 */
package com.veltelio.app.main.media.model;

import com.veltelio.core.acts.ActBase;

public class VideoItem extends ActBase {
    public String identifier;
    public String title;
    public String youtube;
    public String youtubeSafari;
    public String Tencent;
    public String TencentSafari;
    public String youku;
    public String youkuSafari;
    public String qiyi;
    public String qiyiSafari;
    public EvaluItem[] evaluations;
}
