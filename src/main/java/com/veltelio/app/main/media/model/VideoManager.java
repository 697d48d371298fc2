/*
 * Process-wide map from video identifier to VideoItem, filled while parsing and read when audios
 * resolve their videos. A repeated identifier replaces the earlier item.
 */
package com.veltelio.app.main.media.model;

import java.util.HashMap;
import java.util.Map;

public class VideoManager {
    private Map<String, VideoItem> mVideoList;
    public static VideoManager Inst = new VideoManager();

    private VideoManager() {
        mVideoList = new HashMap();
    }

    public VideoItem getVideoItem(String key) {
        return this.mVideoList.get(key);
    }

    public void putVideoItem(String key, VideoItem videoItem) {
        this.mVideoList.put(key, videoItem);
    }
}
