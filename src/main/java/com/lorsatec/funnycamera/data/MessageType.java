/*
 * Lists the message kinds, each with the numeric code used in the JSON "type" field and a display
 * name. Codes do not follow declaration order (NEW_VERSION is 1 and ACTIVITY_REMIND is 2), so
 * ordinal() is not the code. getCode also serves as the notification id.
 */
package com.lorsatec.funnycamera.data;

public enum MessageType {
	ACTIVITY_REMIND(2, "活动通知"),
	NEW_PENDANTS(3, "道具屋更新"),
	NEW_VERSION(1, "版本更新"), 
	NUM_FUNNYME(4, "多少玩家搞了我的照片"), 
	NUM_LIKEME(5, "多少玩家喜欢被我搞"),
	INFO_INVITEME(6,"玩家邀请我搞怪"),
	INFO_ZAN(7,"赞提醒"),
	INFO_NEAR(8,"旁边");

	MessageType(int code, String name) {
		this.code = code;
		this.name = name;
	}

	private int code;

	private String name;

	public final int getCode() {
		return code;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MessageType [code=");
		builder.append(code);
		builder.append(", name=");
		builder.append(name);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Checks each code in turn and returns null for any other value, such as the 0 that both
	 * parsers use when "type" is absent.
	 */
	public static MessageType fromCode(int code) {
		if (ACTIVITY_REMIND.code == code) {
			return MessageType.ACTIVITY_REMIND;
		} else if (NEW_PENDANTS.code == code) {
			return MessageType.NEW_PENDANTS;
		} else if (NEW_VERSION.code == code) {
			return MessageType.NEW_VERSION;
		} else if (NUM_FUNNYME.code == code) {
			return MessageType.NUM_FUNNYME;
		} else if (NUM_LIKEME.code == code) {
			return MessageType.NUM_LIKEME;
		} else if (INFO_INVITEME.code == code) {
			return MessageType.INFO_INVITEME;
		} else if (INFO_ZAN.code == code) {
			return MessageType.INFO_ZAN;
		} else if (INFO_NEAR.code == code) {
			return MessageType.INFO_NEAR;
		}
		return null;
	}

}
