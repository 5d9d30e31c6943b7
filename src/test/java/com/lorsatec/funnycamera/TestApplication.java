package com.lorsatec.funnycamera;

import android.app.Application;

import com.lorsatec.funnycamera.config.ApiConfig;

import stubserver.StubServer;

/**
 * The application of every test and of LaunchApp (robolectric.properties): before any class of the app copies
 * the server addresses, it starts the stub server on loopback and points the app's settings at it.
 */
public class TestApplication extends Application {
	static {
		String url = StubServer.shared().url();
		ApiConfig.apiBaseUrl = url;
		ApiConfig.imageCdnUrl = url + "cdn/";
		com.lorsatec.funnycamera.share.model.ShareAccount.authBaseUrl = url + "oauth/";
	}
}
