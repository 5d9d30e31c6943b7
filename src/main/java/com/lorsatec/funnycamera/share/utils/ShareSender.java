/*
 * Each method starts a new ShareSendTask that posts the given parameters with the given context to
 * one endpoint and reports back through the supplied ShareCallback. Most endpoints are fixed URLs
 * under ApiConfig.apiBaseUrl, and send takes the URL from the caller. Every call returns at once
 * because the request runs asynchronously. A fresh task is built each time because an AsyncTask
 * instance can be executed only once.
 */
package com.lorsatec.funnycamera.share.utils;

import android.content.Context;

import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.http.PostParameter;

public final class ShareSender {
	
	public static final String sendFeedUrl = ApiConfig.apiBaseUrl + "globexsns/sns/sendfeed";
	public static final String imgSendFeedUrl = ApiConfig.apiBaseUrl + "globeximg/sendFeed";
	public static final String commentsUrl = ApiConfig.apiBaseUrl + "1.1/share/comments";
	public static final String sendPicUrl = ApiConfig.apiBaseUrl + "globexsns/sns/sendpic";
	
	public static final String funnyPicUrl = ApiConfig.apiBaseUrl + "globexsns/sns/funnypic";
	/**
	 * Private, unlike the other endpoints, so callers can reach it only through sharePic.
	 */
	private static final String sharePicUrl = ApiConfig.apiBaseUrl + "globexsns/sns/sharepic";
	
	 public void sendFeed(PostParameter[] params ,Context c, ShareCallback listener)
	 {
		 (new ShareSendTask(params,c,listener)).execute(sendFeedUrl);
	 }
	 
	 public void sendImgFeed(PostParameter[] params ,Context c, ShareCallback listener)
	 {
		 (new ShareSendTask(params,c,listener)).execute(imgSendFeedUrl);
	 }
	 
	 public void sendFunnyPic(PostParameter[] params ,Context c, ShareCallback listener)
	 {
		 (new ShareSendTask(params,c,listener)).execute(funnyPicUrl);
	 }
	 
	 public void sendPic(PostParameter[] params ,Context c, ShareCallback listener)
	 {
		 (new ShareSendTask(params,c,listener)).execute(sendPicUrl);
	 }
	 
	 public void sendComments(PostParameter[] params ,Context c, ShareCallback listener)
	 {
		 (new ShareSendTask(params,c,listener)).execute(commentsUrl);
	 }
	 
	 public void sharePic(PostParameter[] params ,Context c, ShareCallback listener)
	 {
		 ( new ShareSendTask(params,c,listener)).execute(sharePicUrl);
	 }
	 
	 /**
	  * The caller supplies the endpoint here; PicDetailActivity uses this form with its own zan
	  * URL.
	  */
	 public void send(String url ,PostParameter[] params ,Context c, ShareCallback listener)
	 {
		 (new ShareSendTask(params,c,listener)).execute(url);
	 }
}
