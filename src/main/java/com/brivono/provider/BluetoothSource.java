/*
 * Publishes a Bluetooth source that, each time it notifies listeners, registers for device-found
 * and discovery-finished broadcasts and starts a device scan. The two status checks work before
 * any notification has happened, because until then no adapter is cached and they fall back to the
 * default adapter.
 */
package com.brivono.provider;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class BluetoothSource extends LocationSource {

	private BluetoothAdapter bluetoothAdapter;

	@Override
	protected final void notifyListeners() {
		// The base call runs first, so the current payload reaches the shared params and listeners
		// before discovery is set up.
		super.notifyListeners();

		Context ctx = this.context;

		// Register the BroadcastReceiver
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		IntentFilter filter = new IntentFilter(
				BluetoothDevice.ACTION_FOUND);
		ctx.registerReceiver(this.receiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		ctx.registerReceiver(this.receiver, filter);
		// Discovery starts only when the adapter is on and idle, so repeated notifications do not
		// restart a scan that is already running.
		if (this.bluetoothAdapter.isEnabled()
				&& !this.bluetoothAdapter.isDiscovering()) {
			this.bluetoothAdapter.startDiscovery();
		}
	}

	private BroadcastReceiver receiver;

	public final boolean isDiscovering() {
		BluetoothAdapter adapter = this.bluetoothAdapter == null ? BluetoothAdapter
				.getDefaultAdapter() : bluetoothAdapter;
		return adapter.isDiscovering();
	}

	public final boolean isBluetoothEnabled() {
		return this.bluetoothAdapter == null ? BluetoothAdapter
				.getDefaultAdapter().isEnabled() : bluetoothAdapter.isEnabled();
	}

	protected BluetoothSource() {
		super(null, null);
	}

}
