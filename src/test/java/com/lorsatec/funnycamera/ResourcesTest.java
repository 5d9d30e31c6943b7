/*
 * Robolectric tests check that the resources the app names exist: every layout in R.layout
 * inflates, and every font preset whose type ends in .TTF opens from the assets, all using one
 * plain Activity as the context.
 */
package com.lorsatec.funnycamera;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.lorsatec.funnycamera.textpendant.style.TextPresets;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resources and assets the code names: layouts, fonts. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Every layout inflates: its views and custom view classes exist and its attributes resolve. */
	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (Field f : R.layout.class.getFields()) {
			try {
				// f.getInt(null) reads the static layout id, and a failure is rethrown with the
				// layout's name.
				assertNotNull(inflater.inflate(f.getInt(null), null));
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + f.getName(), e);
			}
		}
	}

	/** The font files open. */
	@Test
	public void fontsOpen() {
		for (Object font : TextPresets.fonts) {
			String type = (String) ((Map) font).get("type");
			// Only presets whose type ends in upper-case .TTF are opened as asset fonts; any other
			// entry is skipped.
			if (type.endsWith(".TTF")) {
				assertNotNull(type, Typeface.createFromAsset(activity.getAssets(), type));
			}
		}
	}
}
