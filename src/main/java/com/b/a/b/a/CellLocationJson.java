/*
 * Turns a GSM cell location into a JSON object with the keys ci, lac, mcc and mnc. The last two
 * come from an operator string that is split after its third character.
 */
package com.b.a.b.a;

import android.telephony.gsm.GsmCellLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基站定位信息的JSON格式工具类
 * 
 */
public final class CellLocationJson {

	/**
	 * 取运营商编码第三位之后的部分作为MNC
	 */
	public static int parseMnc(String operator) {
		// For "46001" this parses "01" to 1, and parseMcc gives 460.
		return (operator != null && operator.length() >= 3) ? Integer
				.parseInt(operator.substring(3)) : 0;
	}

	/**
	 * 取运营商编码的前三位作为MCC
	 */
	public static int parseMcc(String operator) {
		return (operator != null && operator.length() >= 3) ? Integer
				.parseInt(operator.substring(0, 3)) : 0;
	}

	public static JSONObject cellToJson(GsmCellLocation cell, String operator)
			throws JSONException {
		JSONObject cellJson = new JSONObject();
		cellJson.put("ci", cell.getCid());
		cellJson.put("lac", cell.getLac());
		cellJson.put("mcc", parseMcc(operator));
		cellJson.put("mnc", parseMnc(operator));
		return cellJson;
	}
}
