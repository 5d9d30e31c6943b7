/*
 * Keeps one JSON-object string per provider name and merges them into a single object. toJson
 * strips each value's outer braces and joins the bodies with commas, so {"a":1} and {"b":2} become
 * {"a":1,"b":2}. The order of the merged bodies follows HashMap iteration.
 */
package com.brivono.provider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RequestParams {

	// provider name to JSON payload
	private Map entries = new HashMap();

	public final String toJson() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// iterator over the map
		for (Iterator eit = entries.entrySet().iterator(); eit.hasNext();) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) eit.next();
			String key = entry.getKey();
			String value = entry.getValue().toString();
			sb.append(value.substring(1, value.length() - 1));
			if (eit.hasNext())
				sb.append(",");
		}sb.append("}");
		String result = sb.toString();
		System.out.println(result);
		return result;
	}

	public final void remove(String key) {
		if (!key.equals(null) && !key.equals("")) {
			entries.remove(key);
		}
	}

	public final void put(String key, String val) {
		// Empty payloads are ignored, so a blank update leaves the provider's earlier entry in
		// place.
		if (!val.equals(null) && !val.equals("")) {
			entries.put(key, val);
		}
	}

}
