/*
 * The test builds one pendant from inline JSON and wires an adapter, a download holder and a
 * starter row to one folder. It then calls the picture callback before the icon saver. This checks
 * that the pendant enters the store only once both files are saved, even when the icon arrives
 * last.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantManager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A download's icon and picture are saved by two callbacks; the pendant is added whichever lands last. */
@RunWith(RobolectricTestRunner.class)
public class DownloadOrderTest {

	@Test
	public void pictureBeforeIconStillAddsThePendantOnceBothAreSaved() throws Exception {
		// Clears the PendantManager singleton so that getInstance builds a fresh store bound to
		// this test's activity.
		Field instance = PendantManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Activity market = Robolectric.setupActivity(Activity.class);
		PendantManager store = PendantManager.getInstance(market);
		// The nanoTime suffix gives each run a new id and folder, so files or entries left by
		// earlier runs cannot make containsId true early.
		String id = "order" + System.nanoTime();
		PendantListAdapter adapter = new PendantListAdapter(market, store.parsePendantsJson("{\"results\":[{\"id\":\"" + id
				+ "\",\"superClassId\":1,\"tabCode\":1,\"smallUrl\":\"http://127.0.0.1:9/s.png\",\"bigUrl\":\"http://127.0.0.1:9/b.png\"}]}"));
		Pendant pendant = (Pendant) adapter.getItem(0);
		String folder = PendantListAdapter.storageDir + id + File.separator;
		PendantDownloadHolder holder = new PendantDownloadHolder(adapter);
		PendantDownloadStarter row = new PendantDownloadStarter(adapter, holder, pendant.getSmallUrl(), pendant.getBigUrl(),
				folder + "pendant.png", 0, pendant, folder + "icon.png");
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

		// The picture callback runs first and alone, so the store must still lack the id
		// afterwards.
		new PendantDownloadCallback(adapter, folder + "pendant.png", 0, holder).onBitmap(bitmap);
		assertFalse(store.containsId(id));
		// The icon saver goes through row, which holds the pendant, so this second save is what
		// adds it.
		new IconImageSaver(row, folder + "icon.png").onBitmap(bitmap);
		assertTrue(store.containsId(id));
	}
}
