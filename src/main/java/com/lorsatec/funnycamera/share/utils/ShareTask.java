/*
 * Base for asynchronous share jobs that keeps the account and context for subclasses to use while
 * running.
 */
package com.lorsatec.funnycamera.share.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.lorsatec.funnycamera.share.model.ShareAccount;

public abstract class ShareTask extends AsyncTask{

	protected ShareAccount account;
	protected Context      context;
	public ShareTask(ShareAccount acc ,Context c)
	{
		this.account = acc;
		this.context = c;
	}
	
	
}
