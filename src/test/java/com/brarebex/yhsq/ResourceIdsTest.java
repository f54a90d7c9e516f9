/*
 * Uses reflection to compare each static int field of the app's R classes with the id that the
 * built resources give the same name, and with com.base.R wherever that class has the field as
 * well.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every resource the build defines has the id that the committed R classes give it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void definedResourcesKeepTheirCommittedIds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int defined = 0;
		for (Class<?> type : R.class.getClasses()) {
			// styleable holds attribute arrays and indexes, not resource ids, so it is skipped.
			if (type.getSimpleName().equals("styleable"))
				continue;
			Class<?> base = null;
			// base stays null when com.base.R has no class of this kind; the resulting
			// NullPointerException is caught below.
			for (Class<?> c : com.base.R.class.getClasses())
				if (c.getSimpleName().equals(type.getSimpleName()))
					base = c;
			for (Field f : type.getFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class)
					continue;
				int id = f.getInt(null);
				try {
					assertEquals(f.getName(), id, base.getField(f.getName()).getInt(null));
				} catch (NoSuchFieldException | NullPointerException onlyInApp) {
					// com.base.R holds the library's part only
				}
				String kind = type.getSimpleName(), pkg = "com.brarebex.yhsq";
				int built = res.getIdentifier(f.getName(), kind, pkg);
				// Resource names such as style names contain dots that R fields write as
				// underscores, so the dotted form is tried second.
				if (built == 0)
					built = res.getIdentifier(f.getName().replace('_', '.'), kind, pkg);
				if (built == 0)
					continue; // not defined by this build
				assertEquals(kind + "/" + f.getName(), id, built);
				defined++;
			}
		}
		// Requiring more than 1000 matches stops the test from passing when lookups find nothing.
		assertTrue(defined > 1000);
	}
}
