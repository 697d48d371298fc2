package com.veltelio.app.main.media.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import cc.logcat.veltelio.R;

import com.veltelio.app.UiHost;
import com.veltelio.app.main.media.model.AudioItem;
import com.veltelio.app.main.media.service.MediaDataService;
import com.veltelio.app.util.Setting;
import com.veltelio.core.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentMediaDataTest {
	private static final String KEY = "Last_Fetch_Media_list";
	private static final String URL = "http://203.0.113.10/VelteLio/sample/1.1/MediaData.txt";
	private final List<String> fetched = new CopyOnWriteArrayList<String>();
	private ProxySelector proxies;

	/** Records each URL the JVM opens; the argLine's proxy (nothing listens) still serves it. */
	@Before
	public void recordFetches() {
		proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				fetched.add(uri.toString());
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
				proxies.connectFailed(uri, sa, e);
			}
		});
	}

	@After
	public void restore() {
		ProxySelector.setDefault(proxies);
	}

	/** Shows the list in a host activity and waits until it has rows. */
	private ListView show() throws Exception {
		FragmentMediaData f = new FragmentMediaData();
		f.setActivityContext(UiHost.activity());
		View root = UiHost.add(f).getView();
		ListView list = (ListView) root.findViewById(R.id.media_list);
		UiHost.until(() -> list.getCount() > 0 && list.getChildCount() > 0);
		assertEquals(View.GONE, root.findViewById(R.id.media_loading).getVisibility());
		return list;
	}

	private static String title(ListView list, int i) {
		return ((AudioItem) list.getItemAtPosition(i)).title;
	}

	@Test
	public void withNoFetchTimeTheFailedFetchShowsTheBundledAsset() throws Exception {
		// Setting outlives a test's Application: clear what another test stored.
		Setting.getInst().setLong(KEY, 0);
		ListView list = show();
		assertTrue(fetched.contains(URL));
		assertEquals(4, list.getCount());
		assertEquals("风吹过的夏天 - 夏日远行 主题曲", title(list, 0));
		// a failed fetch neither saves the file nor renews the window
		assertFalse(new File(MediaDataService.Inst().genPath()).exists());
		assertEquals(0, MediaDataService.Inst().getLastFetchTime());
	}

	@Test
	public void withinTwelveHoursTheSavedFileIsShown() throws Exception {
		Setting.getInst().setLong(KEY, System.currentTimeMillis() - 11 * 3600 * 1000L);
		FileUtil.writeUTF8String(MediaDataService.Inst().genPath(), "{\"Videos\":[{\"identifier\":\"s1\",\"title\":\"S\"}],"
				+ "\"Audios\":[{\"title\":\"Saved\",\"identifier\":\"s\",\"videoIdentifiers\":[\"s1\"]}]}");
		ListView list = show();
		assertFalse(fetched.contains(URL));
		assertEquals(1, list.getCount());
		assertEquals("Saved", title(list, 0));
	}

	@Test
	public void anEmptySavedFileWithinTheWindowGivesTheBundledAssetWithoutAFetch() throws Exception {
		Setting.getInst().setLong(KEY, System.currentTimeMillis());
		FileUtil.writeUTF8String(MediaDataService.Inst().genPath(), "");
		assertEquals(4, show().getCount());
		assertFalse(fetched.contains(URL));
	}
}
