/*
 * Represents a friend or a header row as it moves between JSON in preferences, Parcels and the
 * friends adapters. fromJson tags every entry with the platform name it is given, but toJson
 * writes only id, name and nickname. The platform is therefore lost on the way out and must be
 * passed back in when the list is reloaded.
 */
package com.lorsatec.funnycamera.share.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorsatec.funnycamera.config.PinyinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend on one platform: the @name used in the share text, the nick shown in lists and the
 * platform (weibo) name. Built with only a label (no platform), it is a section header row.
 */
public final class FriendsInfo implements Parcelable {

	/**
	 * Starts empty and is set only by fromJson or the parcel creator.
	 */
	private String id = "";
	private String atName;
	private String nick;
	private String weiboName;

	public FriendsInfo(String atName, String nick) {
		this.atName = atName;
		this.nick = nick;
	}

	public String getAtName() {
		return atName;
	}

	public String getNick() {
		return nick;
	}

	public String getWeiboName() {
		return weiboName;
	}

	/** Header rows have no platform. */
	public boolean isHeader() {
		return weiboName == null;
	}

	/** The lowercase first letter of the nick's pinyin initials, e.g. "z" for 张三. */
	public String getFirstChar() {
		String initials = PinyinUtil.toPinyinInitials(nick);
		// Empty initials return an empty string instead of throwing from substring.
		return initials.length() == 0 ? "" : initials.substring(0, 1).toLowerCase(Locale.US);
	}

	public static List<FriendsInfo> fromJson(JSONArray array, String weiboName) throws JSONException {
		List<FriendsInfo> friends = new ArrayList<FriendsInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			// The fallback getString("name") is evaluated first, so an item without name throws
			// JSONException even when it has a nickname. An item with only name uses that name as
			// the nick too.
			FriendsInfo info = new FriendsInfo(item.getString("name"), item.optString("nickname",
					item.getString("name")));
			info.id = item.optString("id", "");
			// Passing a null weiboName turns every parsed entry into a header row.
			info.weiboName = weiboName;
			friends.add(info);
		}
		return friends;
	}

	public static JSONArray toJson(List friends) {
		JSONArray array = new JSONArray();
		try {
			for (Object friend : friends) {
				FriendsInfo info = (FriendsInfo) friend;
				array.put(new JSONObject().put("id", info.id).put("name", info.atName)
						.put("nickname", info.nick));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(atName);
		dest.writeString(nick);
		dest.writeString(weiboName);
	}

	public static final Parcelable.Creator<FriendsInfo> CREATOR = new Parcelable.Creator<FriendsInfo>() {
		@Override
		public FriendsInfo createFromParcel(Parcel source) {
			String id = source.readString();
			// Java evaluates arguments left to right, so atName is read before nick, matching the
			// write order id, atName, nick, weiboName.
			FriendsInfo info = new FriendsInfo(source.readString(), source.readString());
			info.id = id;
			info.weiboName = source.readString();
			return info;
		}

		@Override
		public FriendsInfo[] newArray(int size) {
			return new FriendsInfo[size];
		}
	};
}
