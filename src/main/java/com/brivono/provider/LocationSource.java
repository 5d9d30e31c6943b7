package com.brivono.provider;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for one kind of location data. Each source writes its payload under providerName into one
 * params object shared by all sources, then passes that object to every listener.
 */
public abstract class LocationSource {
	protected Context context;
	protected String providerName = "androidProvider";
	/**
	 * Monitor that PollingRunnable waits on between polls. Nothing here notifies it, so each wait
	 * runs the full intervalMs.
	 */
	Object lock = new Object();

	protected LocationManager locationManager;
	protected TelephonyManager telephonyManager;
	protected WifiManager wifiManager;
	protected boolean active = true;
	protected boolean polling = false;

	// number of decimal places kept for coordinates
	protected static int scale = 5;

	boolean ready = false;
	/**
	 * Wait between polls in milliseconds. setSlowInterval raises it from 30 s to 60 s.
	 */
	protected Long intervalMs = 30000L;

	// shared params object - one for all sources
	private static RequestParams sharedParams = new RequestParams();

	protected String payload = "";

	// list of callbacks
	protected List callbacks;

	/**
	 * Accessor for static shared params object.
	 * 
	 * @return RequestParams
	 */
	private static RequestParams getSharedParams() {
		synchronized (sharedParams) {
			return sharedParams;
		}
	}

	/**
	 * Basic initialization happens here.
	 * 
	 * @param context
	 */
	private LocationSource(Context context) {
		super();
		this.context = context;
		this.callbacks = new ArrayList();
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
	}

	public LocationSource(Context context, ResultListener listener) {
		this(context);

		// A listener passed twice is stored once.
		if (!callbacks.contains(listener))
			this.callbacks.add(listener);
	}

	/**
	 * @return the providerName
	 */
	public final String getProviderName() {
		return this.providerName;
	}

	/**
	 * Starts polling in a new thread, or notifies listeners once when polling
	 * is turned off.
	 */
	protected final void setPolling(boolean polling) {
		// A running poll thread checks this flag on every loop, so false ends it after its current
		// wait. Each true starts another thread, even if one is already running.
		this.polling = polling;
		if (this.polling) {
			PollingRunnable pollingRunnable = new PollingRunnable(this);
			(new Thread(pollingRunnable)).start();
		} else {
			// notifyListeners for last time and return
			try {
				this.notifyListeners();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * @return the ready
	 */
	public final synchronized boolean isReady() {
		return this.ready;
	}

	public final void stop() {
		// When active is false, stop does nothing.
		if (active) {
			this.setPolling(false);
		}
	}

	public final void setSlowInterval() {
		intervalMs = 60000L;
	}

	/**
	 * Turns polling off if the source is ready.
	 */
	public final void resetPolling() {
		// Only clears the flag. Unlike setPolling(false), listeners are not notified.
		if (this.ready)
			polling = false;
	}

	/**
	 * Notifies all listeners that LocationSource has some results.
	 */
	protected synchronized void notifyListeners() {
		// store this source's payload and call back each listener separately

		getSharedParams().put(this.providerName, this.payload);

		synchronized (sharedParams) {
			for (Iterator it = this.callbacks.iterator(); it.hasNext();) {
				ResultListener listener = (ResultListener) it.next();
				// Every listener gets the same shared object rather than a copy, so later puts
				// from any source show up in it.
				listener.onParamsReady(sharedParams);
			}
		}

	}
}
