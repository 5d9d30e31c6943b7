/*
 * Holds mutable base URLs; Analytics appends endpoint names straight to apiBaseUrl, so its
 * trailing slash must stay.
 */
package com.lorsatec.funnycamera.config;

public final class ApiConfig {
	static public String apiBaseUrl = "http://android-api.photoapp.example:8088/";
	static public String imageCdnUrl = "http://images-cdn.photoapp.example/";
}
