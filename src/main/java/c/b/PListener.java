package c.b;

/**
 * Answer of BP.pay.
 */
public interface PListener {

	/**
	 * Reports a failure. MainActivity shows only the reason, in a long toast.
	 */
	void fail(int code, String reason);
}
