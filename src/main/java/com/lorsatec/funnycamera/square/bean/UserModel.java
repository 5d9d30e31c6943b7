/*
 * Value object for a picture's author, built from JSON or rebuilt from a Parcel; the fields never
 * change after construction.
 */
package com.lorsatec.funnycamera.square.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The author of a picture, parsed from the "user" object of a picture entry
 * ({"name", "nickName", "avatarUrl"}). Parcel order is name, nickName, avatarUrl.
 */
public class UserModel implements Parcelable {
	private String name;
	private String nickName;
	private String avatarUrl;

	public UserModel(String name, String nickName, String avatarUrl) {
		this.name = name;
		this.nickName = nickName;
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Returns null for a null object. Missing keys give empty strings.
	 */
	public static UserModel parseJsonObject(JSONObject json) {
		UserModel user = null;
		if (json != null) {
			user = new UserModel(json.optString("name", ""), json.optString("nickName", ""), json.optString("avatarUrl", ""));
		}
		return user;
	}

	public final String getName() {
		return name;
	}

	public final String getNickName() {
		return nickName;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * A raw Creator type, so createFromParcel returns Object and callers must cast.
	 */
	public static final Parcelable.Creator CREATOR = new Creator() {

		public Object createFromParcel(Parcel source) {
			// The three reads map by position onto the constructor's parameters, so they must stay
			// in writeToParcel's order or the fields would swap.
			return new UserModel(source.readString(), source.readString(), source.readString());
		}

		public Object[] newArray(int size) {
			return new UserModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(nickName);
		dest.writeString(avatarUrl);
	}
}
