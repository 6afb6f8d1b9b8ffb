package com.dorrivel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void launcherStartsThroughTheApplicationAndShowsHome() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		ZJZBActivity activity = Robolectric.buildActivity(ZJZBActivity.class).setup().get();
		assertEquals(activity, MyApplication.getCurrentActivity());
		assertNotNull(activity.findViewById(R.id.main_content));
		assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.search));
		assertNotNull(activity.findViewById(R.id.menuLogoff));
	}
}
