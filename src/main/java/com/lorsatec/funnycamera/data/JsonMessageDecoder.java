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
				Message m;
				// A funny-me count is always a PicMessage, with 0 when "unhandledpicn" is absent.
				if (jobject.optString("unhandledpicn", "no value") != "no value"
						|| jobject.optInt("type", 0) == MessageType.NUM_FUNNYME.getCode()) {
					m = new PicMessage(new PicMessageParser(), jobject);
				} else {
					m = new Message(new BaseMessageParser(), jobject);
				}
				// A message already held (same id) is not added, so it is not notified again.
				if (!ms.contains(m)) {
					ms.add(m);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
