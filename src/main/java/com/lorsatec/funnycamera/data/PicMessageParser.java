/*
 * Fills a PicMessage like BaseMessageParser, but a missing url becomes "no value" rather than
 * null, and "unhandledpicn" is stored with a default of 0. Because of the cast, only PicMessage
 * instances can be passed.
 */
package com.lorsatec.funnycamera.data;

import org.json.JSONObject;

public final class PicMessageParser implements MessageParser {

	public PicMessageParser() {

	}
	@Override
	public final void parse(Message message, JSONObject json) {
		message.head = json.optString("head", "no value");
		message.content = json.optString("content", "no value");
		message.type = MessageType.fromCode(json.optInt("type", 0));
		message.url = json.optString("url", "no value");
		message.messageId = json.optLong("id", 0);
		((PicMessage) message).setUnhandledPicn((json.optInt("unhandledpicn",
				0)));
	}
}
