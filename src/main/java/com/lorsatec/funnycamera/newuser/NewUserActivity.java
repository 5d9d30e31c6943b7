/*
 * Photo-wall screen of the newuser package. onCreate wires the buttons, computes a three-column
 * cell width and loads page 0 from the bundled photowall_new.json through PhotoWallLoadTask. The
 * next-page footer fetches later pages from the getdata endpoint through ShareSender. Both paths
 * report to PhotoWallCallback, which rebuilds the list adapter and advances or resets pageNumber.
 * Dialog 0 is a prompt whose confirm opens LoginActivity. The back key asks for confirmation
 * before ExitDialogListener shuts everything down.
 */
package com.lorsatec.funnycamera.newuser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.config.ScreenUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.layout.ActivityStack;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.newuser.beans.PhotoListAdapter;
import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.utils.ShareCallback;
import com.lorsatec.funnycamera.share.utils.ShareSender;
import com.lorsatec.funnycamera.userguide.PaizhaogaoguaiUserGuideActivity;
import com.lorsatec.funnycamera.userguide.UGActivity;
import com.analytics.agent.Analytics;

public class NewUserActivity extends BaseActivity implements OnClickListener {
	/**
	 * Sent as picwidth with each server page request; 160 until onCreate replaces it with
	 * ScreenUtil.getSmallDimen.
	 */
	int pictureWidth = 160;
	/**
	 * Next server page to request. PhotoWallCallback increments it while replies carry hasNextPage
	 * and resets it to 1 otherwise.
	 */
	int pageNumber = 1;
	/**
	 * Shared with PhotoWallCallback, which dismisses it when a load ends.
	 */
	ProgressDialog progressDialog;
	View pendantMarketButton;
	View funnyPhotoButton;
	View nextPageButton;
	ListView listView;
	PhotoListAdapter adapter;
	/**
	 * One listener instance shared by every cell of each adapter that PhotoWallCallback builds.
	 */
	OnClickListener itemClickListener = new FunnyPhotoItemClickListener(this);
	int dividerWidth;
	int rowBottomPadding;
	View footerView;
	int columnWidth;
	/**
	 * Button-group height in pixels, written by GuideLayoutListener after the first layout pass; 0
	 * before that.
	 */
	int layoutHeight = 0;
	/**
	 * Counts next-page clicks so that the second click can request the paizhaogaoguai guide.
	 */
	int clickCount = 0;
	static final String dataUrl = ApiConfig.apiBaseUrl + "huotuimg/getdata";
	/**
	 * Set to true in onCreate.
	 */
	public static boolean visible = false;
	/**
	 * Cleared by SendFeedsActivity.sendFeeds once the user has logged in and posted.
	 */
	public static boolean isNewUser = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// A view keeps only one click listener. If the bottom-bar lookups in onCreate return these
		// same views, the listeners set there replace this one for these two branches.
		if (view == pendantMarketButton) {
			startActivity(new Intent(NewUserActivity.this, PendantmarketActivity.class));
		} else if (view == funnyPhotoButton) {
			showDialog(0);
		} else if (view == nextPageButton) {
			Analytics.onEvent(this.getApplicationContext(), "click_nextpage", DeviceCache.getChannel(this.getApplicationContext()));

			clickCount++;
			// Only the second click triggers the guide: click one makes clickCount 1, and click
			// two makes it 2, so 2 - 2 == 0. Later clicks skip it.
			if (clickCount - 2 == 0) {
				Intent i = new Intent();
				i.putExtra("height", layoutHeight);
				i.setClass(getApplicationContext(), PaizhaogaoguaiUserGuideActivity.class);
				UGActivity.startIfFirstTime(this, "newuser_paizhaogaoguai", i);
			}

			// Uses the stored pageNumber, not a counter of its own. If the bundled page 0 reply
			// lacks hasNextPage, pageNumber is 1, so the first click fetches server page 1.
			loadPage(pageNumber);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user);
		NewUserActivity.visible = true;
		pictureWidth = ScreenUtil.getSmallDimen(this);

		pendantMarketButton = findViewById(R.id.pendant_market_button);
		funnyPhotoButton = findViewById(R.id.funny_photo_button);
		pendantMarketButton.setOnClickListener(this);
		funnyPhotoButton.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.list_view);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float listViewPadding = this.getResources().getDimension(R.dimen.list_view_padding);
		float listViewDivider = this.getResources().getDimension(R.dimen.list_view_divider);
		float bottomPadding = this.getResources().getDimension(R.dimen.funnyphoto_small_size);
		// Three columns split the width left after padding, one divider and two gaps. For example,
		// 720 px with padding 10, divider 2 and gap 4 gives (720 - 10 - 2 - 8) / 3 = 233 after the
		// int cast.
		columnWidth = (int) ((screenWidth - listViewPadding - listViewDivider - bottomPadding * 2) / 3);
		// The same funnyphoto_small_size value serves as both cell divider and row bottom padding.
		dividerWidth = (int) bottomPadding;
		rowBottomPadding = (int) bottomPadding;
		// Inflated without a parent. PhotoWallCallback attaches it as the list footer only after a
		// page arrives.
		footerView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
		nextPageButton = footerView.findViewById(R.id.next_page_button);
		nextPageButton.setOnClickListener(this);

		// Left empty here; GuideLayoutListener fills in the height and target class once layout
		// completes.
		Intent i = new Intent();
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.bottom_bar).findViewById(R.id.button_group);
		// 监听布局变化直到结束
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this, layout, i));
		View bottomBar = this.findViewById(R.id.bottom_bar);
		bottomBar.findViewById(R.id.funny_photo_button).setOnClickListener(new FunnyPhotoButtonListener(this));
		bottomBar.findViewById(R.id.pendant_market_button).setOnClickListener(new PendantMarketButtonListener(this));
		((Button) findViewById(R.id.login_button)).setOnClickListener(new LoginButtonListener(this));
		// Page 0 always means the bundled asset and never a network call.
		loadPage(0);
	}

	/**
	 * Page 0 reads photowall_new.json on a background thread; any other id posts pageid, picwidth
	 * and the app credentials to dataUrl. Both paths end in dataCallback.
	 */
	private void loadPage(int pageId) {
		if (pageId == 0) {
			PhotoWallLoadTask task = new PhotoWallLoadTask(this);
			task.execute("photowall_new.json");
			// The dialog is assigned after execute, but onPostExecute runs later on the UI thread,
			// so progressDialog is already set when the callback dismisses it.
			progressDialog = ProgressDialog.show(this, getText(R.string.loading_photos), getText(R.string.loading_now), true, true);
		} else {
			ShareSender sender = new ShareSender();
			PostParameter[] params = new PostParameter[] { new PostParameter("pageid", pageId),
					new PostParameter("picwidth", pictureWidth), new PostParameter("client_id", DiguAccount.getAppKey()),
					new PostParameter("client_secret", DiguAccount.getAppSecret()) };
			// Without a network, only a long toast is shown: no dialog, no request, and pageNumber
			// stays unchanged.
			if (SystemUtil.isNetworkAvailable(getApplicationContext())) {
				progressDialog = ProgressDialog.show(this, getText(R.string.loading_photos), getText(R.string.loading_now), true, true);
				sender.send(dataUrl, params, this, dataCallback);
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		AlertDialog dialog;
		switch (dialogId) {
		case 0:
			Analytics.onEvent(this.getApplicationContext(), "view_dialog", DeviceCache.getChannel(this.getApplicationContext()));
			
			dialog = new AlertDialog.Builder(this).setTitle(R.string.whether_to_enjoy).setPositiveButton(R.string.confirm, new LoginDialogListener(this))
					.create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never leaves directly; a new confirm dialog is built on each press, and returning
		// true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.exit_dialog_title)).setPositiveButton(this.getString(R.string.confirm), new ExitDialogListener(this))
					.setNegativeButton(this.getString(R.string.cancel), new DialogCancelListener(this)).create().show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Field initializers run before onCreate, so this is ready when loadPage first runs.
	 */
	ShareCallback dataCallback = new PhotoWallCallback(this);

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes this activity to ActivityStack.finishBelow on every resume, not only the first.
		ActivityStack.finishBelow(this);
	}
}
