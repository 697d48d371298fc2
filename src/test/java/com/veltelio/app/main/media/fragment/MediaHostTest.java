package com.veltelio.app.main.media.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cc.logcat.veltelio.R;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.veltelio.app.UiHost;
import com.veltelio.app.main.media.model.AudioItem;
import com.veltelio.app.main.media.service.MediaDataService;
import com.veltelio.app.util.Setting;
import com.veltelio.core.file.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BmobServer;
import stubserver.StandIn;

/** The media host (203.0.113.10) is the stand-in server, reached through the JVM's http proxy. */
@RunWith(RobolectricTestRunner.class)
public class MediaHostTest {

    private BmobServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pastTwelveHoursTheListIsFetchedShownAndSavedAndACoverLoads() throws Exception {
        // 13 hours ago is past the 12-hour window, so the fragment fetches instead of reading the
        // saved file.
        Setting.getInst().setLong("Last_Fetch_Media_list", System.currentTimeMillis() - 13 * 3600 * 1000L);
        FragmentMediaData f = new FragmentMediaData();
        f.setActivityContext(UiHost.activity());
        View root = UiHost.add(f).getView();
        ListView list = (ListView) root.findViewById(R.id.media_list);
        UiHost.until(() -> list.getChildCount() > 0);
        // The title comes from the server's list, not from the bundled asset.
        assertEquals("Host song", ((AudioItem) list.getItemAtPosition(0)).title);
        assertTrue(FileUtil.readUTF8String(MediaDataService.Inst().genPath()).contains("Host song"));
        // The fetch time is renewed: it lies within one minute (60000 ms) of now.
        assertTrue(System.currentTimeMillis() - MediaDataService.Inst().getLastFetchTime() < 60000);
        // The first row's first video holds the cover image that the fetched list links to.
        ImageView cover = (ImageView) list.getChildAt(0).findViewById(R.id.mediadata_item_video_detail_image);
        // Glide fades from the placeholder to the fetched cover
        UiHost.until(() -> cover.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) cover.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }
}
