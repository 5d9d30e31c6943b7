/*
 * Hashes a byte array with MD5 and returns the digest as lowercase hex text, or "" when the MD5
 * algorithm is unavailable.
 */
package com.lorsatec.funnycamera.layout;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String toMd5(byte[] bs)
	  {
	    try
	    {
	      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
	      localMessageDigest.reset();
	      localMessageDigest.update(bs);
	      bs = localMessageDigest.digest();
	      StringBuilder localStringBuilder = new StringBuilder();
	      int len = bs.length;
	      for (int i = 0; ; i++)
	      {
	        if (i >= len)
	          return localStringBuilder.toString();
	        // Masking with 0xFF turns the signed byte into 0–255, so the byte -1 becomes 255 and
	        // appends "ff".
	        localStringBuilder.append(Integer.toHexString(bs[i] & 0xFF)).append("");
	      }
	    }
	    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)	{
	      Log.v("he--------------------------------ji", "toMd5(): " + localNoSuchAlgorithmException);
	      return "";
	    }
	  }
}
