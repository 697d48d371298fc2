/*
 * Adapts a Base64 helper to the coding interface: byte forms carry Base64 text as UTF-8 bytes,
 * while string forms pass straight to the helper.
 */
package com.veltelio.core.coding;

import java.io.UnsupportedEncodingException;

public class Base64Coding extends AbstractCoding {
	
	/**
	 * UTF-8 编码 byte[] 数据,生成base64字符串;
	 */
	@Override
	public byte[] encode(byte[] data) {
		String encode = Base64.encode(data);
		byte[] result = null;
		if (null != encode) {
			try {
				// If the charset lookup fails, the result stays null, just as null input to decode
				// returns null.
				result = encode.getBytes(UTF8_CHARSET);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return result;
	}
	
	/**
	 * 使用UTF8解码失败,返回null;
	 */
	@Override
	public byte[] decode(byte[] encode) {
		byte[] result = null;
		try {
			if (encode != null) {
				String t = new String(encode, UTF8_CHARSET);
				result = Base64.decode(t);
			}
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

	/**
	 * 使用UTF8编码bytes;	
	 */
	@Override
	public String encodeBytesToUTF8(byte[] data) {
		return Base64.encode(data);
	}
	
	@Override
	public byte[] decodeUTF8ToBytes(String encode) {
		return Base64.decode(encode);
	}
}
