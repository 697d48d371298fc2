package c.b;

/**
 * Answer of BP.query.
 */
public interface QListener {

	/**
	 * Reports a failed query with its code and a reason text.
	 */
	void fail(int code, String reason);
}
