/*
 * Lets Robolectric tests wait for background threads that post results back to the main looper.
 */
package org.vv.homemade.xc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * 等待后台线程发回主线程的消息
 */
class Background {
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 20 ms sleep, about four seconds, running queued main-thread work
		// each round before the final assertion.
		for (int i = 0; i < 200 && !done.getAsBoolean(); ++i) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
