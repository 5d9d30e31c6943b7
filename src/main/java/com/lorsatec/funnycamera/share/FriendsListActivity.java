/*
 * Lets the user pick a friend from the web account named by the weiboName extra and hands the
 * choice back to the caller. onCreate looks up the account, wires the header buttons, search box
 * and both lists, and starts a FriendsLoadTask behind a cancelable progress dialog; the refresh
 * button repeats this with fresh set. loadFriends reads the saved list first and falls back to the
 * account's own list. groupByInitial and addGroupedFriends build displayList under header rows.
 * Tapping an item records a recent friend and finishes with code 200.
 */
package com.lorsatec.funnycamera.share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.beans.FriendsInfo;
import com.lorsatec.funnycamera.share.beans.FriendsAdapter;
import com.lorsatec.funnycamera.share.beans.FriendsPairAdapter;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.WebAuthAccount;
import com.lorsatec.funnycamera.share.view.ClassifyListView;
import com.lorsatec.funnycamera.userguide.FriendsListUserGuideActivity;
import com.lorsatec.funnycamera.layout.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Friend List Activity
 */
public class FriendsListActivity extends BaseActivity  implements View.OnClickListener,AdapterView.OnItemClickListener{

    private View backButton;
    ClassifyListView  classifyList;
    ListView resultList;
    private View refreshButton;
    private TextView classifyLabel;
    private View clearButton;
    private TextView sourceLabel;

    WebAuthAccount account;
    EditText searchBox;

    ProgressDialog loadingDialog;

    String searchText = "";

    /**
     * When non-empty, addGroupedFriends shows these first under a favourites header.
     */
    List favoriteFriends;
    List followers;
    List searchResults;
    private String weiboName;
    /**
     * addGroupedFriends only appends to this list, so it must exist before grouping runs.
     */
    List displayList;
    FriendsAdapter classifyAdapter;
    FriendsPairAdapter resultAdapter;
    TextWatcher textWatcher;
    AccountManager accountManager;


    public FriendsListActivity() {
        // The watcher gets the activity here, before any view exists; onCreate attaches it to the
        // search box.
        textWatcher = new FriendsSearchWatcher(this);
    }

    /**
     * The hidden list is made INVISIBLE, not GONE, so it keeps its layout space.
     */
    static void showResultList(FriendsListActivity activity, boolean showResult) {
        // After each call exactly one of the two lists is visible.
        if (showResult) {
            activity.resultList.setVisibility(View.VISIBLE);
            activity.classifyList.setVisibility(View.INVISIBLE);
        } else {
            activity.resultList.setVisibility(View.INVISIBLE);
            activity.classifyList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null counts as empty as well as "", following TextUtils.isEmpty.
     */
    static boolean isSearchTextEmpty(FriendsListActivity activity) {
        return TextUtils.isEmpty(activity.searchText);
    }

    /** Closes the loading dialog and shows the friends guide the first time only. */
    static void onFriendsLoaded(FriendsListActivity activity) {
        // The dialog is dismissed only if it is still showing, because it is cancelable and the
        // user may already have closed it.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // The preference stays empty until it is set to "true" below, so later loads skip the
        // guide.
        if (TextUtils.isEmpty(PrefsUtil.getString(activity, "digufunny_userguide", "friends_tips"))) {
            Intent intent = new Intent();
            intent.setClass(activity, FriendsListUserGuideActivity.class);
            activity.startActivity(intent);
            PrefsUtil.putString(activity, "digufunny_userguide", "friends_tips", "true");
        }
    }

    static void clearSearchText(FriendsListActivity activity) {
        activity.searchText = "";
    }

    public void onClick(View v){
        if(v==refreshButton){
            fetchFriends(true);
        }else if(v==clearButton){
            // Setting the text fires the registered TextWatcher as any edit does.
            searchBox.setText("");
        }else if(v==backButton){
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_list);
        Intent intent = getIntent();
        weiboName = intent.getStringExtra("weiboName");
        accountManager = AccountManager.getInstance();
        // The cast requires the account manager to return a WebAuthAccount for this name.
        account = (WebAuthAccount) accountManager.getAccount(this, weiboName);
        classifyList = (ClassifyListView) findViewById(R.id.listView1);
        backButton = findViewById(R.id.headBack);
        searchBox = (EditText) findViewById(R.id.searchBox);
        clearButton = findViewById(R.id.clearBtn);
        classifyLabel = (TextView) findViewById(R.id.labelChar);
        sourceLabel = (TextView) findViewById(R.id.headTitle);
        refreshButton = findViewById(R.id.headBtn);
        resultList = (ListView) findViewById(R.id.resultList);

        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        classifyAdapter = new FriendsAdapter(this);
        classifyList.setAdapter(classifyAdapter);
        classifyList.setOnItemClickListener(this);
        searchBox.addTextChangedListener(textWatcher);
        resultList.setOnItemClickListener(this);
        classifyList.setIndicatorView(classifyLabel);



        // Only sina and qq set a caption; any other name keeps the layout's default title.
        if("sina".equals(weiboName)){
            sourceLabel.setText(R.string.sina_friends_caption);
        }else if("qq".equals(weiboName)){
            sourceLabel.setText(R.string.qq_friends_caption);
        }


        // The first load passes fresh as false.
        fetchFriends(false);
    }




    /**
     * Passes fresh to FriendsLoadTask together with a FriendsListCallback for this activity; each
     * call replaces loadingDialog with a new indeterminate, cancelable progress dialog.
     */
    private void fetchFriends(boolean fresh) {
        FriendsLoadTask task = new FriendsLoadTask(this, new FriendsListCallback(this),this.account,fresh);
        task.execute();
        loadingDialog = ProgressDialog.show(this,getText(R.string.upload_pic),getText(R.string.load_friends),true,true);
    }

    /**
     * With fresh false the saved list is tried first. A missing or empty saved list, or fresh
     * true, leads to account.getFriends(). Only a non-empty fetched list is saved, and the method
     * may return null or an empty list.
     */
    public List loadFriends(boolean fresh) {
        List friends = null;
        if(!fresh){
            friends = AccountManager.loadFriends(this.account,this);
        }
        if(friends==null || friends.size()==0){
            friends = account.getFriends();
            if(friends != null && friends.size()>0){
                AccountManager.saveFriends(account,this,friends);
            }
        }

        if(friends!=null){
            for (int i = 0; i < friends.size(); i++) {
                friends.get(i);
            }
        }
        return friends;
    }

    /**
     * Sorts friends into a map from the getFirstChar value to a list, keeping input order within
     * each list, then appends the groups to displayList.
     */
    public void groupByInitial(List friends) {
        int length = friends.size();
        HashMap map = new HashMap();
        for (int i = 0; i < length; i++) {
            FriendsInfo info = (FriendsInfo) friends.get(i);

            String initial = info.getFirstChar();

            List infos = (List) map.get(initial);
            if (infos == null) {
                infos = new ArrayList();
                map.put(initial, infos);
            }
            infos.add(info);
        }
        this.addGroupedFriends(map);
    }

    /**
     * Each header row is a FriendsInfo whose two constructor arguments both hold the label text.
     * Only keys a to z are emitted, in that order. Example: with groups a:[Ann] and #:[X],
     * displayList gets header a and then Ann, and the # group is not added.
     */
    private void addGroupedFriends(HashMap map) {
        // Favourites come first under their own header, ahead of the letter groups.
        if (favoriteFriends != null && favoriteFriends.size()>0) {
           String favoriteLabel= this.getString(R.string.favorite_friends_label);
            displayList.add(new FriendsInfo( favoriteLabel,favoriteLabel));
            displayList.addAll(favoriteFriends);
        }
        for (char c = 'a'; c <= 'z'; c++) {
            String initial = String.valueOf(c);
            List tempList = (List) map.get(initial);
            if (tempList != null&& tempList.size()>0) {
                displayList.add(new FriendsInfo(initial, initial));
                displayList.addAll(tempList);
            }
        }
    }

    /**
     * Serves both lists, since each adapter is cast to BaseAdapter and asked for the item at the
     * tapped position.
     */
    public  void onItemClick(AdapterView adapterView, View view, int i, long l) {
        BaseAdapter adapter=(BaseAdapter) adapterView.getAdapter();
        FriendsInfo info = (FriendsInfo) adapter.getItem(i);
        String atName = info.getAtName();
        account.addRecentFriend(info);
        // The friend is added to the account's recent list before saveLatestFriends persists it.
        accountManager.saveLatestFriends(account,this);
        Intent data = new Intent();
        data.putExtra("friendInfo", info);
        // The result code is 200 rather than RESULT_OK, so the caller must check for 200.
        setResult(200, data);
        finish();
    }


    /**
     * onPause and onResume only call through to BaseActivity.
     */
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
