package com.lorsatec.funnycamera.data;

import org.json.JSONObject;

public interface MessageParser {
	
	/**
	 * Fills message's fields from json; called from the Message constructor.
	 */
	public void parse(Message message, JSONObject json);
	

}
