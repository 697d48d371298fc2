package com.veltelio.app;

import static org.junit.Assert.assertNotNull;

import com.veltelio.core.sys.SledogSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void applicationSetsUpTheSystem() {
		assertNotNull(SledogSystem.getCurrent().getSysInfo());
	}
}
