/*
 * Holds one fetched message. The parsing constructor gives the message and its JSON to a
 * MessageParser, which fills head, content, type, id and url. The no-argument constructor leaves
 * every field unset. equals and hashCode depend on messageId alone, so two messages count as the
 * same when their ids match, whatever their content.
 */
package com.lorsatec.funnycamera.data;

import org.json.JSONObject;

/**
 * A fetched message whose fields are filled by the parser given to the constructor.
 */
public class Message {
	
	MessageParser parser;
	
	String head;
	
	String content;
	
	MessageType type;
	
	//消息编号
	Long messageId;
	
	String url;
	
	JSONObject json;
	
	/**
	 * True by default, so only the parsing constructor produces a message that gets notified.
	 */
	boolean notified = true;
	
	public Message() {
	}
	
	/**
	 * parse runs before notified is cleared, so if a parser sets notified, that value is then
	 * overwritten with false.
	 */
	public Message(MessageParser parser, JSONObject json){
		this.parser = parser;
		this.json = json;
		
		// The parser writes straight into this object's package-private fields.
		this.parser.parse(this, this.json);
		notified = false;
	}
	
	public final String getUrl(){
		return url;
	}

	public final void setType(MessageType type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is used rather than instanceof, so an instance of a subclass never equals a
		// plain Message, even when the ids match.
		if (getClass() != obj.getClass())
			return false;
		Message other = (Message) obj;
		// Two messages whose ids are both null are equal, for example two made with the
		// no-argument constructor. A null id and a non-null id are never equal.
		if (messageId == null) {
			if (other.messageId != null)
				return false;
		} else if (!messageId.equals(other.messageId))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the id only, to match equals.
		result = prime * result + ((messageId == null) ? 0 : messageId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Each field goes on its own tab-indented line, and a null field prints as null. The whole
		// json object and the parser are included.
		StringBuilder builder = new StringBuilder();
		builder.append("Message [");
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
