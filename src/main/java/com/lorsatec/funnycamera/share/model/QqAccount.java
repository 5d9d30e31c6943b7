/*
 * Only names the qq platform, its label and its icon; all behaviour comes from WebAuthAccount.
 */
package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.R;

/**
 * The Tencent (QQ) weibo account (web sign-in, friends list).
 */
public final class QqAccount extends WebAuthAccount {

	QqAccount() {
		super("qq", R.string.shareto_qq, R.drawable.share_tecent);
	}
}
