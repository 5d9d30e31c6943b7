/*
 * Only names the qzone platform, its label and its icon; behaviour comes from ShareAccount.
 */
package com.lorsatec.funnycamera.share.model;

import com.lorsatec.funnycamera.R;

/**
 * The QQ zone account.
 */
public final class QzoneAccount extends ShareAccount {

	QzoneAccount() {
		super("qzone", R.string.shareto_qzone, R.drawable.share_qzone);
	}
}
