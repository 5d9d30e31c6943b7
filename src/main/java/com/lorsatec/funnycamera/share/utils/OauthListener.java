package com.lorsatec.funnycamera.share.utils;

import com.lorsatec.funnycamera.share.model.ShareAccount;

/**
 * Receives OauthEvent values per account, page errors, and the URLs the OAuth page reaches.
 */
public interface OauthListener 
{
	void onOauthEvent(ShareAccount saccount, OauthEvent event);
	void onError();
	boolean onUrlLoading(ShareAccount acc,String url);
	
}
