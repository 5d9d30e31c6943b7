/*
 * Gives the "sina" blog name its label and icon; all behaviour comes from WebAuthAccount.
 */
package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.R;

/**
 * The Sina weibo account (web sign-in, friends list).
 */
public final class SinaShare extends WebAuthAccount {

	SinaShare() {
		super("sina", R.string.shareto_sina, R.drawable.share_sina);
	}
}
