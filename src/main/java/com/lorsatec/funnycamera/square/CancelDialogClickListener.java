/*
 * Handles the "取消" button of the share prompt that FunnyMeShareCallback shows after a successful
 * submit: it reaches the detail activity through that callback, hides the like and unlike buttons
 * and shows the status layout.
 */
package com.lorsatec.funnycamera.square;

import android.content.DialogInterface;
import android.view.View;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final FunnyMeShareCallback parent;

	CancelDialogClickListener(FunnyMeShareCallback funnyMeShareCallback) {
		this.parent = funnyMeShareCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		//隐藏喜欢和不喜欢按钮，显示状态栏
		parent.activity.likeButton.setVisibility(View.GONE);
		parent.activity.unlikeButton.setVisibility(View.GONE);
		parent.activity.statusLayout.setVisibility(View.VISIBLE);
	}
}
