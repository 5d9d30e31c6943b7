/*
 * Shows a square picture's details. The model comes either from a PicDetailModel in the intent
 * under "picDetail" or, when that is absent, from the picdetail endpoint, using a picture id cut
 * from a "url" extra. msgType from the extras, -1 when missing, selects the request's origin tag,
 * the analytics event names, the back behaviour and which bottom-bar buttons show. In the fetch
 * path onCreate does not call initViews and leaves the result to PicDetailLoadCallback, which is
 * given this activity. The buttons open sharing or reload the detail, download the source image
 * into PHOTO_DIR, or post a zan request through ShareSender.
 */
package com.lorsatec.funnycamera.square;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.app.cache.ImageLoader;
import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.MainEntryActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.config.ScreenUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.pendantmarket.net.PendantLoader;
import com.lorsatec.funnycamera.share.SaveAndShareActivity3;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.utils.ShareSender;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;
import com.lorsatec.funnycamera.square.bean.UserModel;

public class PicDetailActivity extends BaseActivity implements OnClickListener  {
	static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/digufunny/photo/";
	private static final String ZAN_URL = ApiConfig.apiBaseUrl+"globexsns/sns/zan";
	/**
	 * The default is replaced in onCreate by ScreenUtil.getSmallDimen before it is sent as the
	 * picwidth parameter.
	 */
	protected int picWidth = 160;
	private int msgType;
	/**
	 * Set only in the fetch path; the share button's reload branch does nothing while it is null.
	 */
	private String requestUrl = null;
	PendantLoader picRequester = new PendantLoader();
	Button backButton;
	Button shareButton;
	Button feedButton;
	ProgressDialog progressDialog;
	PicDetailModel picModel;
	LinearLayout bottomBar;
	ImageView picImage;
	String imageUrl;
	private ImageLoader imageLoader;
	
	Handler handler = new PicDetailHandler(this);
	Button downloadButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pic_detail_main);
		
		imageLoader=ImageLoader.getInstance(getApplicationContext());
		picWidth = ScreenUtil.getSmallDimen(this);
		
		Bundle bundle = getIntent().getExtras();
		this.picModel = (PicDetailModel) bundle.get("picDetail");
		// Each of the values 1, 2 and 3 selects its own origin tag and analytics names; anything
		// else falls to the default branches.
		msgType = getIntent().getExtras().getInt("msgType", -1);
		
		if(picModel == null)
		{
			String url = getIntent().getStringExtra("url");
			if(url != null)
			{
				// The picture id is the text after the last slash, so ".../pic/12345" gives
				// "12345". A URL without a slash leaves the id empty, and the request is still
				// sent. A null url loads nothing and binds no views.
				int index = url.lastIndexOf("/");
				String picId = "";
				if(index != -1)
				{
					 picId = url.substring(index+1);
					 Analytics.onEvent(getApplicationContext(), "message_invite_funny", "图片ID:"+picId);
				}

				url = ApiConfig.apiBaseUrl+"globexsns/sns/picdetail?picId="+picId + "&picwidth="+picWidth
						+"&client_id="+DiguAccount.getAppKey()
		               +"&client_secret="+DiguAccount.getAppSecret();

				// The origin values are fixed escaped strings appended unencoded to the query.
				if(msgType == 1)
				{
					url += "&origin=\u901a\u77e5\u680f-\u641e\u602a\u9080\u8bf7";
				}
				else if(msgType == 2)
				{
					url += "&origin=\u901a\u77e5\u680f-\u8d5e";
				}
				else if(msgType == 3)
				{
					url += "&origin=\u901a\u77e5\u680f-\u65c1\u8fb9";
				}
				else
				{
					url += "&origin=\u5e7f\u573a";
				}
				this.requestUrl = url;
				progressDialog = ProgressDialog.show(this, getString(R.string.sharetitle),getString(R.string.sharehint),true, true);
				picRequester.load(url , this,  new PicDetailLoadCallback(this));
			}
		}
		else
		{
			this.initViews();
		}
	}

	final void initViews()
	{
		this.backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		this.bottomBar = (LinearLayout) findViewById(R.id.pic_detail_bottombar);
		// With msgType 2 the whole bottom bar is hidden and the back button is relabelled.
		if(msgType == 2)
		{
			bottomBar.setVisibility(View.GONE);
			this.backButton.setText(R.string.back_txt);
		}
		
		feedButton = (Button) findViewById(R.id.pic_detail_feed);
		int zanCount=picModel.getZanCount();
		// A zan count of exactly 1 or -1 disables the feed button; any other count leaves it
		// enabled.
		if(zanCount==1||zanCount==-1)
		{
			disableFeedButton();
		}
		
		feedButton.setOnClickListener(this);
		
		downloadButton = (Button) findViewById(R.id.pic_detail_download);
		downloadButton.setOnClickListener(this);
		
		shareButton = (Button) findViewById(R.id.button_share);
		shareButton.setOnClickListener(this);
		
		ImageView headIcon = (ImageView) findViewById(R.id.pic_detail_head_image);
		UserModel user = picModel.getUser();
		// A missing user leaves the avatar and the name views at their layout defaults.
		if(user != null)
		{
			imageLoader.loadWithListener(user.getAvatarUrl(), headIcon, null);
		}

		TextView userName = (TextView) findViewById(R.id.pic_detail_user_name);
		if(user != null)
		{
			userName.setText(user.getName());
		}
		
		TextView content = (TextView) findViewById(R.id.pic_detail_content);
		content.setText(picModel.getContent());
		
		TextView timeTxt =(TextView) findViewById(R.id.pic_detail_content_time);
		Log.i("picdetail", "timeTxt:"+timeTxt);
		String timeSuffix = "("+picModel.getTimeText()+")：";
		timeTxt.setText(timeSuffix);
		picImage = (ImageView) findViewById(R.id.pic_detail_content_image);
		
		int width = ScreenUtil.getLargeDimen(this);
		// Same rewrite as in FunnyMeDetailActivity: the first "square/<digits>/" segment becomes
		// "width/<large dimen>/".
		String replaceUrl = picModel.getFunnyPicUrl().replaceFirst("square\\/(\\d++)\\/", "width/"+width+"/");
		imageLoader.loadWithListener(replaceUrl, picImage, new PicImageCallback(this));
		
		// For type 0, share is hidden when msgType is -1 and otherwise relabelled, and download is
		// shown. Type 1 hides the whole bar. Other types keep the layout defaults.
		if(picModel.getPicType() == 0)
		{
			if(msgType == -1)
			{
				this.shareButton.setVisibility(View.GONE);
			}
			else
			{
				shareButton.setText(R.string.share);
			}
			downloadButton.setVisibility(View.VISIBLE);
		}
		else if(picModel.getPicType() == 1)
		{
			bottomBar.setVisibility(View.GONE);
		}
		// The download uses the source picture URL, not the resized URL shown on screen.
		this.imageUrl = picModel.getSrcPicUrl();
		
		com.lorsatec.funnycamera.layout.ScreenUtil.scaleView(getApplicationContext(), feedButton, 289.0, 84.0);
		com.lorsatec.funnycamera.layout.ScreenUtil.scaleView(getApplicationContext(), downloadButton, 289.0, 84.0);
		com.lorsatec.funnycamera.layout.ScreenUtil.scaleView(getApplicationContext(), bottomBar, 640.0, 101.0);
	}
	
	 private void backToMain()
	 {
		 Intent intent = new Intent();
		 // With CLEAR_TOP, an existing MainEntryActivity in the task is brought forward and the
		 // activities above it are closed.
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.setClass(this, MainEntryActivity.class);
		 startActivity(intent);
	 }
	
	
	final void disableFeedButton()
	{
		// Guarded because this can run before initViews has looked the button up.
		if(feedButton != null)
		{
			feedButton.setEnabled(false);
			feedButton.setFocusable(false);
			feedButton.setText(getText(R.string.feed_already));
			feedButton.setBackgroundResource(R.drawable.butn_feed_disable);
		}
	}
	
	@Override
	public void onBackPressed() {
		// super already finishes the activity; backToMain is added only when msgType is set.
		super.onBackPressed();
		
		if(msgType != -1)
			backToMain();
		
		finish();
	}

	@Override
	public void onClick(View view) {
		if(view == backButton)
		{
			if(msgType != -1)
			{
				backToMain();
			}
			finish();
		}
		else if(view == shareButton)
		{
			// With msgType -1 the share button opens the share screen; otherwise it re-runs the
			// stored detail request, and only in the fetch path.
			if(msgType == -1)
			{
				Analytics.onEvent(this, "click_share_me");
				Intent intent = new Intent(this, SaveAndShareActivity3.class);
				intent.putExtra("picId", picModel.getFunnyPicId());
				intent.putExtra("content", picModel.getContent());
				intent.putExtra("picType", picModel.getPicType());
				startActivity(intent);
			}
			else
			{
				if(requestUrl != null)
				{
					progressDialog = ProgressDialog.show(this, getString(R.string.sharetitle),getString(R.string.sharehint),true, true);
					if(picRequester != null)
					{
						picRequester.load(requestUrl , this,  new PicDetailLoadCallback(this));
					}
				}
			}
		}
		else if(view == downloadButton)
		{
			// A fixed file name, so each download targets the same path.
			String path = PHOTO_DIR+"Photo~camera.jpg";
			// Shown first: a cached picture reaches the callback, which dismisses it, during the load call.
			progressDialog = ProgressDialog.show(this, getString(R.string.sharetitle),getString(R.string.sharehint),true, true);
			// No ImageView is passed; PendantImageCallback receives the loaded image and the
			// target path.
			imageLoader.loadWithListener(imageUrl, null, new PendantImageCallback(this,path));
			if(msgType == 2)
			{
				Analytics.onEvent(this, "click_gaoguai_notify_zan");
			}
			else if(msgType == 1)
			{
				Analytics.onEvent(this, "click_gaoguai_notify_inviteme");
			}
			else if(msgType == 3)
			{
				Analytics.onEvent(this, "click_gaoguai_notify_near");
			}
			else
			{
				Analytics.onEvent(this, "click_gaoguai");
			}
		}
		else if(view == feedButton)
		{
			
			ShareSender ssender = new ShareSender();
			// The zan request posts only the picture id; the dialog is passed to
			// ShareResultCallback instead of being stored in the field.
			PostParameter p1 = new PostParameter("picId",picModel.getFunnyPicId());
			PostParameter[] paramAry = {p1};
			
			ProgressDialog sendDialog = ProgressDialog.show(this, getString(R.string.sharetitle),getText(R.string.sendfeed_hint),true, true);
			ssender.send(ZAN_URL, paramAry, this, new ShareResultCallback(this,sendDialog));
		}
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, so it closes any dialog held in the field and logs the msgType
		// event each time the activity returns to the front, not only on first open.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		switch(msgType){
		case 1:
			Analytics.onEvent(getApplicationContext(), "click_from_notify_inviteme");
			break;
		case 2:
			Analytics.onEvent(getApplicationContext(), "click_from_notify_zan");
			break;
		case 3:
			Analytics.onEvent(getApplicationContext(), "click_from_notify_near");
			break;
		default:
			Analytics.onEvent(getApplicationContext(), "click_from_square");
			break;
		}
		
		super.onResume();
	}
}
