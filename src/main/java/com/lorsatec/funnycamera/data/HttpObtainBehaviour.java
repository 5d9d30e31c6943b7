/*
 * Fetches the news payload with a POST that carries no parameters, and only when the network is
 * available. It returns an empty string when offline or when the request throws. MessageCenter and
 * RecordableObtainBehaviour both treat an empty result as nothing fetched.
 */
package com.lorsatec.funnycamera.data;

import android.content.Context;

import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.layout.SystemUtil;

public final class HttpObtainBehaviour implements ObtainBehaviour {

	private Context context;

	@Override
	public final String obtain(Context context) {
		String response = "";
		this.context = context;
		try {
			if (SystemUtil.isNetworkAvailable(context)) {
				String uri = ApiConfig.apiBaseUrl + "pendantNew/androidNews";
				response = HttpRequestUtil.request(context, uri, "POST", new PostParameter[0]);
				System.out.println(this.toString() + response);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * This label is the prefix when the response is logged.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HttpObtainBehaviour.obtain : ");
		return builder.toString();
	}

}
