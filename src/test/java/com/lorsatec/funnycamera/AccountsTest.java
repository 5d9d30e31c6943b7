/*
 * Drives the app's screens through Robolectric against a stub server. Buttons are clicked, the
 * OAuth WebView's redirect is handed straight to its WebViewClient, and background work is waited
 * on with TestSupport.await, which keeps checking until its lambda yields true or a non-null value
 * and then returns that value. Each test resets the AccountManager singleton by reflection, so
 * accounts are rebuilt from preferences. The static users counter gives every test fresh user ids
 * and nicknames on the shared server.
 */
package com.lorsatec.funnycamera;

import static com.lorsatec.funnycamera.TestSupport.await;
import static com.lorsatec.funnycamera.TestSupport.serverLog;
import static com.lorsatec.funnycamera.TestSupport.signInDigu;
import static com.lorsatec.funnycamera.TestSupport.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatec.funnycamera.share.FriendsListActivity;
import com.lorsatec.funnycamera.share.OAuthDialog;
import com.lorsatec.funnycamera.share.ShareInputDialog;
import com.lorsatec.funnycamera.share.ShareSettingActivity;
import com.lorsatec.funnycamera.share.ShareStatusActivity;
import com.lorsatec.funnycamera.share.beans.FriendsInfo;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.OauthEvent;
import com.lorsatec.funnycamera.share.utils.OauthListener;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The jobs of issue 5 (accounts, sign-in, share settings, friends, feedback) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	private Context app;
	/**
	 * Static so that it keeps counting across test instances, since JUnit makes a new instance for
	 * every test.
	 */
	private static int users;

	@Before
	public void freshAccounts() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The account cache is process-wide; each test starts signed out with its own preferences.
		Field instance = AccountManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The next getInstance builds new accounts. Tests also call this midway to mimic a process
		// restart in which only the preferences survive.
		instance.set(null, null);
	}

	// ---- job 1: log in from LoginActivity -------------------------------------------------------

	@Test
	public void loginWithEachPlatformStoresTheAppTokenAndGoesOn() throws Exception {
		// Each pair is a platform blog name and the resource name of its button on LoginActivity;
		// id() resolves the names.
		String[][] buttons = { { "sina", "register_text" }, { "qq", "qq_text" }, { "qzone", "nickname_text" },
				{ "renren", "renren_button" } };
		// The sina uid is kept so that a later sina login returns as the same user, whose nickname
		// the server then knows.
		String sinaUser = "&uid=loginsina" + (++users);
		for (String[] b : buttons) {
			// Every other platform gets a per-run uid such as "&uid=loginqq3", appended to the
			// authorize URL the dialog loaded.
			Intent next = login(b[0], b[1], b[0].equals("sina") ? sinaUser : "&uid=login" + b[0] + users);
			assertEquals(b[0], LoginNicknameActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(b[0], next.getStringExtra("blog"));
			assertTrue(AccountManager.getInstance().getAccount(app, b[0]).isAuthorized());
			assertFalse(AccountManager.getInstance().getAccessToken(app).isEmpty());
			assertFalse(AccountManager.getStoredValue("userId", app).isEmpty());
			// Only sina goes through the nickname screen here, so the server records "Sina" plus
			// the counter for the later return visit.
			if (b[0].equals("sina")) {
				LoginNicknameActivity nickname = Robolectric.buildActivity(LoginNicknameActivity.class, next).setup().get();
				submitNickname(nickname, "Sina" + users);
				awaitStarted(nickname);
			}
		}
		// the binding outlives the process (stored), and a valid token skips the authorize page
		freshAccounts();
		// No passAuthorizePage call follows: the next screen must start from the reloaded renren
		// binding alone.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		again.findViewById(id("renren_button")).performClick();
		assertEquals("renren", awaitStarted(again).getStringExtra("blog"));
		// a returning user, whose nickname the server knows, goes to the send-feeds screen
		Intent next = login("sina", "register_text", sinaUser);
		assertEquals(SendFeedsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Sina" + users, AccountManager.getStoredValue("nickName", app));
	}

	/** Signed out, taps the platform's button on LoginActivity and passes the authorize page as that user. */
	private Intent login(String platform, String button, String user) throws Exception {
		freshAccounts();
		// Both files are emptied so that the platform accounts and the app login both start signed
		// out.
		app.getSharedPreferences("digufunny", 0).edit().clear().commit();
		app.getSharedPreferences("share_accounts", 0).edit().clear().commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(id(button)).performClick();
		// Waits for the OAuth dialog the click opened and completes it as the given user.
		passAuthorizePage(awaitDialog(OAuthDialog.class), user);
		// For sina and qq the positive button follows the official account, and the success toast
		// shows the follow has finished.
		if (platform.equals("sina") || platform.equals("qq")) {
			// follow the official account, then go on
			clickAlert(DialogInterface.BUTTON_POSITIVE);
			await(() -> login.getString(R.string.followsuccess).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		}
		return awaitStarted(login);
	}

	@Test
	public void failedAuthorizationIsReportedAndStays() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(id("register_text")).performClick();
		OAuthDialog dialog = awaitDialog(OAuthDialog.class);
		WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
		ShareAccount sina = AccountManager.getInstance().getAccount(login, "sina");
		// The redirect carries no code parameter, so no token can be obtained; the test expects
		// the failure toast, nothing bound, and the login screen still open.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, sina.getCallbackUrl() + "?error=access_denied");
		await(() -> login.getString(R.string.bangdingshibai).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(sina.isAuthorized());
		assertEquals("", AccountManager.getInstance().getAccessToken(login));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	// ---- job 2: nickname ------------------------------------------------------------------------

	@Test
	public void nicknameIsCheckedThenStored() throws Exception {
		// A separate user claims this name first, so the second user's attempt meets the server's
		// duplicate check.
		String taken = "Taken" + (++users);
		signInDigu(app, "nickb" + users);
		LoginNicknameActivity other = nicknameScreen();
		submitNickname(other, taken);
		assertEquals(SendFeedsActivity.class.getName(), awaitStarted(other).getComponent().getClassName());

		signInDigu(app, "nicka" + users);
		LoginNicknameActivity screen = nicknameScreen();
		TextView error = (TextView) screen.findViewById(R.id.nickname_error_text);
		// Blank, one-character and spaced names are refused on the screen with different messages
		// before any request, which is why no await is needed.
		submitNickname(screen, "  ");
		assertEquals(screen.getString(R.string.nickname_prompt_notnull), error.getText().toString());
		submitNickname(screen, "a");
		assertEquals(screen.getString(R.string.nickname_prompt_sizeerror), error.getText().toString());
		submitNickname(screen, "ab cd");
		assertEquals(screen.getString(R.string.nickname_prompt_charerror), error.getText().toString());
		submitNickname(screen, taken);
		// the request runs off the UI thread: the click returns with the progress dialog up
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The server refuses the taken name: the error text changes and no screen starts.
		await(() -> screen.getString(R.string.nickname_prompt_sizers).equals(error.getText().toString()));
		assertNull(shadowOf(screen).getNextStartedActivity());

		submitNickname(screen, "Good" + users);
		Intent next = awaitStarted(screen);
		assertEquals(SendFeedsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("digu", next.getStringExtra("blog"));
		assertEquals("Good" + users, AccountManager.getStoredValue("nickName", screen));
	}

	// ---- job 3: send feeds ----------------------------------------------------------------------

	@Test
	public void sendFeedsAnnouncesTheLoginThenShowsTheMainScreen() throws Exception {
		// signInDigu returns the user id that the stub server records with each post.
		String userId = signInDigu(app, "feeds" + (++users));
		SendFeedsActivity feeds = Robolectric.buildActivity(SendFeedsActivity.class,
				new Intent(app, SendFeedsActivity.class).putExtra("blog", "sina")).setup().get();
		((android.widget.CheckBox) feeds.findViewById(R.id.check_box)).setChecked(true);
		// With the box checked, the login is announced on the "sina" blog before the screen
		// leaves.
		feeds.findViewById(R.id.action_button).performClick();
		// MainEntryActivity starts at once on the click, while the finish and the server post
		// arrive later and are awaited.
		assertEquals(MainEntryActivity.class.getName(), shadowOf(feeds).getNextStartedActivity().getComponent().getClassName());
		await(feeds::isFinishing);
		// huotuid is the photo of FunnyPhotoInfo.getCurrent(), which an earlier screen may have set
		await(() -> TestSupport.<List<String>>serverLog("posts").stream().anyMatch(p -> p.startsWith("sina\t" + userId + "\t #joined# ")));
	}

	// ---- job 4: share settings ------------------------------------------------------------------

	@Test
	public void shareSettingsBindAndUnbindEachPlatform() throws Exception {
		signInDigu(app, "settings" + (++users));
		ActivityController<ShareSettingActivity> controller = Robolectric.buildActivity(ShareSettingActivity.class).setup();
		ShareSettingActivity settings = controller.get();
		String bind = settings.getString(R.string.bind), unbind = settings.getString(R.string.setting_unbind);
		// Each row holds the account's blog name, the resource name of its bind button and that of
		// its label.
		String[][] rows = { { "sina", "sinabind", "sina_weibo" }, { "qq", "qqbind", "tencent_weibo" },
				{ "renren", "renrenbind", "renren_weibo" }, { "qzone", "qzonebind", "qzone" } };
		for (String[] row : rows) {
			Button button = (Button) settings.findViewById(id(row[1]));
			TextView label = (TextView) settings.findViewById(id(row[2]));
			ShareAccount account = AccountManager.getInstance().getAccount(settings, row[0]);
			assertEquals(bind, button.getText().toString());
			button.performClick();
			// An empty extra query adds no uid to the authorize URL.
			passAuthorizePage(awaitDialog(OAuthDialog.class), "");
			// The button turns to the unbind text once the exchange finishes, and the label shows
			// the nickname from the token reply.
			await(() -> unbind.equals(button.getText().toString()));
			assertEquals(account.getNickName(), label.getText().toString());
			assertFalse(account.getNickName().isEmpty());
			if (row[0].equals("sina") || row[0].equals("qq")) {
				clickAlert(DialogInterface.BUTTON_NEGATIVE); // follow later
			}
			button.performClick();
			clickAlert(DialogInterface.BUTTON_POSITIVE); // confirm unbinding
			await(() -> bind.equals(button.getText().toString()));
			assertEquals(settings.getString(R.string.unbound), label.getText().toString());
			// Unbinding clears the account's authorized flag, not only the row's text.
			assertFalse(account.isAuthorized());
		}

		// digu (signed in above, so bound) unbinds, then binds through its input dialog
		Button digu = (Button) settings.findViewById(R.id.diguweibobind);
		assertEquals(unbind, digu.getText().toString());
		digu.performClick();
		clickAlert(DialogInterface.BUTTON_POSITIVE);
		await(() -> bind.equals(digu.getText().toString()));
		digu.performClick();
		ShareInputDialog input = awaitDialog(ShareInputDialog.class);
		((EditText) input.findViewById(R.id.editTitle)).setText("settings" + users);
		((EditText) input.findViewById(R.id.editContent)).setText("wrong");
		// A wrong password gives the bind_fail toast and leaves the button on bind.
		input.findViewById(R.id.saveButton).performClick();
		await(() -> settings.getString(R.string.bind_fail).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(bind, digu.getText().toString());
		digu.performClick();
		input = awaitDialog(ShareInputDialog.class);
		((EditText) input.findViewById(R.id.editTitle)).setText("setdigu" + users);
		((EditText) input.findViewById(R.id.editContent)).setText("pw");
		// Correct credentials bind, and the label then shows the entered user name.
		input.findViewById(R.id.saveButton).performClick();
		await(() -> unbind.equals(digu.getText().toString()));
		assertEquals("setdigu" + users, ((TextView) settings.findViewById(R.id.digu_weibo)).getText().toString());

		// a binding made elsewhere shows on resume
		controller.pause();
		// Pausing first means only onResume can pick up the new qq binding.
		bindElsewhere("qq");
		controller.resume();
		assertEquals(unbind, ((Button) settings.findViewById(R.id.qqbind)).getText().toString());
	}

	@Test
	public void shareScreenRowBindsItsPlatform() throws Exception {
		signInDigu(app, "rows" + (++users));
		com.lorsatec.funnycamera.share.SaveAndShareActivity3 share = Robolectric.buildActivity(
				com.lorsatec.funnycamera.share.SaveAndShareActivity3.class).setup().get();
		ListView rows = (ListView) share.findViewById(R.id.platformlist);
		int renren = 0;
		// Row order depends on binding state, so renren's index is found by blog name.
		while (!((ShareAccount) rows.getAdapter().getItem(renren)).getBlogName().equals("renren")) {
			renren++;
		}
		// getView with a null convertView inflates the row anew, so its bind_state text can be
		// read.
		TextView state = (TextView) rows.getAdapter().getView(renren, null, rows).findViewById(R.id.bind_state);
		assertEquals(share.getString(R.string.bind), state.getText().toString()); // an unbound row's link reads
		shadowOf(rows).performItemClick(renren);
		passAuthorizePage(awaitDialog(OAuthDialog.class), "");
		ShareAccount account = AccountManager.getInstance().getAccount(app, "renren");
		await(account::isAuthorized);
		assertTrue(account.isEnabled());
		// the rows are sorted again: the newly bound account now sits with the bound ones, sync on
		assertTrue(AccountManager.getInstance().getLoggedInAccounts(app).contains(account));
		// The re-sort happens later, hence the await; the bound rows must take positions 0 and 1.
		await(() -> ((ShareAccount) rows.getAdapter().getItem(0)).isAuthorized()
				&& ((ShareAccount) rows.getAdapter().getItem(1)).isAuthorized());
	}

	// ---- job 5: friends list --------------------------------------------------------------------

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the @friend chip's name is measured
	public void friendsListGroupsSearchesAndReturnsThePick() throws Exception {
		signInDigu(app, "friends" + (++users));
		// a fetch that fails (qq signed out, nothing saved) leaves the list empty
		AccountManager.getInstance().getAccount(app, "qq").setAccessToken("");
		FriendsListActivity none = Robolectric.buildActivity(FriendsListActivity.class,
				new Intent(app, FriendsListActivity.class).putExtra("weiboName", "qq")).setup().get();
		// Taken right after setup, while the fetch is still running.
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
		assertEquals(0, ((ListView) none.findViewById(R.id.listView1)).getAdapter().getCount());

		// Gives sina a real token, so the stub server returns its friend list.
		bindElsewhere("sina");
		FriendsListActivity list = friendsList();
		ListView classify = (ListView) list.findViewById(R.id.listView1);
		// 小明, Lucy, 张三 grouped under x, l, z; headers first in each group
		assertEquals("[l, Lucy, x, 小明, z, 张三]", rows(classify).toString());
		// The first open also starts the friends-list guide, whose class name is derived from the
		// list's own package.
		assertEquals(FriendsListActivity.class.getName().replace("share.FriendsListActivity",
				"userguide.FriendsListUserGuideActivity"), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		EditText search = (EditText) list.findViewById(R.id.searchBox);
		// Search results show in the separate resultList rather than by filtering listView1.
		search.setText("zh");
		ListView result = (ListView) list.findViewById(R.id.resultList);
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals("[张三]", rows(result).toString());

		list.findViewById(R.id.headBtn).performClick(); // refresh reloads and clears the search
		// The reload runs in the background, so the test waits for both the cleared box and the
		// six grouped rows.
		await(() -> search.getText().length() == 0 && classify.getAdapter().getCount() == 6);
		assertEquals(View.VISIBLE, classify.getVisibility());

		// Index 3 in [l, Lucy, x, 小明, z, 张三] is 小明.
		shadowOf(classify).performItemClick(3); // 小明
		// The pick comes back with result code 200 and a FriendsInfo parcel under "friendInfo".
		assertEquals(200, shadowOf(list).getResultCode());
		FriendsInfo picked = shadowOf(list).getResultIntent().getParcelableExtra("friendInfo");
		assertEquals("xiaoming", picked.getAtName());
		assertEquals("sina", picked.getWeiboName());

		// the share screen's "+" menu item 0 opens the sina friends; the pick comes back as an @friend
		com.lorsatec.funnycamera.share.SaveAndShareActivity3 share = Robolectric.buildActivity(
				com.lorsatec.funnycamera.share.SaveAndShareActivity3.class).setup().get();
		share.findViewById(R.id.sharelayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent open = shadowOf(share).getNextStartedActivity();
		assertEquals("sina", open.getStringExtra("weiboName"));
		// The list's own result intent is delivered to the share screen as the answer to the
		// intent it started.
		shadowOf(share).receiveResult(open, 200, shadowOf(list).getResultIntent());
		android.widget.GridView chosen = (android.widget.GridView) share.findViewById(R.id.shares_to);
		assertEquals("xiaoming", ((com.lorsatec.funnycamera.share.adapter.FriendItem) chosen.getAdapter().getItem(0))
				.getInfo().getAtName());
		TextView chip = await(() -> chosen.getChildCount() > 0 ? (TextView) chosen.getChildAt(0).findViewById(R.id.gridview_textView) : null);
		// The chip must fit the whole name: the measured text width may not exceed the view width
		// minus left and right padding.
		assertTrue(chip.getPaint().measureText("小明") <= chip.getWidth() - chip.getTotalPaddingLeft() - chip.getTotalPaddingRight());

		// the pick is a recent friend next time, listed first
		FriendsListActivity again = friendsList();
		List<String> reopened = rows((ListView) again.findViewById(R.id.listView1));
		// Only the first three rows are checked: the recent header, the pick, then the group
		// header l.
		assertEquals("[" + again.getString(R.string.favorite_friends_label) + ", 小明, l]",
				reopened.subList(0, 3).toString());
	}

	// ---- job 6: feedback ------------------------------------------------------------------------

	@Test
	public void feedbackFromTheMainScreenIsSentAndCloses() throws Exception {
		signInDigu(app, "feedback" + (++users));
		MainEntryActivity main = Robolectric.buildActivity(MainEntryActivity.class).setup().get();
		main.findViewById(R.id.more_button).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		feedback.findViewById(R.id.feedback_submit).performClick();
		// Empty content is refused on the screen with a toast, and the screen stays open.
		assertEquals(feedback.getString(R.string.message_need_content), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("more pendants " + users);
		// a failed send says so, closes its dialog and keeps the screen with the text
		wifi(app, false);
		feedback.findViewById(R.id.feedback_submit).performClick();
		await(() -> feedback.getString(R.string.request_error_msg).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing() || feedback.isFinishing());
		wifi(app, true);
		feedback.findViewById(R.id.feedback_submit).performClick();
		await(feedback::isFinishing);
		assertEquals(feedback.getString(R.string.message_success), ShadowToast.getTextOfLatestToast());
		// The stub server's feedback log must hold the text carrying this run's counter.
		assertTrue(serverLog("feedback").toString().contains("more pendants " + users));
	}

	// ---- job 7: share status and the debug screen ------------------------------------------------

	@Test
	public void shareStatusAndDebugScreensList() throws Exception {
		ShareStatusActivity status = Robolectric.buildActivity(ShareStatusActivity.class).setup().get();
		ListView statuses = (ListView) status.findViewById(R.id.statuslist);
		await(() -> statuses.getAdapter() != null);
		assertEquals(0, statuses.getAdapter().getCount()); // nothing fills its statuses

		bindElsewhere("qq");
		com.lorsatec.funnycamera.share.Test test = Robolectric.buildActivity(
				com.lorsatec.funnycamera.share.Test.class).setup().get();
		ListView friends = (ListView) test.findViewById(R.id.statuslist);
		await(() -> friends.getAdapter() != null);
		// These two names are the stub server's qq friends; typing "li" narrows them to 李四.
		assertEquals("[李四, Tom]", rows(friends).toString());
		((EditText) test.findViewById(R.id.searchtext)).setText("li");
		assertEquals("[李四]", rows(friends).toString());
	}

	// ---- helpers --------------------------------------------------------------------------------

	private int id(String name) {
		// Resolves an id from its resource name, giving 0 when no such id exists.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private static Intent awaitStarted(Activity activity) throws Exception {
		// Each getNextStartedActivity call takes the next started intent, so this returns the
		// first one to appear.
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	private static <D extends Dialog> D awaitDialog(Class<D> type) throws Exception {
		// Waits until the latest dialog is of the requested class and showing; an earlier dialog
		// of another type keeps it waiting.
		return type.cast(await(() -> type.isInstance(ShadowDialog.getLatestDialog())
				&& ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null));
	}

	private static void clickAlert(int which) throws Exception {
		// ProgressDialog is an AlertDialog subclass, so it is excluded explicitly; only a showing,
		// non-progress alert counts.
		AlertDialog alert = await(() -> {
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			return latest != null && latest.isShowing() && !(latest instanceof android.app.ProgressDialog) ? latest : null;
		});
		alert.getButton(which).performClick();
		// Idling the main looper runs the work the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the authorize page would do: its redirect to the callback URL reaches the dialog's WebViewClient. */
	private static void passAuthorizePage(OAuthDialog dialog, String extraQuery) throws Exception {
		// Takes the first WebView found in the dialog's view tree.
		WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
		// The last loaded URL is the authorize URL; extraQuery, for example "&uid=loginqq3", is
		// appended before the stub server is asked for its redirect.
		String callback = authorizeRedirect(shadowOf(web).getLastLoadedUrl() + extraQuery);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
	}

	private static String authorizeRedirect(String authorizeUrl) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(authorizeUrl).openConnection();
		// Redirects are not followed, so the 302's Location, which is the callback URL with its
		// code, can be read.
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		return c.getHeaderField("Location");
	}

	/** Binds a web account through the account's own steps, outside any screen. */
	private void bindElsewhere(String name) throws Exception {
		ShareAccount account = AccountManager.getInstance().getAccount(app, name);
		// An array so the anonymous listener can write to it; it holds the last event code seen.
		final int[] last = { 0 };
		OauthListener listener = new OauthListener() {
			public void onOauthEvent(ShareAccount a, OauthEvent e) {
				last[0] = e.getCode();
			}

			public void onError() {
			}

			public boolean onUrlLoading(ShareAccount a, String url) {
				return true;
			}
		};
		// The order the screens use: start and wait for 17, record the callback, then authorize
		// again to exchange and wait for 49.
		account.startAuthorize(app, listener);
		await(() -> last[0] == 17);
		// The stub server's redirect must pass handleCallback's callback-URL prefix check.
		assertTrue(account.handleCallback(Uri.parse(authorizeRedirect(account.getAuthorizeUri().toString()))));
		account.authorize(app, listener);
		await(() -> last[0] == 49);
	}

	private LoginNicknameActivity nicknameScreen() {
		return Robolectric.buildActivity(LoginNicknameActivity.class,
				new Intent(app, LoginNicknameActivity.class).putExtra("blog", "digu")).setup().get();
	}

	private static void submitNickname(LoginNicknameActivity screen, String name) {
		((EditText) screen.findViewById(R.id.nickname_inputtext)).setText(name);
		screen.findViewById(R.id.nickname_submit_button).performClick();
	}

	private FriendsListActivity friendsList() throws Exception {
		FriendsListActivity list = Robolectric.buildActivity(FriendsListActivity.class,
				new Intent(app, FriendsListActivity.class).putExtra("weiboName", "sina")).setup().get();
		ListView classify = (ListView) list.findViewById(R.id.listView1);
		// Rows appear only once the background fetch has finished.
		await(() -> classify.getAdapter() != null && classify.getAdapter().getCount() > 0);
		return list;
	}

	private static List<String> rows(ListView view) {
		List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Group headers are rows too, with nicks such as "l".
			names.add(((FriendsInfo) view.getAdapter().getItem(i)).getNick());
		}
		return names;
	}

	private static <V extends View> V find(View root, Class<V> type) {
		// Depth-first search in child order, returning the first match, or null when there is
		// none.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
