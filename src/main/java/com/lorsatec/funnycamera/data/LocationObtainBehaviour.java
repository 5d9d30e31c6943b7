/*
 * Fetches the news payload like HttpObtainBehaviour, but sends the device location as POST
 * parameters. The location comes as a JSON string from LocationSourceManager and is read as an
 * object "loc" holding "la" and "lo". The result is an empty string when offline or when the
 * request throws.
 */
package com.lorsatec.funnycamera.data;

import android.content.Context;
import android.text.TextUtils;

import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.brivono.provider.LocationSourceManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationObtainBehaviour implements  ObtainBehaviour {
	
	private Context context;

	@Override
	public final String obtain(Context context) {
		String response = "";
		this.context = context;
		LocationSourceManager locMan = LocationSourceManager.getInstance(context);
		locMan.getLocation();
		// Both stay "1" when there is no location string, when it has no "loc" object, or when it
		// fails to parse.
		String la="1";
		String lo="1";
		String loca=locMan.getLocation();
		if(!TextUtils.isEmpty(loca)){
			try {
				JSONObject location = new JSONObject(loca);
				JSONObject locResult = location.optJSONObject("loc");
				if(locResult!=null){
					// If a "loc" object is present but lacks the la or lo key, that value becomes
					// "360" instead of "1".
					la=locResult.optString("la","360");
					lo=locResult.optString("lo","360");
				}
			} catch (JSONException e) {
				System.out.println(e.getMessage());
			}
		}
		// x carries la and y carries lo.
		PostParameter[] params  = new PostParameter[] {
			    new PostParameter("x", la),
			    new PostParameter("y", lo)
			 };
		try {
			if (SystemUtil.isNetworkAvailable(context)) {
				String uri = ApiConfig.apiBaseUrl + "pendantNew/androidNews";
				response = HttpRequestUtil.request(context, uri, "POST",params);
				System.out.println(this.toString() + response);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HttpObtainBehaviour.obtain : ");
		return builder.toString();
	}
}
