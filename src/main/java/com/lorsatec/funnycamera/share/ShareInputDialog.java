/*
 * Full-height dialog where the user types two values. SaveClickListener stores them on the account
 * as access and refresh tokens and then notifies the OauthListener; the other button just closes
 * the dialog. The layout is set and the views are found in the constructor, so the fields are
 * ready before show or onCreate.
 */
package com.lorsatec.funnycamera.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.OauthListener;

public final class ShareInputDialog extends Dialog {
	ShareAccount account;
	OauthListener shareHelper;
	Context context;
	EditText titleEdit;
	EditText contentEdit;

	public ShareInputDialog(Context context, ShareAccount account,
			OauthListener inHelper) {
		super(context, R.style.FullHeightDialog);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_input);
		shareHelper = inHelper;
		this.context = context;
		this.account = account;
		titleEdit = (EditText) findViewById(R.id.editTitle);
		contentEdit = (EditText) findViewById(R.id.editContent);
		Button save_button = (Button) findViewById(R.id.saveButton);
		Button dismiss_button = (Button) findViewById(R.id.dismissButton);
		save_button.setOnClickListener(new SaveClickListener(this));
		dismiss_button.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
