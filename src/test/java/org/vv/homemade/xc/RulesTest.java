/*
 * Checks the rules the screens rely on. ChineseCode looks only at the default locale and converts
 * to traditional. VVSharedPreferences merges each stored set into what it already holds and can
 * remove single values.
 */
package org.vv.homemade.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.business.ChineseCode;
import org.vv.business.VVSharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void chineseCodeConvertsOutsideMainlandChinaOnly() {
		// The default locale is global to the JVM, so it is restored in finally to keep other
		// tests unaffected.
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.CHINA);
			assertTrue(ChineseCode.isCN());
			Locale.setDefault(Locale.TAIWAN);
			assertFalse(ChineseCode.isCN());
		} finally {
			Locale.setDefault(locale);
		}
		// Conversion does not depend on the locale, so it is checked after restoring it.
		assertEquals("毛氏紅燒肉", ChineseCode.toLong("毛氏红烧肉"));
	}

	@Test
	public void preferencesStoreReadAndRemoveEachValue() {
		Context context = RuntimeEnvironment.getApplication();
		VVSharedPreferences preferences = new VVSharedPreferences("favorite");
		// No value is stored yet, which gives an empty set rather than null.
		assertTrue(preferences.getStringSet(context).isEmpty());
		preferences.putStringSet(context, Set.of("剁椒魚頭", "辣椒炒肉"));
		// A second put adds to the stored set instead of replacing it, so both titles remain.
		preferences.putStringSet(context, Set.of("辣椒炒肉"));
		assertEquals(Set.of("剁椒魚頭", "辣椒炒肉"), preferences.getStringSet(context));
		// Removing one value leaves the others in the set.
		preferences.remove(context, "剁椒魚頭");
		assertEquals(Set.of("辣椒炒肉"), preferences.getStringSet(context));
	}
}
