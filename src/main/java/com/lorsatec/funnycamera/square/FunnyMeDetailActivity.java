/*
 * Shows one picture passed in the intent as a PicDetailModel under "picDetail". The screen shows
 * the owner's name in a colour, the picture loaded at a width taken from the screen, and either
 * like and unlike buttons or a status layout, depending on whether the picture is already handled.
 * Clicks go back, open SaveAndShareActivity3 with the picture's id, content and type, send a like
 * request through PendantLoader with its own progress dialog, or show a progress dialog followed
 * by a non-cancelable alert whose button ShareSubmitClickListener handles.
 */
package com.lorsatec.funnycamera.square;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.config.ScreenUtil;
import com.lorsatec.funnycamera.pendantmarket.net.PendantLoader;
import com.lorsatec.funnycamera.share.SaveAndShareActivity3;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;

public class FunnyMeDetailActivity extends BaseActivity implements OnClickListener {

	ImageView unlikeButton;
	ImageView likeButton;
	Button backButton;
	Button shareButton;
	ProgressDialog progressDialog;
	LinearLayout statusLayout;
	PicDetailModel picModel;
	PendantLoader picRequester ;
	private static final String LIKE_URL = ApiConfig.apiBaseUrl+"globexsns/picDeal/like";
	static final String UNLIKE_URL = ApiConfig.apiBaseUrl+"globexsns/picDeal/notLike";
	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_funnyme_detail);
		
		imageLoader=ImageLoader.getInstance(getApplicationContext());
		picRequester = new PendantLoader();
		Bundle b = getIntent().getExtras();
		// The extras and the model are used without null checks, so starting this activity without
		// a "picDetail" model crashes below.
		picModel = (PicDetailModel) b.get("picDetail");
		
		backButton = (Button) findViewById(R.id.detail_back);
		backButton.setOnClickListener(this);
		
		shareButton = (Button) findViewById(R.id.funnyme_share);
		shareButton.setOnClickListener(this);
		
		TextView txt_userName = (TextView) findViewById(R.id.funnyme_username);
		String userName = picModel.getUser().getName();
		String nickName = userName+" "+getResources().getString(R.string.invite_u_action);
		SpannableStringBuilder nickNameBuilder = new SpannableStringBuilder(nickName);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.catregory_tip));
		// Only the characters from 0 to the name's length are coloured; with the name "Amy",
		// characters 0 to 3 are tinted and the appended invite text keeps the default colour.
		nickNameBuilder.setSpan(foregroundColorSpan, 0, userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		txt_userName.setText(nickNameBuilder);
		
		ImageView picImage = (ImageView) findViewById(R.id.funnyme_picimg);
		int width = ScreenUtil.getLargeDimen(this);
		// Replaces the first "square/<digits>/" segment with "width/<width>/". For example,
		// ".../square/160/a.jpg" with a width of 640 becomes ".../width/640/a.jpg". A URL without
		// that segment is loaded unchanged.
		String replaceUrl = picModel.getFunnyPicUrl().replaceFirst("square\\/(\\d++)\\/", "width/"+width+"/");
		imageLoader.loadWithListener(replaceUrl, picImage, new FunnyMeImageCallback(this,picImage));
		
		statusLayout = (LinearLayout) findViewById(R.id.funnyme_txt_btn_layout);
		likeButton = (ImageView) findViewById(R.id.funnyme_yesbtn);
		likeButton.setOnClickListener(this);
		unlikeButton= (ImageView) findViewById(R.id.funnyme_nobtn);
		unlikeButton.setOnClickListener(this);
		
		// A picture that is not yet handled offers the two buttons; a handled one shows only the
		// status layout.
		if(!picModel.isHandled())
		{
			likeButton.setVisibility(View.VISIBLE);
			unlikeButton.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
		}
		else
		{
			likeButton.setVisibility(View.GONE);
			unlikeButton.setVisibility(View.GONE);
			statusLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		if( view == backButton)
		{
			finish();
		}
		else if(view == shareButton)
		{
			Analytics.onEvent(getApplicationContext(), "click_share_me");
			Intent intent = new Intent(this, SaveAndShareActivity3.class);
			intent.putExtra("picId", picModel.getFunnyPicId());
			intent.putExtra("content", picModel.getContent());
			intent.putExtra("picType", picModel.getPicType());
			startActivity(intent);
		}
		else if( view == likeButton )
		{
			Analytics.onEvent(getApplicationContext(), "click_funnyme_like");
			// The picture id, app key and app secret all travel as query parameters of a GET-style
			// URL.
			String url = LIKE_URL +"?picId="+picModel.getFunnyPicId()+
			               "&client_id="+DiguAccount.getAppKey()+
			               "&client_secret="+DiguAccount.getAppSecret();
			// the client secret is kept out of the log
			Log.d("acmefunnycamera debug", "sync url:"+LIKE_URL +"?picId="+picModel.getFunnyPicId());
			// This dialog is a local handed to FunnyMeShareCallback, not stored in progressDialog.
			ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.sharetitle),"\u63d0\u4ea4\u4e2d...",true, true);
			picRequester.load(url , this,  new FunnyMeShareCallback(this,dialog));
			
			// Only the progressDialog field is touched here, and only the unlike branch assigns
			// that field, so the like dialog just shown stays open.
			if(!this.isFinishing())
			{
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
		else if( view == unlikeButton)
		{
			Analytics.onEvent(getApplicationContext(), "click_funnyme_unlike");
			// Stored in the field, so a later like click that finds it still showing dismisses it.
			progressDialog = ProgressDialog.show(this, getText(R.string.sharetitle),"\u63d0\u4ea4\u4e2d...",true, true);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("\u8fd9\u5f20\u7167\u7247\u5df2\u4ece\u670d\u52a1\u5668\u5220\u9664\u3002\u653e\u5fc3\uff0c\u5176\u4ed6\u4eba\u5c06\u65e0\u6cd5\u770b\u5230\u3002")
					.setCancelable(false)
					.setPositiveButton("\u597d\u7684",new ShareSubmitClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
