/*
 * Screen for pendants held by PendantManager. On every resume it takes the manager's groups and
 * binds them to the grid through a new PendantAdapter, so the grid is rebuilt each time the tab
 * returns. Both loader callbacks are empty because this screen requests nothing.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendantmarket.view.PendantAdapter;

public class ManagerPendantActivity extends AbsMarketActivity {

	PendantAdapter ownPendantAdapter;
	GridView pendantGrid;
	Button uploadButton;

	@Override
	public final void onSuccess(String json) {
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.onEvent(this, "view_pendantmarket", "ManagerPendantActivity");
		setContentView(R.layout.activity_pendantmarket_manager);
		pendantGrid = (GridView) findViewById(R.id.pendantmarket_manager_pendant_grid);
		uploadButton = (Button) findViewById(R.id.pendantmarket_manager_upload);
		// The button found under the upload id is given the delete-click listener.
		uploadButton.setOnClickListener(new ManagerDeleteClickListener(this));
		// Must be set here, because the base onStart labels this button and adds its close
		// handler.
		actionButton = (Button) findViewById(R.id.category_action_button);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// pendantManager is assigned in super.onResume, so this line must come after that call.
		pendantGroups = pendantManager.getPendants();
		ownPendantAdapter = new PendantAdapter(this, pendantGroups);
		pendantGrid.setAdapter(ownPendantAdapter);
	}
}
