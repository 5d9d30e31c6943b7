package com.lorsatec.funnycamera.data;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMessageDecoder implements MessageDecoder {

	@Override
	public final void decode(String source, List ms) {
		JSONObject json = null;
		JSONArray resultArray = null;
		JSONObject jobject = null;
		try {
			json = new JSONObject(source);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json != null) {
			resultArray = json.optJSONArray("results");
		}
		// A missing array ends in the catch and ms is unchanged; a bad element stops the loop
		// after the earlier ones are added.
		try {
			int length = resultArray.length();
			for (int i = 0; i < length; i++) {

				jobject = resultArray.getJSONObject(i);
				if (jobject.optString("unhandledpicn", "no value") != "no value") {
					ms.add(new PicMessage(new PicMessageParser(), jobject));
				} else {
					ms.add(new Message2(new BaseMessageParser(), jobject));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
