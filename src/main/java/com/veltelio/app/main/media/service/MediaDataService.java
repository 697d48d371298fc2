/*
 * Loads the media catalog by saving JSON text to a fixed file or reading it back, falling back to
 * a bundled asset when the saved content is empty. The text is parsed into audio entries whose
 * videos are looked up in the shared VideoManager. Parsing must register every video before the
 * audios refer to them, and any failure yields null rather than a partial list. The time of the
 * last catalog fetch is also kept in settings.
 */
package com.veltelio.app.main.media.service;

import android.text.TextUtils;

import com.veltelio.app.main.media.model.AudioItem;
import com.veltelio.app.main.media.model.VideoItem;
import com.veltelio.app.main.media.model.VideoManager;
import com.veltelio.app.util.ResourceUtil;
import com.veltelio.app.util.Setting;
import com.veltelio.core.acts.ActEntityFactory;
import com.veltelio.core.file.FileUtil;
import com.veltelio.core.file.Path;
import com.veltelio.core.sys.SledogSystem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaDataService {
    private static MediaDataService INST = new MediaDataService();

    public final static MediaDataService Inst() {
        return INST;
    }

    private MediaDataService() {
    }

    /**
     * Videos are registered first because each audio resolves its videoIdentifiers through
     * VideoManager. An identifier with no registered video adds null to that audio's list. Videos
     * from earlier parses stay in the map, so they can also resolve.
     */
    public List<AudioItem> parseMediaList(JSONObject json) {
        List<AudioItem> list = null;
        try {
            list = new ArrayList<AudioItem>();

            JSONArray videoListJson = json.getJSONArray("Videos");
            for (int i = 0; i < videoListJson.length(); i++) {
                JSONObject videoJson = videoListJson.getJSONObject(i);
                VideoItem videItem = (VideoItem) ActEntityFactory.create(VideoItem.class, videoJson);
                VideoManager.Inst.putVideoItem(videItem.identifier, videItem);
            }

            JSONArray audioListJson = json.getJSONArray("Audios");
            for (int i = 0; i < audioListJson.length(); i++) {
                JSONObject audioJson = audioListJson.getJSONObject(i);
                AudioItem audioItem = (AudioItem) ActEntityFactory.create(AudioItem.class, audioJson);
                for (int j = 0; j < audioItem.videoIdentifiers.length; j++) {
                    String videoIdenty = audioItem.videoIdentifiers[j];
                    VideoItem videoItem = VideoManager.Inst.getVideoItem(videoIdenty);
                    audioItem.addVideoItem(videoItem);
                }
                list.add(audioItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing key, a wrong type or null videoIdentifiers drops the whole list, so the
            // caller gets null and never a partial result.
            list = null;
        }
        return list;
    }

    /**
     * Always the same file, media_data, under velteLio in the data root directory.
     */
    public String genPath() {
        String dir = Path.appendedString(SledogSystem.getCurrent().getDataRootDirectory(), "velteLio");
        return Path.appendedString(dir, String.format("%s%s", "media", "_data"));
    }

    /**
     * Overwrites the single catalog file that readFromFile reads back.
     */
    public void saveLocalFile(String json) {
        String path = genPath();
        FileUtil.writeUTF8String(path, json);
    }

    public List<AudioItem> readFromFile() {
        List<AudioItem> list = null;
        try {
            String path = genPath();
            String content = FileUtil.readUTF8String(path);
            // Empty or null saved content falls back to the bundled MediaData.txt asset.
            if (TextUtils.isEmpty(content)) {
                content = FileUtil.readUTF8String(ResourceUtil.getAssertFile("MediaData.txt"));
            }
            list = parseMediaList(new JSONObject(content));
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    private static final String Last_Fetch_Media_list = "Last_Fetch_Media_list";

    /**
     * Gives 0 when no fetch has been recorded; both methods lock the same singleton.
     */
    public synchronized long getLastFetchTime() {
        return Setting.getInst().getLong(Last_Fetch_Media_list, 0L);
    }

    public synchronized void updateLastFetchTime() {
        // Stores wall-clock milliseconds, comparable with System.currentTimeMillis().
        Setting.getInst().setLong(Last_Fetch_Media_list, System.currentTimeMillis());
    }
}
