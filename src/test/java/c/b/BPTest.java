/*
 * Checks BP's argument handling and its failure path when no payment plug-in can load. init
 * rejects an empty key or a null context with IllegalArgumentException. pay and query report bad
 * arguments through their listeners, which record each failure as its code and reason.
 */
package c.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BPTest {
	private final List<String> fails = new ArrayList<String>();
	/**
	 * Both listeners write to one list, so the order of the failures can be asserted.
	 */
	private final PListener pay = (code, reason) -> fails.add(code + " " + reason);
	private final QListener query = (code, reason) -> fails.add(code + " " + reason);

	@Test
	public void initNeedsAContextAndAKeyAndPayAndQueryCheckTheirArguments() {
		assertEquals("AppKey cannot be null", assertThrows(IllegalArgumentException.class,
				() -> BP.init(RuntimeEnvironment.getApplication(), "")).getMessage());
		assertThrows(IllegalArgumentException.class, () -> BP.init(null, "k"));
		BP.pay("兑换码", "1", -0.01, true, pay);
		BP.query("", query);
		assertEquals(List.of("10003 money cannot be less than 0", "5277 order id cannot be null"), fails);
	}

	@Test
	public void withoutThePlugInPayAndQueryAnswerFailure() {
		BP.init(RuntimeEnvironment.getApplication(), "00000000000000000000000000000000");
		BP.pay("兑换码", "1", 7, false, pay);
		BP.query("order-1", query);
		assertEquals(2, fails.size());
		// Every failure begins with the load-failure reason and ends with the version tag; the
		// text between them is not checked.
		for (String f : fails)
			assertTrue(f, f.startsWith("-2 load so library failed") && f.endsWith(",Ver:9"));
	}
}
