/*
 * Checks the MD5 helpers on bytes, streams and files against known digests, and checks
 * Base64Coding round trips.
 */
package com.veltelio.core.coding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CodingTest {

	@Test
	public void md5OfBytesFileAndStream() throws Exception {
		// The digest comes back as 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encode("abc".getBytes()));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encodeStream(new ByteArrayInputStream("abc".getBytes())));
		// A million 'a's: many reads of the 16 KB buffer.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.bin");
		byte[] a = new byte[1000000];
		Arrays.fill(a, (byte) 'a');
		FileOutputStream out = new FileOutputStream(f);
		out.write(a);
		out.close();
		assertEquals("7707d6ae4e027c70eea2a935c2296f21", MD5.encodeFile(f.getPath()));
	}

	@Test
	public void md5OfMissingInput() {
		// Null bytes and an unreadable path both give null instead of throwing.
		assertNull(MD5.encode(null));
		assertNull(MD5.encodeFile("/no/such/file"));
	}

	@Test
	public void base64RoundTripWithoutLineBreaks() {
		Base64Coding c = new Base64Coding();
		assertEquals("Zm9vYmFy", new String(c.encode("foobar".getBytes())));
		assertArrayEquals("foobar".getBytes(), c.decode("Zm9vYmFy".getBytes()));
		// + and / show the standard alphabet, and = pads two input bytes out to four characters.
		assertEquals("+/8=", c.encodeBytesToUTF8(new byte[] {(byte) 0xfb, (byte) 0xff}));
		byte[] big = new byte[200];
		// 200 bytes encode to 268 characters, long enough to wrap in line-breaking encoders, yet
		// no line break is inserted.
		assertFalse(c.encodeBytesToUTF8(big).contains("\n"));
		assertArrayEquals(big, c.decodeUTF8ToBytes(c.encodeBytesToUTF8(big)));
		// Null input decodes to null.
		assertNull(c.decode(null));
	}
}
