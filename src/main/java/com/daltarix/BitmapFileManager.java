/*
 * Downloads images over a URL connection into memory and decodes them into a CacheEntry, and
 * saves, loads and deletes bitmaps on disk. save chooses the target by path: paths under the
 * external storage root go to saveToExternal, and other paths go to the app's private files
 * through saveToInternal. loadFromInternal and deleteCache read and remove private files by that
 * same name. downloadImage is static and needs no context; the other methods use the context given
 * to the constructor.
 */
package com.daltarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 本地下载文件管理器，1：根据URL下载文件；2：支持本地文件的保存；
 */
public final class BitmapFileManager {

	/**
	 * SD卡路径
	 */
	private final static String storageDir = Environment
			.getExternalStorageDirectory().getPath();

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * <p>
	 * 
	 * @param context
	 *            上下文
	 */
	public BitmapFileManager(final Context context) {
		super();
		this.context = context;
	}

	/**
	 * 下载图片
	 * 
	 * @param url
	 *            地址
	 * @param progress
	 *            下载监听
	 * @return 缓存对象，下载失败则返回null
	 */
	public static CacheEntry downloadImage(URL url, ProgressListener progress) {
		CacheEntry entry = null;
		System.out.println("downloadImage ->" + url);
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;
		try {
			long all_size = -1;
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(20000);
			long theFilelength = conn.getContentLength();
			// An unknown content length (-1) becomes 1, so the completeness check below passes
			// once any byte arrives, and the entry then records a size of 1. For example, 5000
			// bytes read with an unknown length gives 5000 >= 1, so the image is decoded.
			if (-1 == theFilelength) {
				theFilelength = 1;
			}
			all_size = theFilelength;
			bis = new BufferedInputStream(conn.getInputStream());
			bos = new ByteArrayOutputStream();
			int size;
			long down_size = 0;
			byte[] bytes = new byte[4096];
			// Reads in 4096-byte chunks and reports the running byte total after each chunk;
			// progress must not be null.
			while ((size = bis.read(bytes)) != -1) {
				down_size += size;
				bos.write(bytes, 0, size);
				progress.onProgress(down_size, all_size);
			}
			// A short read leaves entry null. With a declared 10000 bytes and a stream that ends
			// at 6000, 6000 < 10000, so nothing is decoded.
			if (down_size >= all_size) {
				byte[] data = bos.toByteArray();
				// decodeByteArray returns null for data it cannot decode, so the entry can hold a
				// null bitmap.
				Bitmap btp = BitmapFactory
						.decodeByteArray(data, 0, data.length);
				entry = new CacheEntry(url, btp, all_size);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A failure while closing returns null and drops any entry already built.
			try {
				bos.close();
				bis.close();
			} catch (Exception e) {
				return null;
			}
		}
		return entry;
	}

	/**
	 * 保存文件到SD卡中
	 * 
	 * @param bmp
	 *            保存图片
	 * @param path
	 *            保存路径
	 * @return true 成功
	 */
	private boolean saveToExternal(Bitmap bmp, String path) {
		boolean flag = false;
		String storageState = Environment.getExternalStorageState();
		boolean readable = false;
		boolean writable = false;
		// Only MEDIA_MOUNTED permits writing; a read-only or absent card makes the method return
		// false below.
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			readable = true;
			writable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
			readable = true;
			writable = false;
		} else {
			Log.i(context.getPackageName(),"ExternalStorage can't be read and write");
		}
		if (!(readable && writable)) {
			return false;
		}
		OutputStream os = null;
		try {
			// The parent directory is everything before the last slash. save only routes paths
			// that begin with the storage root here, so a slash is present.
			String dir = path.substring(0, path.lastIndexOf("/"));
			File file_dir = new File(dir);
			if (!file_dir.exists()) {
				file_dir.mkdirs();
			}
			File file = new File(path);
			// Removing any existing file lets createNewFile succeed. If createNewFile still
			// returns false, nothing is written and false is returned.
			file.delete();
			if (file.createNewFile()) {
				os = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect.
				if (bmp.compress(Bitmap.CompressFormat.PNG, 100, os)) {
					os.flush();
					os.close();
					flag = true;
				} else {
					flag = false;
				}
			}
		} catch (IOException e) {
			Log.i(context.getPackageName(), e.getMessage());
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * 保存文件到本地
	 * 
	 * @param bmp
	 *            保存图片
	 * @param path
	 *            保存路径
	 * @return true 成功
	 */
	private boolean saveToInternal(Bitmap bmp, String path) {
		boolean flag = false;
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		try {
			// openFileOutput with MODE_PRIVATE writes into the app's private files directory and
			// replaces existing content. A name containing a path separator throws
			// IllegalArgumentException, which the catch below treats as a failure.
			bos = new BufferedOutputStream(context.openFileOutput(path,
					Context.MODE_PRIVATE));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The bitmap is compressed into memory first, then copied byte by byte into the file.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bis = new BufferedInputStream(new ByteArrayInputStream(
					baos.toByteArray()));
			int size;
			while ((size = bis.read()) != -1) {
				bos.write(size);
			}
			flag = true;
		} catch (Exception e) {
			Log.i(context.getPackageName(),"the local storage is not available");
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				Log.i(context.getPackageName(),"the local storage is not available");
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 加载assets文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return bitmap
	 */
	private Bitmap loadAssetBitmap(String fileName) {
		Bitmap mbitmap = null;
		if (fileName != null) {
			try {
				InputStream inputStream = context.getAssets().open(fileName);
				mbitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mbitmap;
	}

	/**
	 * 保存文件
	 * 
	 * @param bitmap
	 *            图片
	 * @param path
	 *            文件路径
	 * @return true 成功
	 */
	public final boolean save(Bitmap bitmap, String path) {
		boolean isSucess = false;
		// A null or empty path, or a null bitmap, returns false without touching storage.
		if (!TextUtils.isEmpty(path) && (null != bitmap)) {
			// For example, "<root>/img/a.png" goes to external storage and "a.png" goes to
			// internal files.
			if (path.startsWith(storageDir)) {
				isSucess = saveToExternal(bitmap, path);
			} else {
				isSucess = saveToInternal(bitmap, path);
			}
		}
		return isSucess;
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 *            文件名(internal储存)
	 * @return true成功
	 */
	public final boolean deleteCache(String fileName) {
		// Resolves the name in the same private directory that saveToInternal writes to; a missing
		// file gives false and a log line.
		File file = context.getFileStreamPath(fileName);
		boolean flag = file.delete();
		if (!flag) {
			Log.i(context.getPackageName(), "删除缓存失败 :" + fileName);
		}
		return flag;
	}

	/**
	 * 加载assets文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return bitmap
	 */
	public final Bitmap loadAsset(String fileName) {
		return loadAssetBitmap(fileName);
	}

	/**
	 * 加载缓存文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return bitmap
	 */
	public final Bitmap loadFromInternal(String fileName) {
		// A missing file raises FileNotFoundException, which is an IOException, so null is
		// returned. Undecodable content also yields null.
		Bitmap bitmap = null;
		try {
			InputStream input = new BufferedInputStream(context
					.openFileInput(fileName));
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e) {
			Log.i(context.getPackageName(),
					"image resource is not found int the cache directory");
		}
		return bitmap;
	}
}
