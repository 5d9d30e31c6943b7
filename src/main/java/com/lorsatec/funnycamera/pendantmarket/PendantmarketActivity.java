/*
 * Hosts the market screens as tabs of one activity group. Tabs are added in a fixed order: hot,
 * category, search, the ManagerPendantActivity tab and the UploadPendantActivity tab. Indexes 0 to
 * 4 match the icons built by createTabIcon. An optional "url" extra is logged with its message id
 * and sent to either the hot or the category tab, which is then selected. The back key is
 * consumed, and the user guide is offered whenever the window gains focus.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.userguide.PendantMarketUserGuideActivity;
import com.lorsatec.funnycamera.userguide.UGActivity;

public class PendantmarketActivity extends ActivityGroup {

	/**
	 * Static, so other classes can reach the host without a reference to this activity.
	 */
	public static TabHost tabHost;

	/**
	 * Builds the tab indicator from a shared layout. An index outside 0 to 4 returns the layout
	 * with no image set.
	 */
	private View createTabIcon(int index) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.pendantmarket_tab_item, null);
		ImageView imageView = (ImageView)layout.findViewById(R.id.pendantmarket_tab_image);
		switch (index) {
		case 0:
			imageView.setImageResource(R.drawable.pendantmarket_bar_hot);
			break;
		case 1:
			imageView.setImageResource(R.drawable.pendantmarket_bar_category);
			break;
		case 2:
			imageView.setImageResource(R.drawable.pendantmarket_bar_search);
			break;
		case 3:
			imageView.setImageResource(R.drawable.pendantmarket_bar_download);
			break;
		case 4:
			imageView.setImageResource(R.drawable.pendantmarket_bar_upload);
			break;
		default:
			break;
		}
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.onEvent(this, "view_pendantmarket", "PendantmarketActivity");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pendantmarket);

		tabHost = (TabHost) findViewById(R.id.pendantmarket_tabhost);
		// Tabs whose content is an Intent need setup with the local activity manager. Without it,
		// adding them throws.
		tabHost.setup(this.getLocalActivityManager());

		final Intent i = getIntent();
		String url = i.getStringExtra("url");
		String origin = i.getStringExtra("origin");

		int selectedIndex = 0;
		if (url != null) {
			// The message id goes into the analytics event. A null or empty id logs a fixed
			// placeholder instead.
			String msgID = i.getStringExtra("id");
			if (msgID == null || msgID.equals("")) {
				Analytics.onEvent(this, "message_pendantmarket", "消息ID:" + "丢失"
						+ " 跳转:" + url);
			} else {
				Analytics.onEvent(this, "message_pendantmarket", "消息ID:" + msgID
						+ " 跳转:" + url);
			}
			// "category" is checked first. The url goes only to the category tab, and origin is
			// not forwarded. Any other url opens the hot tab with it.
			if (url.contains("category")) {
				TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAB_HOT");
				tabSpec.setIndicator(createTabIcon(0));

				tabSpec.setContent(new Intent(this, HotPendantActivity.class));
				tabHost.addTab(tabSpec);

				tabSpec = tabHost.newTabSpec("TAB_CATEGORY");
				tabSpec.setIndicator(createTabIcon(1));

				Intent intent = new Intent(this, CategoryPendantActivity.class);
				intent.putExtra("url", url);
				tabSpec.setContent(intent);
				tabHost.addTab(tabSpec);

				// Index 1 is the category tab, which was added second.
				selectedIndex = 1;
			} else {
				TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAB_HOT");
				tabSpec.setIndicator(createTabIcon(0));
				Intent intent = new Intent(this, HotPendantActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("origin", origin);
				tabSpec.setContent(intent);
				tabHost.addTab(tabSpec);

				tabSpec = tabHost.newTabSpec("TAB_CATEGORY");
				tabSpec.setIndicator(createTabIcon(1));
				tabSpec.setContent(new Intent(this,
						CategoryPendantActivity.class));
				tabHost.addTab(tabSpec);

				selectedIndex = 0;
			}

		} else {

			TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAB_HOT");
			tabSpec.setIndicator(createTabIcon(0));
			tabSpec.setContent(new Intent(this,
					HotPendantActivity.class));
			tabHost.addTab(tabSpec);

			tabSpec = tabHost.newTabSpec("TAB_CATEGORY");
			tabSpec.setIndicator(createTabIcon(1));
			tabSpec.setContent(new Intent(this, CategoryPendantActivity.class));
			tabHost.addTab(tabSpec);

			selectedIndex = 0;
		}

		// Search and the last two tabs are added after the branch, so their indexes are 2, 3 and 4
		// on every path.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAB_SEARCH");
		tabSpec.setIndicator(createTabIcon(2));
		tabSpec.setContent(new Intent(this, SearchPendantActivity.class));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("TAB_UPLOAD");
		// TAB_UPLOAD hosts ManagerPendantActivity, the downloaded pendants, under the download icon
		// 3; TAB_DOWNLOAD hosts UploadPendantActivity under the upload icon 4.
		tabSpec.setIndicator(createTabIcon(3));
		tabSpec.setContent(new Intent(this, ManagerPendantActivity.class));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("TAB_DOWNLOAD");
		tabSpec.setIndicator(createTabIcon(4));
		tabSpec.setContent(new Intent(this, UploadPendantActivity.class));
		tabHost.addTab(tabSpec);

		// Selects the tab chosen above: 1 for a category url, 0 otherwise.
		tabHost.setCurrentTab(selectedIndex);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so pressing back never closes this screen.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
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
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			Intent intent = new Intent();
			intent.setClass(this.getApplicationContext(),
					PendantMarketUserGuideActivity.class);
			// Runs each time the window gains focus. The key and the guide intent go to
			// UGActivity.startIfFirstTime.
			UGActivity.startIfFirstTime(this, "PendantmarketActivity_1", intent);
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
