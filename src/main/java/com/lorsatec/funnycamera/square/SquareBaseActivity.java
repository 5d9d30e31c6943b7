/*
 * Base screen for the paged picture lists of the square. onCreate sets the content view, takes
 * picWidth from the screen, builds the views and adapter in initViews and requests the first page.
 * loadPage builds the request URL and hands it to PendantLoader with a PicListCallback.
 * onDataLoaded takes a loaded page as a map, fills or extends the adapter, and keeps pageId and
 * hasNextPage for the next click. The back, refresh and more buttons lead to further loadPage
 * calls through onClick, and subclasses adjust the flow through the fields they set and the
 * methods they override.
 */
package com.lorsatec.funnycamera.square;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ScreenUtil;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.pendantmarket.net.PendantLoader;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.square.bean.PicGridAdapter;
import com.lorsatec.funnycamera.square.bean.TextPicGridAdapter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广场页面基类，提供列表加载所需基本逻辑和广场的加载更多、返回、刷新
 */
public class SquareBaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Subclasses set baseUrl, footerLayoutId, contentLayoutId, listType, useTextGridAdapter and keepFooter
	 * in their constructors. onCreate reads them, so they must be set before it runs.
	 */
	protected View backButton;
	protected View refreshButton;
	protected View footerView;
	protected View moreButton;
	protected ListView listView;
	protected PicGridAdapter adapter;
	protected String baseUrl;
	protected String listType = "";
	/**
	 * False until the first loaded page attaches the footer and adapter to the list; a refresh
	 * recomputes it from the list's footer count.
	 */
	protected boolean adapterAttached;
	/**
	 * One loader serves every page request of this screen.
	 */
	protected PendantLoader requester = new PendantLoader();
	/**
	 * itemWidth and the two spacings are pixel sizes set by computeLayoutSizes and handed to the
	 * adapter in initViews.
	 */
	protected int itemWidth;
	protected int horizontalSpacing;
	protected int verticalSpacing;
	protected TextView footerText;
	protected TextView emptyView;
	protected ProgressBar loadingBar;
	protected int footerLayoutId;
	protected boolean useTextGridAdapter;
	protected int contentLayoutId;
	/**
	 * When true, the footer stays after the last page instead of being removed.
	 */
	protected boolean keepFooter;

	protected void initViews(){
		backButton = findViewById(R.id.back);
		refreshButton = findViewById(R.id.refresh);
		//初始化footerView，里面有显示更多按钮
		footerView = LayoutInflater.from(this).inflate(footerLayoutId, null);
		moreButton = footerView.findViewById(R.id.more);
		listView = (ListView) findViewById(R.id.grid_pics);
		emptyView = (TextView) findViewById(R.id.empty_view);
		// Only the morebtn footer has a loading bar and text. For other footers both stay null,
		// and the loading-state updates in loadPage and onDataLoaded are skipped.
		if(footerLayoutId == R.layout.square_bottom_morebtn_layout){
			//如果显示更多按钮，对应的视图初始化
			loadingBar = (ProgressBar) footerView.findViewById(R.id.loadingbar);
			footerText = (TextView) footerView.findViewById(R.id.footer_text);
		}
		//计算视图尺寸
		computeLayoutSizes();
		//初始化adapter
		if (useTextGridAdapter) {
			adapter = new TextPicGridAdapter(this);
		} else {
			adapter = new PicGridAdapter(this);
		}
		// The adapter setters need the sizes, so computeLayoutSizes must run before them.
		adapter.setClickListener(itemClickListener);
		adapter.setImageSize(itemWidth);
		adapter.setSpacing(horizontalSpacing);
		adapter.setBottomPadding(verticalSpacing);
		
		//注册返回、刷新和显示更多的监听器
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	};

	/**
	 * 计算视图尺寸
	 * 图片尺寸为 (总宽度 - 6倍间距)/3
	 */
	protected void computeLayoutSizes() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widthPx = dm.widthPixels;
		float hspacePx = getResources().getDimension(
				R.dimen.square_photo_spacing_small);

		// Three columns with two spacings around each. On a 720 px wide screen with 8 px spacing,
		// (720 - 48) / 3 = 224 px per item, and the float result is truncated.
		int itemWidthPx = (int) ((widthPx - hspacePx * 2.0f * 3.0f) / 3.0f);
		itemWidth = itemWidthPx;
		horizontalSpacing = (int) hspacePx;
		verticalSpacing = (int) hspacePx;
	}
	
	@Override
	public void onClick(View v) {
		if(v == backButton){
			//点击返回按钮
			finish();
		}else if(v == refreshButton){
			//点击刷新按钮，重新加载第一页内容
			if(footerLayoutId == R.layout.square_bottom_morebtn_layout){
				// Without a footer (removed when the last page was reached) adapterAttached is
				// cleared, so the next response adds the footer again.
				adapterAttached = listView.getFooterViewsCount() > 0;
				pageId = 1;
			}
			// For other footer layouts pageId is unchanged, so the page currently shown is loaded
			// again and replaces the list.
			loadPage(pageId,true);
		}else if(v == moreButton){
			//点击更多
			if(hasNextPage){
				//更新页数
				int p = pageId + 1;
				// With a next page, pageId + 1 is requested, for example page 3 after page 2; the
				// morebtn footer appends it, while other footers replace the list with it.
				if(footerLayoutId == R.layout.square_bottom_morebtn_layout){
					//加载下一页，不删除原有的图片内容
					loadPage(p,false);
				}else{
					//加载下一页，删除原有的图片内容
					loadPage(p,true);
				}
			}else{
				//没有下一页，并且是公共场景，跳转到第一页(循环)
				if(footerLayoutId == R.layout.square_user_bottom_morebtn_layout){
					// The user footer wraps around: after the last page, "more" reloads page 1 as
					// a replacement. With the morebtn footer the click does nothing there.
					loadPage(1,true);
				}
			}
		}
	}
	/** 定位器*/
	private com.brivono.provider.LocationSourceManager locationStore;
	/** 定位信息JSON串*/
	private String locationJson;
	
	/**
	 * Copied from each loaded page; it decides what the more button does.
	 */
	protected boolean hasNextPage;
	/** 图片点击事件*/
	View.OnClickListener itemClickListener = new PicDetailClickListener(this);
	Handler handler = new SquareHandler(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentLayoutId);
		// picWidth is overwritten from the screen before the first request and is sent as
		// picwidth.
		picWidth = ScreenUtil.getSmallDimen(this);
		// initViews needs the content view set above. It must precede loadPage, which uses the
		// footer views and, on the near screen, the locator that its initViews sets up.
		initViews();
		loadPage(pageId, true);
	}

	/** 
	 * 加载图片列表
	 * */
	protected final void loadPage(int pid, boolean replace) {
		// Without a network only a toast appears; no dialog opens and no request is sent.
		if (!SystemUtil.isNetworkAvailable(getApplication())) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.network_error), Toast.LENGTH_LONG).show();
			return;
		}
		//构造url，包括picwidth、pageid、client_id和client_secret
		String url = baseUrl + "?picwidth=" + picWidth;
		//添加pageid参数
		url = url + "&pageid=" + pid;
		// With picWidth 240 and pid 2 the URL reads baseUrl?picwidth=240&pageid=2, followed by the
		// client_id and client_secret parameters.
		url += "&client_id=" + DiguAccount.getAppKey();
		url += "&client_secret=" + DiguAccount.getAppSecret();
		// The near list appends its position as x and y.
		if (listType == "near") {
			//如果是附近场景，需要添加定位参数
			String lat = "1", lon = "1";
			// The location is read fresh from the locator on each load; locationStore is set only
			// by initLocation.
			locationJson = locationStore.getLocation();
			if (!TextUtils.isEmpty(locationJson)) {
				//对JSON串进行解析，得到经纬度参数
				try {
					JSONObject json = new JSONObject(locationJson);
					JSONObject loc = json.optJSONObject("loc");
					// Without a stored location both coordinates stay "1". With a location whose
					// loc object lacks la or lo, the missing one becomes "360". A JSON error keeps
					// "1".
					if (loc != null) {
						lat = loc.optString("la", "360");
						lon = loc.optString("lo", "360");
					}
				} catch (JSONException e) {
					System.out.println(e.getMessage());
				}
			}
			url += "&x=" + lat + "&y=" + lon;

		}
		System.out.println("url:" + url);
		// A replacing load shows an indeterminate, cancelable dialog that onDataLoaded closes; an
		// appending load only switches the footer to its loading state.
		if (replace) {
			//替换原有内容时，弹出等待进度条提示信息
			progressDialog = ProgressDialog.show(this,
					getString(R.string.loading), getString(R.string.wait), true, true);
		}else{
			//追加内容时，仅显示更新进度
			if(loadingBar!=null && footerText != null){
				loadingBar.setVisibility(View.VISIBLE);
				footerText.setText(R.string.square_footer_loading_data);
			}			
		}
		//发送请求
		requester.load(url, this, new PicListCallback(this, replace));
	}
	
	/**
	 * Page shown last; it starts at 1 and is replaced by the "pageid" value of each loaded page.
	 */
	protected int pageId = 1;
	/**
	 * Fallback width; onCreate replaces it before the first request.
	 */
	protected int picWidth = 160;
	/**
	 * Dialog of the latest replacing load; each new replacing load overwrites the reference.
	 */
	protected ProgressDialog progressDialog = null;


	/**
	 * 在返回图片信息列表后刷新图片列表
	 * @param map 包括图片信息列表，获取到的图片信息列表的页码以及是否需要更新列表
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void onDataLoaded(HashMap map) {
		// The dialog closes even when map is null, so a failed load does not leave it open.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (map == null)
			return;
		
		//获取返回信息
		List pics = (List) map
				.get("data");
		// isRefresh and hasNextPage are unboxed below, so the map must carry both; "pageid" is
		// unboxed as well when stored in the field.
		Boolean refresh = (Boolean) map
				.get("isRefresh");
		Boolean hasNextPage = (Boolean) map
				.get("hasNextPage");
		Integer pageId = (Integer) map
				.get("pageid");

		// On the first page the footer is added before setAdapter, the order ListView requires on
		// older platform versions, and the flag keeps both calls from being repeated.
		if (!adapterAttached) {
			listView.addFooterView(footerView);
			//设置adapter
			listView.setAdapter(adapter);
			adapterAttached = true;
		}
		//刷新或追加信息列表
		if (pics != null && pics.size() > 0) {
			if (refresh) {
				adapter.setItems(pics);
				listView.setSelection(0);
			} else {
				adapter.addItems(pics);
			}
		}
		//如果有下一页，仅更新底栏显示信息
		if(hasNextPage||keepFooter){
			if(loadingBar!=null && footerText != null){
				loadingBar.setVisibility(View.GONE);
				footerText.setText(R.string.square_footer_refresh_data);
			}		
		}else{
			//如果没有下一页，那么在列表末尾不显示更多按钮
			listView.removeFooterView(footerView);
		}
		// These assignments write the fields, not the locals of the same names read above.
		this.hasNextPage = hasNextPage;
		this.pageId = pageId;
	}

	/** 
	 * 初始化定位器
	 * */
	protected final void initLocation(){
		// Must run before loadPage on a list whose listType is "near", since loadPage reads
		// locationStore.
		locationStore = com.brivono.provider.LocationSourceManager.getInstance(getApplicationContext());
		locationJson = locationStore.getLocation();
	}

}
