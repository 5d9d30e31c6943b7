/*
 * File helpers for the camera flow: creating a target path, shrinking a photo to fit about 640
 * pixels, and copying a file. compressImage and copyFile both call ensureFileExists first, so the
 * target file exists, empty, before any write. Failures are swallowed (copyFile only logs them),
 * so callers learn nothing beyond copyFile's boolean.
 */
package com.lorsatec.funnycamera.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class FileUtil {
	/**
	 * Creates any missing parent directories and an empty file; any exception is ignored, and an
	 * existing file is left untouched.
	 */
	public static void ensureFileExists(String filePath){
		File file = new File(filePath);
		if(!file.exists()){
			try{
				File dir = new File(file.getParent());
				if(!dir.exists()){
					dir.mkdirs();
				}
				file.createNewFile();
			}catch(Exception ex){
				
			}
		}
	}
	
	public static void compressImage(String filePath, String newFilePath){
		ensureFileExists(newFilePath);
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			// This first decode reads only the dimensions into op, so no bitmap is returned and no
			// pixels are loaded.
			op.inJustDecodeBounds = true;
			Bitmap bmp = BitmapFactory.decodeFile(filePath, op);

			double be = 1;
			int w = 0;
			int h = 0;
			int outW = 640;
			int outH = 640;

			int widthBase = op.outWidth;
			int heightBase = op.outHeight;

			// be is the longer side divided by 640. Example: 3264x2448 gives be = 5.1, w = 640 and
			// h = rint(2448 / 5.1) = 480.
			if (widthBase > heightBase) {
				be = (widthBase / (double) outW);
				w = outW;
				h = (int) Math.rint(heightBase / be);
			} else {
				be = (heightBase / (double) outH);
				h = outH;
				w = (int) Math.rint(widthBase / be);
			}

			// When the longer side is under 768 pixels, the original is moved to the new path
			// unchanged, so the source path no longer exists afterwards.
			if (be < 1.2) {
				new File(filePath).renameTo(new File(newFilePath));					
			} else {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The example's be of 5.1 gives a sample size of 6, so the decoder loads every
				// sixth pixel in each direction.
				opts.inSampleSize = (int) be + 1;
				opts.inJustDecodeBounds = false;
				opts.inPurgeable = true;
				opts.outHeight = h;
				opts.outWidth = w;
				bmp = BitmapFactory.decodeFile(filePath, opts);
				if(bmp != null){
					File file = new File(newFilePath);
			    	OutputStream outStream = new FileOutputStream(file);
			    	// Re-encoded as JPEG at quality 100; the source is deleted only after a
			    	// successful decode and write.
			    	bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			    	outStream.close();
			    	bmp.recycle();
			    	try{
			    		File srcFile = new File(filePath);
				        if(srcFile.exists()){
				        	srcFile.delete();
				        }	    	
			    	}catch(Exception e) {
			        	
					}
				}
			}
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Byte-for-byte copy through a 1 KB buffer; it returns false if either path is a directory or
	 * any step throws, and true after all bytes are written and the streams are closed.
	 */
	public static boolean copyFile(String srcPath, String targetPath){
		try{
			ensureFileExists(targetPath);
			File srcFile = new File(srcPath);
			File targetFile = new File(targetPath);
			if(srcFile.isDirectory() || targetFile.isDirectory()) return false;
			
			FileInputStream in = new FileInputStream(srcFile);				        
	        FileOutputStream out = new FileOutputStream(targetFile);
	        
	        byte[] buffer = new byte[1024];
	        int len = 0;
	        while ((len = in.read(buffer)) != -1) {
	            out.write(buffer, 0, len);
	        }
	        
	        out.flush();
	        out.close();
	        in.close();
	        
	        return true;
        } catch (Exception ex) {        	
        	Log.d("funnycamera debug", "copyFileTo fail: " + targetPath);
        }
		
		return false;
	}
}
