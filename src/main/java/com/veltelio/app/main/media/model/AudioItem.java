/*
 * Audio entry parsed from JSON; MediaDataService resolves its videoIdentifiers, in order, into
 * VideoItem objects.
 */
package com.veltelio.app.main.media.model;

import com.veltelio.core.acts.ActBase;

import java.util.ArrayList;
import java.util.List;

public class AudioItem extends ActBase {
    public String title;
    public String identifier;
    public String[] videoIdentifiers;
    public EvaluItem[] evaluations;
    private List<VideoItem> videoInfos;

    public void addVideoItem(VideoItem videoItem) {
        if (videoInfos == null) {
            videoInfos = new ArrayList();
        }
        videoInfos.add(videoItem);
    }

    /**
     * Null until addVideoItem first runs.
     */
    public List<VideoItem> getVideoList() {
        return videoInfos;
    }
}
