/*
 * Inflates the friends-list guide layout and wires a click on its userguide_friends_list_ll view
 * to dismissGuide, inherited from UGActivity.
 */
package com.lorsatec.funnycamera.userguide;

import android.os.Bundle;
import android.view.View;

import com.lorsatec.funnycamera.R;

/**
 * Guide over the friends list, shown the first time it opens; a tap anywhere closes it.
 */
public class FriendsListUserGuideActivity extends UGActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userguide_friends_list);
		findViewById(R.id.userguide_friends_list_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissGuide();
			}
		});
	}
}
