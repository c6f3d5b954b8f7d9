/*
 * Checks CustomURLActivity's handling of gcsurvey links. The URL in the "survey" parameter is
 * opened with the synergy id appended, and other targets are refused. It runs on its own
 * Robolectric runner and does not start Main.
 */
package com.ea.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomURLActivityTest {
	@Test
	public void surveyLinkOpensWithTheSynergyId() throws Exception {
		// the engine hands the id over through this private static method
		Method setId = CustomURLActivity.class.getDeclaredMethod("s3eCustomURLSetSynergyId", String.class);
		setId.setAccessible(true);
		// The receiver is null because the method is static. The id stays set for the activities
		// built afterwards.
		setId.invoke(null, "S42");
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("gcsurvey://open?survey=" + Uri.encode("https://survey.example/q?id=1")));
		CustomURLActivity activity = Robolectric.buildActivity(CustomURLActivity.class, link).setup().get();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The survey URL already has a query, so the id is joined with "&synergyId=".
		assertEquals("https://survey.example/q?id=1&synergyId=S42", opened.getDataString());

		// A survey parameter with another scheme starts no activity at all.
		Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("gcsurvey://open?survey=" + Uri.encode("market://details?id=x")));
		CustomURLActivity refused = Robolectric.buildActivity(CustomURLActivity.class, other).setup().get();
		assertNull(shadowOf(refused).getNextStartedActivity());
	}
}
