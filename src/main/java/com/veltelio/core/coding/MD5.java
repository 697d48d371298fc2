/*
 * Computes MD5 digests of byte arrays, files or streams as lowercase hex strings. Every path
 * funnels into encodeStream, which reads in 16 KB chunks, closes the stream and returns null on
 * any failure.
 */
package com.veltelio.core.coding;

import com.veltelio.core.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class MD5 {
    private static final int BUFF_LEN = 4096 * 4;
    /**
     * Sizes the builder at 128 characters, more than the 32 that a 16-byte MD5 digest yields.
     */
    private static final int MD5LENGTH = 64;

    public static String encode(byte[] bytes) {
        return encodeStream(StreamUtil.bytesToInputStream(bytes));
    }

    public static String encodeFile(String path) {
        String md5 = null;
        try {
            File file = new File(path);
            // encodeStream closes this stream, and a missing file gives null.
            FileInputStream in = new FileInputStream(file);
            md5 = encodeStream(in);
        } catch (FileNotFoundException e) {
        }
        return md5;
    }

    public static String encodeStream(InputStream in) {
        String md5 = null;
        if (in != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buff = new byte[BUFF_LEN];
                int size = 0;
                while ((size = in.read(buff)) > 0) {
                    digest.update(buff, 0, size);
                }
                md5 = toHex(digest.digest());
            } catch (Exception e) {
            } finally {
                StreamUtil.close(in);
            }
        }
        return md5;
    }

    private static String toHex(byte[] buffer) {
        String md5 = null;
        if (buffer != null) {
            StringBuilder sb = new StringBuilder(MD5LENGTH * 2);
            for (int i = 0; i < buffer.length; i++) {
                // Example: byte 0xAB (-85) gives c0 = 10 and c1 = 11, which map to 'a' and 'b';
                // the mask drops the sign bits the shift carries in.
                int c0 = (buffer[i] >> 4) & 0xf;
                int c1 = (buffer[i]) & 0xf;
                c0 += (c0 > 9) ? 'a' - 10 : '0';
                c1 += (c1 > 9) ? 'a' - 10 : '0';
                sb.append((char) c0);
                sb.append((char) c1);
            }
            md5 = sb.toString();
        }
        return md5;
    }
}
