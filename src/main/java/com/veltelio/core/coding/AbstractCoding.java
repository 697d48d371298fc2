/*
 * Abstract contract for subclasses that turn bytes into bytes, or into a string, and back again;
 * no coding is given here.
 */
package com.veltelio.core.coding;

public abstract class AbstractCoding {

	public static final String UTF8_CHARSET = "UTF-8";

	public abstract byte[] encode(byte[] data);

	public abstract byte[] decode(byte[] encode);

	public abstract String encodeBytesToUTF8(byte[] data);

	public abstract byte[] decodeUTF8ToBytes(String encode);
}
