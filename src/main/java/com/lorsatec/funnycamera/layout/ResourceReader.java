/*
 * Loads a resource fully into memory, either raw bytes or UTF-8 text. A path beginning with "/" is
 * read from the file system, and any other path as an app asset.
 */
package com.lorsatec.funnycamera.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 读取资源reader
 * 
 */
public final class ResourceReader {
	
	/**
	 * 读取字节
	 * @param context
	 * @param path
	 * @return
	 */
	public static byte[] readBytes(Context context, String path) {
		// Returns null for an empty path, a missing file, or any read error. Otherwise it returns
		// the full contents, read 256 bytes at a time.
		byte[] data = null;
		if (TextUtils.isEmpty(path)) {
			return data;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (path.startsWith("/")) {
			DataInputStream in = null;
			try {
				File file = new File(path);
				if (!file.exists()) {
					return data;
				}
				byte[] buffer = new byte[256];
				in = new DataInputStream(new FileInputStream(file));
				while (true) {
					// read returns -1 at end of stream, which ends the loop.
					int bufLength = in.read(buffer);
					if (bufLength > 0) {
						out.write(buffer, 0, bufLength);
					} else {
						break;
					}
				}
				data = out.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			DataInputStream d = null;
			try {
				AssetManager am = context.getAssets();
				if (TextUtils.isEmpty(path)) {
					return data;
				}
				d = new DataInputStream(am.open(path));
				byte[] buffer = new byte[256];
				while (true) {
					int bufLength = d.read(buffer);
					if (bufLength > 0) {
						out.write(buffer, 0, bufLength);
					} else {
						break;
					}
				}
				data = out.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
					if (d != null) {
						d.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	/**
	 * 读取字符内容
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String readText(Context context, String fileName) {
		// fileName must be non-null, since startsWith is called on it. Returns null when opening
		// or reading throws IOException.
		String res = null;
		InputStream in = null;
		try {
			if(fileName.startsWith("/")){
				in = new FileInputStream(fileName);
			}else{
				in = context.getResources().getAssets().open(fileName);
			}	
			// Read to the end of the stream, then decoded as UTF-8.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) != -1)
				out.write(buffer, 0, length);
			res = EncodingUtils.getString(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			Log.e("file", "read txt fail: ", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

}
