/*
 * Builds a JSON payload that describes the phone's network and surroundings, stores it under the
 * provider name "geo", and then hands it to the base notification. The payload holds the home MCC
 * and MNC parsed from the SIM operator and the radio type. It also holds a one-element "ct" array
 * for the serving cell and, when Wi-Fi is enabled and has scan results, a "wt" array of up to
 * maxScanResults access points.
 */
package com.brivono.provider;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.b.a.b.a.CellLocationJson;

public final class CellWifiSource extends LocationSource {
	// maximum wifi scan results to include
	private static int maxScanResults = 3;

	public CellWifiSource(Context context, ResultListener listener) {
		super(context, listener);
		// The shared params keep one payload per provider name, so each rebuild replaces this
		// source's previous entry.
		this.providerName = "geo";
	}

	protected final void notifyListeners() {

		try {
			String simOperator = this.telephonyManager.getSimOperator();
			int phoneType = this.telephonyManager.getPhoneType();

			int mcc = CellLocationJson.parseMcc(simOperator);
			int mnc = CellLocationJson.parseMnc(simOperator);
			JSONObject jo = new JSONObject();
			jo.put("hmcc", mcc);
			jo.put("hmnc", mnc);

			// Any phone type other than GSM or CDMA is sent with an empty "rt" value.
			if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
				jo.put("rt", "gsm");
			} else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
				jo.put("rt", "cdma");
			} else {
				jo.put("rt", "");
			}

			JSONArray jarray = new JSONArray();
			CellLocation cellLoc = this.telephonyManager.getCellLocation();
			JSONObject cellObject = null;
			if ((cellLoc != null) && (simOperator != null)) {
				simOperator.length();
			}

			Log.d("SdkVersionUtils", "Sdk version is "
					+ Integer.parseInt(Build.VERSION.SDK));

			// On ECLAIR (API 5) or later both GSM and CDMA cells are encoded, and earlier only GSM
			// cells are. For CDMA, the base station id goes in "ci", the network id in "lac", and
			// mcc/mnc come from the SIM operator.
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
				if (cellLoc instanceof GsmCellLocation) {
					cellObject = CellLocationJson.cellToJson(
							(GsmCellLocation) cellLoc, simOperator);
				}
				if (cellLoc instanceof CdmaCellLocation) {
					CdmaCellLocation loc = (CdmaCellLocation) cellLoc;
					cellObject = new JSONObject();

					cellObject.put("ci", loc.getBaseStationId());

					cellObject.put("lac", loc.getNetworkId());

					cellObject
							.put("mcc", CellLocationJson.parseMcc(simOperator));

					cellObject
							.put("mnc", CellLocationJson.parseMnc(simOperator));
				}
			} else if (cellLoc instanceof GsmCellLocation) {
				cellObject = CellLocationJson.cellToJson(
						(GsmCellLocation) cellLoc, simOperator);
			}
			// cellObject is still null here when the cell location is missing or is neither GSM
			// nor CDMA.
			jarray.put(cellObject);

			jo.put("ct", jarray);

			// add wifi scan results
			String json = null;
			// With Wi-Fi off or no scan results, the payload carries only hmcc, hmnc, rt and ct.
			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {

				final WifiInfo connectionInfo = wifiManager
						.getConnectionInfo();
				final List<ScanResult> scanResults = wifiManager
						.getScanResults();

				if (scanResults != null && !scanResults.isEmpty()) {
					Iterator<ScanResult> iter = scanResults.iterator();
					JSONArray wtJsArr = new JSONArray();
					// Stops at whichever comes first, the end of the list or maxScanResults
					// entries.
					for (int i = 0; iter.hasNext() && i < maxScanResults; i++) {
						ScanResult scanResult = iter.next();
						JSONObject jws = new JSONObject();
						String bssid = scanResult.BSSID;
						jws.put("ma", bssid);
						jws.put("f", scanResult.frequency);
						jws.put("ss", scanResult.level);

						// "iu" is added only to the entry whose BSSID matches the currently
						// connected network.
						if (connectionInfo != null
								&& connectionInfo.getBSSID() != null) {
							String currBssid = connectionInfo.getBSSID();
							if (currBssid.equals(bssid)) {
								// found the connected net
								jws.put("iu", true);
							}
						}

						wtJsArr.put(jws);

					}
					jo.put("wt", wtJsArr);
					json = jo.toString();
				} else {
					// no scan results
					json = jo.toString();
				}
			} else {
				json = jo.toString();
			}
			// A JSONException skips this assignment, so listeners are then notified with the
			// previous payload.
			this.payload = json;
		} catch (JSONException e) {
			// should not get here
		}
		// notify listeners with the new payload
		super.notifyListeners();
	}
}
