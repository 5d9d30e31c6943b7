/*
 * Shows a three-page user guide that is paged by horizontal flings, keeping a page index in step
 * with a ViewFlipper and a page indicator. Touches go to a GestureDetector, whose onFling moves
 * one page when the horizontal travel exceeds 10 pixels. The enter button is wired to
 * UserGuideStartListener, which reads the share switch and may post a feed through shareHelper,
 * with this activity as the callback.
 */
package com.lorsatec.funnycamera;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.share.utils.ShareCallback;
import com.lorsatec.funnycamera.share.utils.ShareSender;
import com.lorsatec.funnycamera.view.PageIndicatorView;

/**
 * 用户使用指南
 */
public class UserGuideActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, ShareCallback {

	private GestureDetector gestureDetector;
	private ViewFlipper flipper;
	private PageIndicatorView indicator;
	/**
	 * Index of the page shown, kept between 0 and 2 by onFling and mirrored to the indicator after
	 * each move.
	 */
	private int page = 0;
	/**
	 * UserGuideStartListener uses this sender to post the feed and passes this activity to it as
	 * the share callback.
	 */
	ShareSender shareHelper = new ShareSender();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userguide);
		this.indicator = (PageIndicatorView)findViewById(R.id.pageIndicator);
		this.indicator.setDefaultPageCount();
		this.indicator.setSelectedIndex(this.page);
		this.flipper = (ViewFlipper)findViewById(R.id.userGuideFilpper);
		this.gestureDetector = new GestureDetector(this);
		ToggleButton shareSwitch = (ToggleButton)findViewById(R.id.shareSwitch);
		Button btnEnter = (Button)findViewById(R.id.btnEnter);
		btnEnter.setOnClickListener(new UserGuideStartListener(this,shareSwitch));
		ImageView topImage = (ImageView)findViewById(R.id.topImage);
		ImageView image1 = (ImageView)findViewById(R.id.userGuideImage1);
		ImageView image2 = (ImageView)findViewById(R.id.userGuideImage2);
		ImageView image3 = (ImageView)findViewById(R.id.userGuideImage3);
		ImageView bottomImage = (ImageView)findViewById(R.id.bottomImage);
		// Sizes are written as halves, so the top and bottom images get 177 by 185 and image1 gets
		// 417 by 630.
		ScreenUtil.scaleView(getApplicationContext(), topImage, 354.0 / 2, 370.0 / 2);
		ScreenUtil.scaleView(getApplicationContext(), image1, 834.0 / 2, 1260.0 / 2);
		ScreenUtil.scaleView(getApplicationContext(), image2, 1160.0 / 2, 810.0 / 2);
		ScreenUtil.scaleView(getApplicationContext(), image3, 904.0 / 2, 1062.0 / 2);
		ScreenUtil.scaleView(getApplicationContext(), bottomImage, 354.0 / 2, 370.0 / 2);
		// The event value joins the device channel and the number 1 with an arrow, so a channel c
		// is logged as c->1.
		com.analytics.agent.Analytics.onEvent(this, "click_howto", DeviceCache.getChannel(this) + "->" + 1);
	}
	@Override
	public boolean onDown(MotionEvent arg0) {
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward fling, where the start x lies more than 10 pixels right of the end x,
		// advances unless on page 2; e.g. x going from 300 to 250 moves page 0 to 1.
		if (e1.getX() - e2.getX() > 10.0F)
		{
			//Fling向左
			if(this.page!=2)
			{
				// The slide animations are set before showNext so that this transition uses them.
				flipper.setInAnimation(this.getApplicationContext(), R.anim.slide_in_right);
				flipper.setOutAnimation(this.getApplicationContext(), R.anim.slide_out_left);
				
				this.page++;
				flipper.showNext();
				this.indicator.setSelectedIndex(this.page);
				flipper.setInAnimation(this.getApplicationContext(), R.anim.slide_in_right);
				flipper.setOutAnimation(this.getApplicationContext(), R.anim.slide_out_left);
			}
		}
		else if(e2.getX() - e1.getX() > 10.0F)
		{
			//Fling向右
			if(this.page!=0)
			{
				// A rightward fling goes back one page unless on page 0, using the mirrored slide
				// animations.
				flipper.setInAnimation(this.getApplicationContext(), R.anim.slide_in_left);
				flipper.setOutAnimation(this.getApplicationContext(), R.anim.slide_out_right);
				
				this.page--;
				flipper.showPrevious();
				this.indicator.setSelectedIndex(this.page);
				flipper.setInAnimation(this.getApplicationContext(), R.anim.slide_in_left);
				flipper.setOutAnimation(this.getApplicationContext(), R.anim.slide_out_right);
			}
		}
		// Flings of 10 pixels or less, and flings at either end, are still reported as handled.
		return true;
	}
	@Override
	@SuppressWarnings("unused")
	public void onLongPress(MotionEvent arg0) {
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}
	@Override
	@SuppressWarnings("unused")
	public void onShowPress(MotionEvent arg0) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes arrive here and feed the detector, which calls
		// onFling above.
		return gestureDetector.onTouchEvent(event);
	}
	/**
	 * Callbacks for shareHelper.sendFeed from UserGuideStartListener. Both results are ignored.
	 */
	@Override
	public final void onShareResult(String result)
	{
		//TODO 显示分享成功或分享失败
	}
	@Override
	public final void onShareError(String error) {
	}
}
