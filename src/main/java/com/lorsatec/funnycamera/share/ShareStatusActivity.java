/*
 * Shows a list of shared posts. onCreate shows a loading dialog and starts a ShareStatusTask,
 * which is given the activity and a ShareStatusRefreshListener. Pressing back dismisses the dialog
 * before the normal back handling runs.
 */
package com.lorsatec.funnycamera.share;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;

import java.util.Vector;

/**
 * 查看已分享的微博
 */
public class ShareStatusActivity extends BaseActivity
{
	Vector statuses;
	ListView statusList;
	ProgressDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.share_status);
		
		this.statusList = (ListView)this.findViewById(R.id.statuslist);
		
		this.loadingDialog = new ProgressDialog(this);
		// The feature is requested before show, because a dialog's window features must be set
		// before its content is created.
		this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.loadingDialog.setMessage("Loading...");
		this.loadingDialog.show();
		
		ShareStatusRefreshListener refresher = new ShareStatusRefreshListener(this);
		ShareStatusTask task = new ShareStatusTask(this,refresher);
		task.execute();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(this.loadingDialog != null)
			{
				this.loadingDialog.dismiss();
			}
		}
		// The key is passed to super whether or not it was back, so the default handling still
		// runs after the dialog is dismissed.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
}
