/*
 * Checks HttpResponse's text decoding of gzip and plain bodies, and its string compress/decompress
 * pair.
 */
package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpResponseTest {

	@Test
	public void textFromGzipAndPlainBodies() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(bytes);
		gz.write("{\"a\":\n1}".getBytes("UTF-8"));
		gz.close();
		// Both gzip and plain bodies are read as UTF-8, and their line breaks are removed.
		assertEquals("{\"a\":1}", HttpResponse.toText(bytes.toByteArray()));
		assertEquals("歌名ok", HttpResponse.toText("歌名\nok".getBytes("UTF-8")));
	}

	@Test
	public void compressDecompressRoundTrip() {
		String s = "夜曲 — night song, 夜曲 — night song";
		String z = HttpResponse.compress(s);
		assertNotEquals(s, z);
		assertEquals(s, HttpResponse.decompress(z));
		// Empty input compresses to an empty string, and null decompresses to null.
		assertEquals("", HttpResponse.compress(""));
		assertNull(HttpResponse.decompress(null));
		// Text that is not gzip decompresses to nothing.
		assertEquals("", HttpResponse.decompress("plain"));
	}
}
