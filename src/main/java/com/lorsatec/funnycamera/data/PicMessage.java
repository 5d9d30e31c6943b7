/*
 * Extends Message with a count of unhandled pictures, which PicMessageParser fills in through
 * setUnhandledPicn while the parsing constructor runs.
 */
package com.lorsatec.funnycamera.data;

import org.json.JSONObject;

/**
 * A funny-me count message ("unhandledpicn" key or funny-me type); the count is in unhandledPicn.
 */
public final class PicMessage extends Message {
	
	/**
	 * This field is package-private and stays 0 until set; it holds the "unhandledpicn" value, or
	 * 0 when that key is absent.
	 */
	int unhandledPicn;
	
	/**
	 * Leaves every field at its default, and nothing is parsed.
	 */
	public PicMessage(){
		
	}
	
	/**
	 * Hands parsing to Message's constructor, which calls parser.parse on this object. Pass a
	 * parser that expects a PicMessage, such as PicMessageParser.
	 */
	public PicMessage(MessageParser parser, JSONObject json){
		super(parser,json);
	}

	public final void setUnhandledPicn(int unhandledPicn) {
		this.unhandledPicn = unhandledPicn;
	}
	
	public final int getUnhandledPicn(){
		return unhandledPicn;
	}

	/**
	 * Lists the count first, then the inherited fields, including the source json and the parser.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PicMessage [");
		builder.append("\n");
		builder.append("\t");
		builder.append("unhandledpicn=");
		builder.append(unhandledPicn);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("content=");
		builder.append(content);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("head=");
		builder.append(head);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("id=");
		builder.append(messageId);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("json=");
		builder.append(json);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("parser=");
		builder.append(parser);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("type=");
		builder.append(type);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("url=");
		builder.append(url);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("notified=");
		builder.append(notified);
		builder.append("\n");
		builder.append("]");
		return builder.toString();
	}
	

}
