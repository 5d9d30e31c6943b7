package com.lorsatec.funnycamera.data;

import org.json.JSONObject;

public interface MessageParser {
	
	/**
	 * Fills message's fields from json; called from the Message2 constructor.
	 */
	public void parse(Message2 message, JSONObject json);
	

}
