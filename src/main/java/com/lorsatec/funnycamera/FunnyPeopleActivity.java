/*
 * Shows a random pair of pictures, an original and its funny version, with the poster's nickname,
 * avatar and text. onCreate calls loadRandomPic when a network is available. The PendantLoader
 * reply arrives in onSuccess or onFailure. onSuccess fills the views and keeps the original's CDN
 * URL and ID. Each request sends the srcId kept from the previous reply, which is 0 before the
 * first. The buttons hand control to separate listener classes.
 */
package com.lorsatec.funnycamera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.app.cache.ImageLoader;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.pendantmarket.net.LoadCallback;
import com.lorsatec.funnycamera.pendantmarket.net.PendantLoader;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;
import com.lorsatec.funnycamera.square.bean.UserModel;

/**
 * 玩趣图片浏览界面的Activity控制器
 *
 */
public class FunnyPeopleActivity extends BaseActivity implements LoadCallback  {


	/**
	 * 随机获取原图列表的Servlet请求Url
	 */
	static final String randomPicUrl = ApiConfig.apiBaseUrl+"huotusns/sns/getrandompic";
	
	/**
	 * 用于存放玩趣图保存的照片的本地路径
	 */
	static final String photoDir = Environment.getExternalStorageDirectory()+ "/digufunny/photo/";

	/**
	 * Servlet请求控制器，用于网络请求获取图片列表
	 */
	PendantLoader requestService = new PendantLoader();
	
	/**
	 * 原图的图片对象实体
	 */
	PicDetailModel picDetail;
	
	/**
	 * 图片加载器，用于显示图片以及缓存
	 */
	ImageLoader imageLoader;
	
	/**
	 * 进度对话框
	 */
	ProgressDialog progressDialog = null;
	/**
	 * 显示原图的尺寸
	 */
	int imageSize = 220;
	/**
	 * 原图地址
	 */
	String srcImageUrl = "";
	/**
	 * 原图ID
	 */
	int srcId;
	
	/**
	 * 请求随机玩趣图片
	 * 
	 * 网络请求随机玩趣图片的Url地址，结果通过回调返回
	 * 
	 */
	final void loadRandomPic() {

		// The dialog is shown before the request and dismissed in both callbacks; the user can
		// cancel it.
		this.progressDialog = ProgressDialog.show(FunnyPeopleActivity.this,
				getString(R.string.dialog_tips),
				getString(R.string.dialog_nework), true, true);
		// Credentials go in the query string, followed by a fixed width of 220 and the current
		// srcId, which is 0 on the first load.
		String url = randomPicUrl+"?client_id=" + DiguAccount.getAppKey()
				+ "&client_secret=" + DiguAccount.getAppSecret();
		url += "&picwidth=220";
		
		url += "&src_id="+srcId;
		
		// The activity is both the context and the LoadCallback, so the reply arrives in onSuccess
		// or onFailure.
		requestService.load(url, this, this);
		
	}

	@Override
	public final void onFailure() {
		
		// progressDialog is set in loadRandomPic, which is the only place a request is started
		// before this callback can run.
		this.progressDialog.dismiss();
		Toast.makeText(getApplicationContext(),
				getString(R.string.dialog_nework_err), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void onSuccess(String responseText) {
		
		Log.d("digufunnycamera debug", "funny data: "+responseText);
		
		this.progressDialog.dismiss();
		// A null parse result is handled like a network error: only a toast is shown and the views
		// keep their old content.
		picDetail = PicDetailModel.parseJson(responseText);
		
		if (picDetail!=null){
			
			//用户资料
			UserModel user = picDetail.getUser();
			
			TextView nickNamText = (TextView) findViewById(R.id.header_nickname_text);
			TextView contentText = (TextView) findViewById(R.id.people_text);
			ImageView srcImageView = (ImageView) findViewById(R.id.src_imageview);
			ImageView funnyImageView = (ImageView) findViewById(R.id.create_imageview);
			ImageView headerImageView = (ImageView) findViewById(R.id.header_avatar_image);

		
			// When the reply has no user, the nickname and avatar stay unchanged while the
			// pictures still load.
			if(user!=null){
				nickNamText.setText(user.getNickName());
			}
			
			contentText.setText(picDetail.getContent());
			
			imageLoader.loadWithListener(picDetail.getSrcPicUrl(), srcImageView, null);
			
			imageLoader.loadWithListener(picDetail.getFunnyPicUrl(), funnyImageView, null);

			if(user!=null){
				imageLoader.loadWithListener(user.getAvatarUrl(), headerImageView, null);
			}
			
			// Rebuilds the original picture URL on the CDN from the file name after the last
			// slash. For example, ".../a/b/123.jpg" becomes imageCdnUrl + "123.jpg". A URL with no
			// slash is kept as is, and a null or empty one becomes empty.
			String url = picDetail.getSrcPicUrl();
			
			if(url!=null && !url.equals("")){
				
				int pos = url.lastIndexOf("/");
				
				if(pos !=-1){
					
					url = ApiConfig.imageCdnUrl+url.substring(pos+1);
				}
			}else{
				url = "";
			}
			srcImageUrl = url ;
			// Kept for the next loadRandomPic request.
			srcId = picDetail.getSrcPicId();
			
			Log.d("digufunnycamera debug", "src image: "+srcImageUrl);
			
		}else{
			Toast.makeText(getApplicationContext(),
					getString(R.string.dialog_nework_err), Toast.LENGTH_LONG)
					.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed finishes this activity. The intent then returns to MainEntryActivity
		// with the screens above it cleared.
		super.onBackPressed();
		
		Analytics.onEvent(getApplicationContext(), "click_funny_people_back", DeviceCache.getChannel(getApplicationContext()));
		
		Intent intent = new Intent();
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.setClass(this, MainEntryActivity.class);
		
		startActivity(intent);
		
		finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.people_layout);
	
		// 初始化图片加载器
		this.imageLoader = ImageLoader.getInstance(getApplicationContext());
		
		// Without a network no request is sent, and only the layout is shown.
		if(SystemUtil.isNetworkAvailable(getApplication()))
		{
			//获取随机图片
			this.loadRandomPic();
		}else{
			Toast.makeText(getApplicationContext(),
					getString(R.string.dialog_nework_err), Toast.LENGTH_LONG)
					.show();
		}
		
		ImageView srcImageView = (ImageView) findViewById(R.id.src_imageview);
		ImageView funnyImageView = (ImageView) findViewById(R.id.create_imageview);
		
		// Both picture views get a square minimum size equal to a fixed fraction of the screen
		// width.
		double imageWidth = getResources().getDisplayMetrics().widthPixels * 0.4074074074074074;

		srcImageView.setMinimumWidth((int) imageWidth);
		srcImageView.setMinimumHeight((int) imageWidth);
		funnyImageView.setMinimumWidth((int) imageWidth);
		funnyImageView.setMinimumHeight((int) imageWidth);

		// The width is also forced through the layout params; for the height only the minimum is
		// set.
		ViewGroup.LayoutParams layout = srcImageView.getLayoutParams();
		layout.width = (int) imageWidth;
		srcImageView.setLayoutParams(layout);
		
		ViewGroup.LayoutParams layoutp = funnyImageView.getLayoutParams();
		layoutp.width = (int) imageWidth;
		funnyImageView.setLayoutParams(layoutp);
		
		//重新设置背景图的尺寸
		ImageView bgimg =  (ImageView) findViewById(R.id.spech_background);
		ScreenUtil.scaleView(getApplicationContext(), bgimg, 54, 51);

		//分享按钮
		Button shareButton = (Button) findViewById(R.id.addphotos);
		//事件绑定
		shareButton.setOnClickListener(new FunnyPeopleShareListener(this));
		//重新生成图片
		Button createNewButton = (Button) findViewById(R.id.people_new_button);
		
		createNewButton.setOnClickListener(new FunnyPeopleChangeListener(this));
		
		Button backUpButton = (Button) findViewById(R.id.people_backup);
		backUpButton.setOnClickListener(new FunnyPeopleBackListener(this));
		
		// Counts a page view tagged with the install channel.
		Analytics.onEvent(getApplicationContext(), "funny_people_pv", DeviceCache.getChannel(getApplicationContext()));
	
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
