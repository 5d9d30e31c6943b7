/*
 * Feedback form. The submit listener calls submitFeedback, which shows a progress dialog and hands
 * the app key, secret, content and contact to ShareSender. The reply comes back through
 * onShareResult, which confirms and closes the screen, or through onShareError. Both callbacks
 * dismiss the dialog if it is showing.
 */
package com.lorsatec.funnycamera;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.utils.ShareCallback;
import com.lorsatec.funnycamera.share.utils.ShareSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends user feedback. It implements ShareCallback so that ShareSender reports the reply back to
 * this activity.
 */
public class FeedbackActivity extends BaseActivity implements ShareCallback {

	EditText contentEdit, contactEdit;
	Button submitButton, clearButton;

	final AccountManager shareManager = AccountManager.getInstance();
	ShareSender feedbackApi = new ShareSender();
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.message_feedback);
		
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		contactEdit = (EditText) findViewById(R.id.feedback_contact);
		submitButton = (Button) findViewById(R.id.feedback_submit);
		
		
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		clearButton = (Button) findViewById(R.id.feedback_clear);
		clearButton.setOnClickListener(new FeedbackCloseListener(this));
	}
	
	final void submitFeedback() {
		// Prefixing "" turns the Editable into a String for the checks below.
		String content = "" + contentEdit.getText();
		String contact = "" + contactEdit.getText();

		// The send is refused only when both fields are empty; content alone or contact alone is
		// enough.
		if (content.equals("") && contact.equals("")) {
			Toast.makeText(this, getString(R.string.message_need_content),
					Toast.LENGTH_LONG).show();
		} else {

			// The dialog is skipped while the activity is finishing, which is why both callbacks
			// check progressDialog for null before dismissing it.
			if (!isFinishing()) {
				// The last two arguments make the dialog indeterminate and cancellable. No cancel
				// listener is set, so cancelling only hides it and the send goes on.
				progressDialog = ProgressDialog
						.show(this, getString(R.string.dialog_tips),
								getString(R.string.err_network_loading), true,
								true);
			}
			List<PostParameter> parsm = new ArrayList<PostParameter>();
			// 添加应用KEY
			parsm.add(new PostParameter("client_id", DiguAccount
					.getAppKey()));
			// 应用密钥
			parsm.add(new PostParameter("client_secret",
					DiguAccount.getAppSecret()));
			parsm.add(new PostParameter("content", content));
			parsm.add(new PostParameter("contact", contact));
			// sendComments takes an array, so the list is copied into one of exact size.
			PostParameter[] pparsm = new PostParameter[parsm.size()];
			parsm.toArray(pparsm);
			// The activity is passed both as the context and as the callback that receives the
			// reply.
			feedbackApi.sendComments(pparsm, this, this);
		}
	}

	@Override
	public final void onShareError(String token) {
		// A failed send keeps the screen and what was typed, so it can be sent again.
		Toast.makeText(FeedbackActivity.this,
				getString(R.string.request_error_msg), Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public final void onShareResult(String token) {
		Toast.makeText(FeedbackActivity.this,
				getString(R.string.message_success), Toast.LENGTH_LONG).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		finish();
	}

}
