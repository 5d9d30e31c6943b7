/*
 * Reuses FriendsPairAdapter rows but returns false from showsAtName, so the @name view is GONE and
 * each row shows only the nick.
 */
package com.lorsatec.funnycamera.share.beans;

import android.content.Context;

import java.util.List;

/**
 * Friends by nick only.
 */
public final class FriendsNameAdapter extends FriendsPairAdapter {

	public FriendsNameAdapter(Context context, List friends) {
		super(context, friends);
	}

	@Override
	boolean showsAtName() {
		return false;
	}
}
