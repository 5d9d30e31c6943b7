/*
 * A process-wide singleton caches one ShareAccount per platform name, creating and loading each on
 * first request; the static helpers reach it through getInstance. Unbinding clears an account's
 * tokens and its stored friends keys, and getLoggedInAccounts picks the share targets. The friends
 * helpers convert between FriendsInfo lists and JSON strings stored under the blog name plus
 * .friends or .recent.
 */
package com.lorsatec.funnycamera.share.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsatec.funnycamera.config.PinyinUtil;
import com.lorsatec.funnycamera.share.beans.FriendsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Keeps one account object per platform name, loaded from and saved to SharedPreferences, plus the
 * friends caches and the values stored at login ("nickName", "userId" in prefs "digufunny").
 */
public final class AccountManager {

	/** In the order of the platform codes: qq 1, sina 2, renren 3, qzone 4, kaixin 5, digu 6. */
	static final String[] NAMES = { "qq", "sina", "renren", "qzone", "kaixin", "digu" };

	private static AccountManager instance;

	/**
	 * Only the six names in NAMES ever enter the map, because getAccount returns before caching an
	 * unknown name.
	 */
	private final HashMap<String, ShareAccount> accounts = new HashMap<String, ShareAccount>();

	/** Code of the platform being authorized. */
	private int index;

	/**
	 * Synchronized so that two threads cannot each create an instance on first use.
	 */
	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	private AccountManager() {
	}

	/** The cached account of that name, loaded on first use; null only for an unknown name. */
	public synchronized ShareAccount getAccount(Context context, String name) {
		// load runs only when the account is first created, so later calls with another context
		// get the object that was loaded with the first context.
		ShareAccount account = accounts.get(name);
		if (account == null) {
			if ("sina".equals(name)) {
				account = new SinaShare();
			} else if ("qq".equals(name)) {
				account = new QqAccount();
			} else if ("qzone".equals(name)) {
				account = new QzoneAccount();
			} else if ("renren".equals(name)) {
				account = new RenrenAccount();
			} else if ("kaixin".equals(name)) {
				account = new KaixinAccount();
			} else if ("digu".equals(name)) {
				account = new DiguAccount();
			} else {
				// Unknown names are not cached, so every call with one goes through this chain
				// again and returns null.
				return null;
			}
			account.load(context);
			accounts.put(name, account);
		}
		return account;
	}

	/**
	 * Always returns six non-null accounts in NAMES order, since every name there has a branch in
	 * getAccount.
	 */
	public ArrayList<ShareAccount> getAllAccounts(Context context) {
		ArrayList<ShareAccount> all = new ArrayList<ShareAccount>();
		for (String name : NAMES) {
			all.add(getAccount(context, name));
		}
		return all;
	}

	/** The bound accounts whose sync is on: where a share goes. */
	public ArrayList<ShareAccount> getLoggedInAccounts(Context context) {
		ArrayList<ShareAccount> loggedIn = new ArrayList<ShareAccount>();
		for (ShareAccount account : getAllAccounts(context)) {
			if (account.isAuthorized() && account.isEnabled()) {
				loggedIn.add(account);
			}
		}
		return loggedIn;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** Forgets the tokens of the platform with that code. */
	public void unbindAccount(int code, Context context) {
		// code must be from 1 to 6. For example, 3 selects NAMES[2], renren, while 0 or 7 throws
		// ArrayIndexOutOfBoundsException.
		ShareAccount account = getAccount(context, NAMES[code - 1]);
		account.accessToken = "";
		account.refreshToken = "";
		account.uid = "";
		account.nickName = "";
		account.expiresAt = 0;
		account.setEnabled(false);
		// The stored friends and recent lists are removed with commit, which writes synchronously.
		context.getSharedPreferences(ShareAccount.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.remove(account.getBlogName() + ".friends").remove(account.getBlogName() + ".recent")
				.commit();
		if (account instanceof WebAuthAccount) {
			((WebAuthAccount) account).recentFriends.clear();
		}
	}

	/** Turns sync on for every bound account. */
	public void enableSyncAll(Context context) {
		// Unbound accounts keep their current sync flag.
		for (ShareAccount account : getAllAccounts(context)) {
			if (account.isAuthorized()) {
				account.setEnabled(true);
			}
		}
	}

	/**
	 * name must be one of NAMES. Any other name makes getAccount return null, and this call then
	 * throws NullPointerException.
	 */
	public static void markSynced(String name, Context context) {
		getInstance().getAccount(context, name).setEnabled(true);
	}

	/** The platform's name in the user's language. */
	public static String getDisplayName(Context context, String blogName) {
		// blogName must be one of NAMES for the same reason as in markSynced.
		return context.getString(getInstance().getAccount(context, blogName).getNameResId());
	}

	/** A value stored at login in prefs "digufunny", "" when absent. */
	public static String getStoredValue(String key, Context context) {
		return context.getSharedPreferences("digufunny", Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * The friends whose nick or @name contains the text, or whose pinyin or pinyin initials start
	 * with it (case ignored). Null when there is no list.
	 */
	public static List searchFriends(List friends, String text) {
		if (friends == null) {
			return null;
		}
		// text must not be null. A blank text trims to an empty key, which every nick contains, so
		// every friend matches.
		String key = text.trim().toLowerCase(Locale.US);
		List result = new ArrayList();
		for (Object item : friends) {
			FriendsInfo info = (FriendsInfo) item;
			String nick = info.getNick().toLowerCase(Locale.US);
			if (nick.contains(key) || info.getAtName().toLowerCase(Locale.US).contains(key)
					|| PinyinUtil.toPinyin(info.getNick()).toLowerCase(Locale.US).startsWith(key)
					|| PinyinUtil.toPinyinInitials(info.getNick()).toLowerCase(Locale.US).startsWith(key)) {
				result.add(info);
			}
		}
		return result;
	}

	/** The friends list saved for the account, null when none is saved. */
	public static List loadFriends(WebAuthAccount account, Context context) {
		String json = context.getSharedPreferences(ShareAccount.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(account.getBlogName() + ".friends", null);
		// Any parse failure, including an entry without a name, returns null, just as when nothing
		// is saved.
		try {
			return json == null ? null : FriendsInfo.fromJson(new JSONArray(json), account.getBlogName());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Overwrites the previous list. The platform name is not stored, and loadFriends restores it
	 * from the account.
	 */
	public static void saveFriends(WebAuthAccount account, Context context, List friends) {
		context.getSharedPreferences(ShareAccount.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(account.getBlogName() + ".friends", FriendsInfo.toJson(friends).toString())
				.commit();
	}

	public void saveLatestFriends(WebAuthAccount account, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(ShareAccount.PREFS_NAME,
				Context.MODE_PRIVATE);
		// Stores the in-memory recentFriends under the .recent key, which unbindAccount removes.
		prefs.edit().putString(account.getBlogName() + ".recent",
				FriendsInfo.toJson(account.recentFriends).toString()).commit();
	}

	/** The app token. */
	public String getAccessToken(Context context) {
		// The cast holds because getAccount always creates a DiguAccount for digu.
		return ((DiguAccount) getAccount(context, "digu")).getAccessToken2();
	}

	/**
	 * Returns the same value as getAccessToken.
	 */
	public String getDiguToken(Context context) {
		return getAccessToken(context);
	}
}
