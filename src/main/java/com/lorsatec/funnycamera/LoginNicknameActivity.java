/*
 * Asks a logged-in user for a nickname and sends it to the server. onClick checks the text
 * locally, then posts it with the app credentials from an AsyncTask. On a "success" result, the
 * nickname is stored in the "digufunny" preferences and the user moves on. New users go to
 * SendFeedsActivity with the blog extra they arrived with; users flagged with oldUserLogin go to
 * MainEntryActivity. Errors are shown inline in errorLayout.
 */
package com.lorsatec.funnycamera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.config.ApiException;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.share.model.DiguAccount;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP登录成功后的昵称输入页面
 */
public class LoginNicknameActivity extends Activity implements View.OnClickListener {

	TextView titleView, subtitleView, errorText;
	EditText nicknameInput;

	LinearLayout errorLayout;
	Button submitButton;
	ProgressDialog progressDialog;

	private final String nicknameUrl = ApiConfig.apiBaseUrl + "huotusns/sns/setnickname";

	String blog;
	boolean oldUserLogin;

	@Override
	public void onClick(View v) {
		String nickname = this.nicknameInput.getText().toString();
		boolean nicknameFlag = false;
		// Checks run in order and stop at the first failure: empty, then length, then characters.
		// Length uses the trimmed text, so "  a  " fails as 1 character.
		if (nickname.trim().equals("")) {

			errorText.setText(getResources().getString(
					R.string.nickname_prompt_notnull));
			errorLayout.setVisibility(View.VISIBLE);
		} else {

			if (nickname.trim().length() < 2 || nickname.trim().length() > 30) {
				errorText.setText(getResources().getString(
						R.string.nickname_prompt_sizeerror));
				errorLayout.setVisibility(View.VISIBLE);
			} else {

				// 只允许字母、数字和汉字
				Pattern pattern = Pattern.compile("([A-Za-z0-9\u4e00-\u9fa5]+)");
				// matches requires the whole untrimmed string to fit, so leading or trailing
				// spaces that passed the length check are rejected here. The ranges allow ASCII
				// letters, digits and the common CJK ideograph block.
				Matcher matcher = pattern.matcher(nickname);

				nicknameFlag = matcher.matches();
				if (!nicknameFlag) {
					errorText.setText(getResources().getString(
							R.string.nickname_prompt_charerror));
					errorLayout.setVisibility(View.VISIBLE);
				} else {

					

					// The dialog was built in onCreate and is dismissed in onPostExecute whatever
					// the outcome.
					progressDialog.show();
					
					PostParameter[] parsm = new PostParameter[3];

					parsm[0] = new PostParameter("nickName", nickname);

					// 添加应用KEY
					parsm[1] = new PostParameter("client_id",
							DiguAccount.getAppKey());
					// 应用密钥
					parsm[2] = new PostParameter(
							"client_secret",
							DiguAccount.getAppSecret());

					// The request runs off the UI thread; its reply or failure is handled back on it.
					new AsyncTask<Object, Object, Object>() {
						@Override
						protected Object doInBackground(Object... params) {
							try {
								// A thrown ApiException is returned as the result, so
								// onPostExecute can rethrow it on the UI thread and take the
								// shared error path.
								return HttpRequestUtil.request(LoginNicknameActivity.this, nicknameUrl, "POST", parsm);
							} catch (ApiException e) {
								return e;
							}
						}

						@Override
						protected void onPostExecute(Object reply) {
							try {
								if (reply instanceof ApiException) {
									throw (ApiException) reply;
								}
								String result = (String) reply;

								// A null or empty reply falls through with no error message; only
								// the dialog is dismissed below.
								if (result != null && !result.equals("")) {

									if (!isFinishing() && progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
							
									JSONObject json = new JSONObject(result);

									String flag = json.optString("result", "");
									// Only the exact string "success" counts. Any other result is
									// checked for error code "3", and other codes show nothing.
									if (flag.equals("success")) {
								
										Analytics.onEvent(LoginNicknameActivity.this, "click_submit_nickname");
								
										SharedPreferences sp = getSharedPreferences(
												"digufunny",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sp.edit();
										editor.putString("nickName", nickname);

										// commit writes synchronously before the next screen
										// starts.
										editor.commit();

										Intent newintent = new Intent();

										if (!oldUserLogin) {
											newintent.putExtra("blog", blog);
											newintent
													.setClass(getApplicationContext(),
															SendFeedsActivity.class);
										} else {
											newintent.setClass(getApplicationContext(),
													MainEntryActivity.class);
										}

										startActivity(newintent);

										finish();
									} else {
										String err = json.optString("errorCode", "");
										if (err.equals("3")) {
											errorText.setText(getResources().getString(
													R.string.nickname_prompt_sizers));
											errorLayout.setVisibility(View.VISIBLE);
											// Returning here skips the final dismiss, which
											// already ran above because the reply was non-empty.
											return;
										}

									}

								}

							} catch (ApiException e) {

								e.printStackTrace();
								errorText.setText(getResources().getString(R.string.request_error_msg));
								errorLayout.setVisibility(View.VISIBLE);
							} catch (JSONException e1) {

								e1.printStackTrace();
								errorText.setText(getResources().getString(R.string.request_error_msg));
								errorLayout.setVisibility(View.VISIBLE);
							}
					
							// Covers the error paths, where the earlier dismiss did not run. After
							// finish() on success, isFinishing is true and this is skipped.
							if (!isFinishing() && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}.execute();

				}

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Analytics.onEvent(this, "view_login_nickname");
		
		setContentView(R.layout.login_nickname);

		blog = getIntent().getStringExtra("blog");

		// Defaults to false, so a missing extra is treated as a new user.
		oldUserLogin = getIntent().getBooleanExtra("oldUserLogin", false);
		titleView = (TextView) findViewById(R.id.nickname_title_text);
		subtitleView = (TextView) findViewById(R.id.nickname_subtitle);
		nicknameInput = (EditText) findViewById(R.id.nickname_inputtext);
		errorText = (TextView) findViewById(R.id.nickname_error_text);
		errorLayout = (LinearLayout) findViewById(R.id.nickname_errortext_layout);
		submitButton = (Button) findViewById(R.id.nickname_submit_button);
		submitButton.setOnClickListener(this);

		// Built once here and reused by every submit; onClick relies on it not being null.
		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("提交中...");

		// Returning users see no title and a different subtitle.
		if (oldUserLogin) {

			titleView.setVisibility(View.GONE);
			subtitleView.setText(this.getResources().getString(
					R.string.wickname_old_user_subtitle));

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

}
