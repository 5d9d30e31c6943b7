/*
 * Only names the renren platform, its label and its icon; behaviour comes from ShareAccount.
 */
package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.R;

/**
 * The Renren account.
 */
public final class RenrenAccount extends ShareAccount {

	RenrenAccount() {
		super("renren", R.string.shareto_renren, R.drawable.share_renren);
	}
}
