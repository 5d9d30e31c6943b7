package com.lorsatec.funnycamera.share.utils;

import com.lorsatec.funnycamera.share.model.ShareAccount;

/**
 * Receives OauthEvent values per account. onComplete carries no account or event.
 */
public interface OauthListener 
{
	boolean shouldHandle(ShareAccount acc,String url);
	void onEvent(ShareAccount saccount, OauthEvent event);
	void onComplete();
	
}
