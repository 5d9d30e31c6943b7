/*
 * Result screen shown after a funny picture is shared. Its two footer buttons share one
 * FunnyCompletedButtonListener, it scales the result image, and it shows the message passed in the
 * intent extras. Back returns to MainEntryActivity.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatec.funnycamera.layout.ScreenUtil;

/**
 * 玩趣图片生成后的分享页面Controler
 * 
 */
public class FunnyCompletedActivity extends BaseActivity {

	/**
     * 分享结果界面的第一个底部按钮
     */
    Button firstButton;
    /**
     * 分享结果界面的第二个底部按钮
     */
    Button secondButton;
    /**
     * 分享结果界面的提示标题
     */
    TextView resultText;
    /**
     * 分享结果界面的图片控件
     */
    ImageView resultImage;
    
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		Intent intent = new Intent();
		
		// With CLEAR_TOP, the activities above an existing MainEntryActivity are closed instead of
		// a new one being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.setClass(this, MainEntryActivity.class);
		
		startActivity(intent);
		
		finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		
		setContentView(R.layout.funny_completed);
		
		OnClickListener  vl = new FunnyCompletedButtonListener(this);
		
		firstButton = (Button) findViewById(R.id.footer_button1);
		firstButton.setOnClickListener(vl);
		
		resultText = (TextView) findViewById(R.id.result_text);
		
		secondButton = (Button) findViewById(R.id.footer_button3);
		secondButton.setOnClickListener(vl);
		
		resultImage = (ImageView) findViewById(R.id.result_image);
		
		ScreenUtil.scaleView(getApplicationContext(), resultImage, 457, 350);
		
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with the result message set.
		Bundle bundle = getIntent().getExtras();

		String result = bundle.getString("fenxiangjieguo");
		
		resultText.setText(result);
		
	}
	
}
