package com.brivono.provider;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one GpsLocationSource and one CellWifiSource and returns the JSON merged from all sources.
 */
public class LocationSourceManager {
	public static String ANDROID_API_KEY = "androidApi";
	public static String CELL_WIFI_KEY = "cellAndWifi";

	/**
	 * params is replaced by the sources' shared object when a source calls back. Until then it is
	 * empty.
	 */
	ResultListener callback = new ManagerCallback(this);
	RequestParams params = new RequestParams();
	private Context context;
	private static LocationSourceManager instance;
	private Map sources = null;
	public static String BLUETOOTH_KEY = "bluetooth";

	private LocationSourceManager(Context context) {
		this.sources = new HashMap();

		this.context = context;
		this.sources.put(ANDROID_API_KEY,
				new GpsLocationSource(this.context, this.callback));
		this.sources.put(CELL_WIFI_KEY,
				new CellWifiSource(this.context, this.callback));

		refreshSources(); // call once on creation
	}

	public static LocationSourceManager getInstance(Context context) {
		if (instance == null) {
			synchronized (LocationSourceManager.class) {
				instance = new LocationSourceManager(context);
			}
		}
		// A different context object replaces the instance with a new manager and new sources. The
		// old sources stop polling and their location updates are removed first.
		if (context != instance.context) {
			for (Iterator sit = instance.sources.values().iterator(); sit.hasNext();) {
				LocationSource old = (LocationSource) sit.next();
				old.stop();
				if (old instanceof GpsLocationSource)
					old.locationManager.removeUpdates((GpsLocationSource) old);
			}
			instance = null;
			synchronized (LocationSourceManager.class) {
				instance = new LocationSourceManager(context);
			}
		}
		return instance;

	}

	private void refreshSources() {
		if ((this.sources != null)) {
			for (Iterator sit = this.sources.entrySet().iterator(); sit
					.hasNext();) {
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) sit
						.next();
				String key = entry.getKey();
				Object obj = entry.getValue();
				if ((obj instanceof LocationSource)) {
					LocationSource source = (LocationSource) obj;
					// For CellWifiSource this notifies once, rebuilding its cell and Wi-Fi payload
					// on every refresh. For GpsLocationSource it also ends the poll thread.
					source.stop();
					if ((source instanceof BluetoothSource)) {
						BluetoothSource bts = (BluetoothSource) source;
						if ((bts != null) && (bts.isBluetoothEnabled())) {
							if ((!bts.isDiscovering()) && (!bts.isReady())) {
								bts.setSlowInterval();
								bts.setPolling(true);
							}
						}

						if ((bts != null) && (!bts.isBluetoothEnabled())) {
							this.params.remove(bts.getProviderName());
							bts.resetPolling();
						}
					} else if ((source instanceof GpsLocationSource)) {
						GpsLocationSource gps = (GpsLocationSource) source;
						if (gps != null) {
							if (gps.hasProviders()) {
								// there are providers
								if (gps.isWaitingForProvider()) {
									// Registers updates only if a reset has cleared them.
									gps.requestUpdates(gps.getEnabledProviders());
								}

								// ready stays true after the first poll, so this starts a poll
								// thread only before then or after an interrupt.
								if (!gps.isReady()) {
									gps.setPolling(true);
								}
							} else {
								// With no enabled providers, the stale "api" entry is dropped.
								this.params.remove(gps.getProviderName());
								gps.resetPolling();
							}

						}
					}
				}
			}
		}

	}

	/**
	 * Refreshes the sources and returns the combined parameters as JSON, then
	 * schedules a reset of the Android API source.
	 * 
	 * @return String
	 */
	public final String getLocation() {
		this.refreshSources();
		String json = this.params.toJson();
		GpsLocationSource gpsSource = (GpsLocationSource) this.sources
				.get(ANDROID_API_KEY);
		if (gpsSource != null)
			gpsSource.scheduleReset();
		return json;
	}
}
