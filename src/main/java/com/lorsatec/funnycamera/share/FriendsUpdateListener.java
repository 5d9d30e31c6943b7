/*
 * Callbacks a friends load uses to report finished data or changes.
 */
package com.lorsatec.funnycamera.share;

public interface FriendsUpdateListener {
	void onFriendsChanged();

	void onFriendsLoaded();
}
