/*
 * Loads a friend list into the share_status layout. onCreate shows a loading dialog and starts a
 * LoadFriendsTask with an AdapterRefresher, while a SearchTextWatcher on the search field reacts
 * to typed text. Unlike ShareStatusActivity, this activity does not override the back key.
 */
package com.lorsatec.funnycamera.share;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.QqAccount;

import java.util.List;

public class Test extends BaseActivity
{
	 AccountManager platformManager;
	 QqAccount qqPlatform;
	 List friends;
	 List searchResults;
	 ProgressDialog loadingDialog;
	 ListView friendList;
	 private int selectedIndex = 0;
	private EditText searchEdit;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.share_status);
		this.platformManager = AccountManager.getInstance();
		this.friendList = (ListView)this.findViewById(R.id.statuslist);
		this.searchEdit = (EditText)this.findViewById(R.id.searchtext);
		// The watcher is attached before loading starts, so text typed during the load already
		// reaches SearchTextWatcher.
		this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		this.loadingDialog = new ProgressDialog(this);
		this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.loadingDialog.setMessage("Loading...");
		this.loadingDialog.show();

		AdapterRefresher refresher = new AdapterRefresher(this);
		LoadFriendsTask task = new LoadFriendsTask(this,refresher);
		task.execute();
	}
}
