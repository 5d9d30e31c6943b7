/*
 * Adds to a web-signed account a blocking friends fetch that uses the account's token, and a list
 * of picked friends, most recent first and at most MAX_RECENT long. load reads that list back from
 * the "<blogName>.recent" preference. Friends are matched by at-name throughout.
 */
package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.share.beans.FriendsInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An account signed in through the platform's web page, with a friends list to pick @friends from
 * and the friends picked recently.
 */
public abstract class WebAuthAccount extends ShareAccount {

	static final int MAX_RECENT = 5;

	List<FriendsInfo> recentFriends = new ArrayList<FriendsInfo>();

	WebAuthAccount(String blogName, int nameResId, int iconResId) {
		super(blogName, nameResId, iconResId);
	}

	/** Asks the platform for the friends list; blocks, so callers run it in the background. Null on failure. */
	public List<FriendsInfo> getFriends() {
		// Uses the in-memory accessToken, not preferences; any exception or a non-200 reply gives
		// null.
		try {
			String reply = httpGet(authBaseUrl + getBlogName() + "/friends?access_token="
					+ URLEncoder.encode(accessToken, "UTF-8"));
			if (reply == null) {
				return null;
			}
			return FriendsInfo.fromJson(new JSONObject(reply).getJSONArray("friends"), getBlogName());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The recent friends that are still among the given friends, most recent first. */
	public List<FriendsInfo> filterFriends(List friends) {
		// The order follows recentFriends, not the given list; each recent friend matches at most
		// once, and recent friends missing from the list are dropped.
		List<FriendsInfo> result = new ArrayList<FriendsInfo>();
		for (FriendsInfo recent : recentFriends) {
			for (Object friend : friends) {
				if (recent.getAtName().equals(((FriendsInfo) friend).getAtName())) {
					result.add((FriendsInfo) friend);
					break;
				}
			}
		}
		return result;
	}

	public void addRecentFriend(FriendsInfo info) {
		// Walks backwards so that removing an entry never skips the next one. With [a,b,c,d,e],
		// adding f gives [f,a,b,c,d]; adding c gives [c,a,b,d,e].
		for (int i = recentFriends.size() - 1; i >= 0; i--) {
			if (recentFriends.get(i).getAtName().equals(info.getAtName())) {
				recentFriends.remove(i);
			}
		}
		recentFriends.add(0, info);
		while (recentFriends.size() > MAX_RECENT) {
			recentFriends.remove(MAX_RECENT);
		}
	}

	@Override
	void load(android.content.Context ctx) {
		super.load(ctx);
		// Missing or unreadable stored JSON gives an empty list, so loading never fails because of
		// this key.
		try {
			recentFriends = FriendsInfo.fromJson(new JSONArray(prefs().getString(
					getBlogName() + ".recent", "[]")), getBlogName());
		} catch (Exception e) {
			recentFriends = new ArrayList<FriendsInfo>();
		}
	}
}
