package com.brivono.provider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Source backed by LocationManager providers. It keeps one best fix and publishes it as JSON under
 * "api".
 */
public final class GpsLocationSource extends LocationSource implements
		LocationListener {
	/**
	 * One minute in ms. A fix more than 2 * TIME (120000 ms) newer than the best replaces it
	 * outright, and one that much older is dropped.
	 */
	private static final long TIME = 1000*60;
	/**
	 * Android API LocationSource requires a bit of logic, for example sometimes
	 * all available location providers might be unavailable once scan has
	 * started.
	 */
	// Idea is to remove all updates - and add only once there is provider
	boolean waitingForProvider = true;

	/**
	 * minDistance and minTime are fields, so once "gps" zeroes them, every later request for any
	 * provider also uses 0.
	 */
	private long minDistance = 50L;
	private Location bestLocation = null;

	private Long minTime = 20000L;

	public GpsLocationSource(Context context, ResultListener listener) {
		super(context, listener);
		this.providerName = "api";
		// Active, so stop() (on each refresh) turns polling off and the poll thread ends.
		this.active = true;
		this.setSlowInterval();
		// Polling starts first. Each poll's notify also calls requestProviders, so providers
		// enabled later are picked up.
		this.setPolling(true);
		// kick off
		requestProviders();
	}

	public final void requestUpdates(List providers) {
		String prov = null;
		int size = providers.size();
		for (int i = 0; i < size; i++) {
			prov = (String) providers.get(i);
			List providerList = this.locationManager.getProviders(true);
			// check if provider exits before requesting
			boolean proceed = true;
			if (!prov.equals(null) && !prov.equals("")) {
				proceed = providerList.contains(prov);
			}
			if (proceed) {
				// gps: request updates without time or distance limits
				if (prov.equals("gps")) {
					minDistance = 0;
					minTime = (long) 0;
				}
				this.locationManager.requestLocationUpdates(prov, minTime,
						minDistance, this, Looper.getMainLooper());
			}
		}

	}

	/**
	 * Private method called once providers become available.
	 */
	private void requestProviders() {
		if (waitingForProvider) {
			List providers = this.locationManager.getProviders(true);
			if (providers.size() > 0) {
				this.requestUpdates(providers);
				// Set only after a request was made. With no enabled providers, the next call
				// tries again.
				this.waitingForProvider = false;
			}
		}
	}

	protected final void notifyListeners() {
		super.notifyListeners();
		this.requestProviders();
	}

	/**
	 * @return all enabled providers
	 */
	public final List getEnabledProviders() {
		return this.locationManager.getProviders(true);
	}

	/**
	 * @return the hasProviders
	 */
	public final boolean hasProviders() {
		return this.locationManager.getProviders(true).size() > 0;
	}

	/**
	 * @return the waitingForProvider
	 */
	public final boolean isWaitingForProvider() {
		return waitingForProvider;
	}

	public final synchronized void scheduleReset() {
		(new Thread(new DelayedResetTask(this))).start();
	}

	public final void onLocationChanged(Location location) {
		boolean isBetterLocation = true;

		// filter out bad locations
		if (bestLocation != null) {
			long timeDelta = location.getTime() - bestLocation.getTime();
			// much newer - accept location
			if (timeDelta > TIME * 2) {
				isBetterLocation = true;
			}
			// much older - ignore
			else if (timeDelta < -TIME * 2) {
				isBetterLocation = false;
			} else {
				boolean isNewer = timeDelta > 0;

				// check if the new location's accuracy is better that our current
				// accurate location
				int diff = (int) (location.getAccuracy() - bestLocation
						.getAccuracy());
				// significantly less accurate (more than 200m worse)
				boolean isSignificantlyLessAccurate = diff > 200;
				// determine if less accurate
				boolean isLessAccurate = diff > 0;
				// determine if more accurate
				boolean isMoreAccurate = diff < 0;

				boolean isFromSameProvider = isSameProvider(location.getProvider(),
						bestLocation.getProvider());

				// More accurate always wins. A newer fix that is not less accurate wins. A newer
				// fix from the same provider at most 200 m worse wins. Example: best 20 m, new 150
				// m, newer, same provider gives diff 130, so it is accepted.
				if (isMoreAccurate) {
					isBetterLocation = true;
				} else if (isNewer && !isLessAccurate) {
					isBetterLocation = true;
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					isBetterLocation = true;
				} else {
					isBetterLocation = false;
				}
			}
		}

		// keep the better location
		if (isBetterLocation) {
			this.bestLocation = location;
		}

		try {
			// create JSON payload and notify listeners
			String json = null;
			if (bestLocation != null) {
				JSONObject jo = new JSONObject();
				JSONObject jloc = new JSONObject();
				jloc.put("la", (new BigDecimal(bestLocation.getLatitude()))
						.setScale(scale, BigDecimal.ROUND_HALF_UP));
				jloc.put("lo", (new BigDecimal(bestLocation.getLongitude()))
						.setScale(scale, BigDecimal.ROUND_HALF_UP));
				jloc.put("al", bestLocation.getAltitude());
				jloc.put("ac", bestLocation.getAccuracy());
				jloc.put("pr", bestLocation.getProvider());
				jloc.put("t", bestLocation.getTime());
				jo.put("loc", jloc);
				json = jo.toString();
			}
			this.payload = json;
			// Calls the base method directly, so this class's override and its provider request
			// are skipped here.
			super.notifyListeners();
		} catch (JSONException e) {
			// ignored
		}
	}

	/**
	 * Checks whether two providers are the same
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		// A null provider matches only another null.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * Updates are removed after DelayedResetTask's 3 s sleep, which then sets waitingForProvider
	 * again. The immediate requestProviders acts only if already waiting.
	 */
	public final void onProviderDisabled(String provider) {
		// remove updates after a delay so that listeners are re-added
		this.scheduleReset();
		// request updates if providers are available
		this.requestProviders();
	}

	public final void onProviderEnabled(String provider) {
		// provider just came from nothing to some
		// must start listening to it
		List providers = new LinkedList();
		providers.add(provider);
		// requestUpdates still checks this provider against the enabled list.
		this.requestUpdates(providers);
	}

	public final void onStatusChanged(String provider, int status, Bundle extras) {
		// On out of service, request providers again; on available,
		// request updates for that provider
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
			requestProviders();
			break;
		case LocationProvider.AVAILABLE:
			// request changes on available provider
			List providers = new LinkedList();
			providers.add(provider);
			requestUpdates(providers);
			break;
		default:
			break;
		}
	}
}
