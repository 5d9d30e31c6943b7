/*
 * Hosts four tab activities in a TabActivity, with custom buttons standing in for the TabHost
 * indicators. tabButtonIds, tabActivities and TAB_NAMES are parallel arrays indexed by tab, and
 * selectTab keeps the buttons' selected state, the TabHost and currentTab in step. The first tab
 * comes from tab 0, then a saved index, then a "url" extra whose last path segment names a tab;
 * onNewIntent applies the same url rule. updateBadge shows a count and adjusts the unhandled count
 * in the last NUM_FUNNYME message held by MessageCenter.
 */
package com.lorsatec.funnycamera.square;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.data.MessageCenter;
import com.lorsatec.funnycamera.data.MessageType;
import com.lorsatec.funnycamera.data.PicMessage;

import java.util.List;

public class SquareActivity extends TabActivity implements OnClickListener{
	
	int[]  tabButtonIds = new int[]{R.id.public_wonder_tab_btn,R.id.public_near_tab_btn,R.id.public_me_tab_btn,R.id.funny_me_tab_btn};
	Class[] tabActivities = new Class[]{SquarePublicActivity.class,SquareNearActivity.class,SquareMeActivity.class,SquareFunnyMeActivity.class};
	TabHost tabHost;
	TextView badgeView;
	int currentTab;
	View[] tabViews;
	TabWidget tabWidget;
	private static final String[] TAB_NAMES = {"wonderful","near","me","funme"};
	/**
	 * Negative indices are ignored, so -1 from a missed click or a missing saved value changes
	 * nothing. An index must stay below the number of tabs.
	 */
	private void selectTab(int idx) {
		
		if (idx >= 0) {
			if (currentTab >= 0) {
				tabViews[currentTab].setSelected(false);
			}
			tabViews[idx].setSelected(true);
			tabHost.setCurrentTab(idx);
			currentTab = idx;
		}
	}
	
	private void openFromUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			// For example, "x/near" gives "near" and selects tab 1. A URL with no slash or no
			// matching name leaves the tab unchanged.
			final int idx = url.lastIndexOf('/');
			if (idx >= 0) {
				final String name = url.substring(idx + 1);
				for (int i = 0; i < TAB_NAMES.length; i++) {
					if (TAB_NAMES[i].equals(name)) {
						selectTab(i);
						
						// Only the last name, "funme", logs the extra analytics event.
						if(TAB_NAMES[TAB_NAMES.length-1].equals(name))
						{
							Analytics.onEvent(getApplicationContext(), "message_beigaoguai", DeviceCache.getChannel(getApplicationContext()));
						}
						
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Example with 5 stored and num 3: plus true stores 3; plus false keeps 5, then decrements it
	 * to 4. Example with 2 stored and num 3, plus false: the value is raised to 3, then
	 * decremented to 2. A num of zero or less hides the badge but still adjusts the stored count.
	 */
	public final void updateBadge(int num,boolean plus) {
		if (num > 0) {
			badgeView.setText(String.valueOf(num));
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
		
		List<PicMessage> msgs = MessageCenter.getInstance(this).getMessagesByType(MessageType.NUM_FUNNYME);
		
		if(msgs != null)
		{
			PicMessage msg = null;
			// The last message of this type is the one updated; an empty list gets a new message,
			// which is added to the MessageCenter list further down.
			if(msgs.size() > 0)
				msg = msgs.get(msgs.size()-1);
			else
			{
				msg = new PicMessage();
				msg.setType(MessageType.NUM_FUNNYME);
			}
			
			// When plus is true, the assignment below overwrites this, so the raise matters only
			// when plus is false.
			if(num > msg.getUnhandledPicn())
			{
				msg.setUnhandledPicn(num);
			}
			
			if(plus)
			{
				msg.setUnhandledPicn(num);
			}
			else
			{
				msg.setUnhandledPicn(msg.getUnhandledPicn() -1);
			}
			
			// Only the newly created message needs adding, because a message taken from the list
			// is already stored there.
			if(msgs.size() == 0)
				MessageCenter.getInstance(this).getMessages().add(msg);
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		
		int index = 0;
		// index is reset to -1 after each non-matching button, so the loop ends with either the
		// matched index or -1. Clicking the third button gives 2.
		for(int i = 0 ; i< tabButtonIds.length ;i++)
		{
			if(view == tabViews[i])
			{
				index = i ;
				break;
			}
			index = -1;
		}
		
		if (index == 1) {
				Analytics.onEvent(getApplicationContext(), "click_funny_near",DeviceCache.getChannel(getApplicationContext()));
		}
		
		selectTab(index);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square);
		
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		tabViews = new View[tabButtonIds.length];
		for (int i = 0; i < tabButtonIds.length; i++) {
			final View v = tabViews[i] = findViewById(tabButtonIds[i]);
			v.setOnClickListener(this);
			final String tabName = "tab"+i;
			// Each tab's content is an Intent for its activity; the "tab" + i indicator is never
			// shown because the custom buttons replace it.
			tabHost.addTab(tabHost.newTabSpec(tabName).setIndicator(tabName).setContent(new Intent(this,tabActivities[i])));
		}
		selectTab(0);
		
		int screenWidthPixel = getResources().getDisplayMetrics().widthPixels;
		View sqFrame = findViewById(R.id.square_bottom_buttons_frame);
		
		com.lorsatec.funnycamera.layout.ScreenUtil.scaleView(this, sqFrame, 640.0, 101.0);
		
		badgeView = (TextView) findViewById(R.id.btn_tab_number);
		
		// A missing saved value defaults to -1, which selectTab ignores.
		if(savedInstanceState != null)
			selectTab(savedInstanceState.getInt("currentSelectIndex", -1));
		
		// This runs after the restore, so a matching url extra takes precedence over the saved
		// tab.
		openFromUrl(getIntent().getStringExtra("url"));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		openFromUrl(intent.getStringExtra("url"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate under the same key to reselect the tab after recreation.
		outState.putInt("currentSelectIndex", currentTab);
		super.onSaveInstanceState(outState);
	}
}
