/*
 * Robolectric builds this application before each test; the static block runs once per class load
 * and fixes the server settings for all tests. onCreate runs for each test's application: it
 * mounts the same temporary SD card folder again and empties the image loader's cache.
 */
package com.lorsatec.funnycamera;

import android.app.Application;
import android.os.Environment;

import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.shadows.ShadowEnvironment;

import com.lorsatec.funnycamera.config.ApiConfig;

import stubserver.StubServer;

/**
 * The application of every test and of LaunchApp (robolectric.properties): before any class of the app copies
 * the server addresses, it starts the stub server on loopback and points the app's settings at it. Several
 * classes also copy the SD card's path into static finals, so every test sees one mounted SD card.
 */
public class TestApplication extends Application {
	/**
	 * Created once in the static block and shared by every test's application, so paths copied
	 * into static finals stay valid across tests.
	 */
	static final Path sdCard;

	static {
		String url = StubServer.shared().url();
		ApiConfig.apiBaseUrl = url;
		ApiConfig.imageCdnUrl = url + "cdn/";
		com.lorsatec.funnycamera.share.model.ShareAccount.authBaseUrl = url + "oauth/";
		try {
			sdCard = Files.createTempDirectory("funnycamera-sd");
		} catch (java.io.IOException e) {
			// A static initializer cannot throw a checked exception, so the IOException is wrapped
			// and loading the class fails.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(sdCard);
		// image tasks of an earlier test never finish: the queue gives their slots back
		com.app.cache.ImageLoader.clearCache();
	}
}
