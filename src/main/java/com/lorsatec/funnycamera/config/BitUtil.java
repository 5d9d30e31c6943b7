/*
 * Normalises a binary digit string to exactly 8 characters, as the per-byte unit that
 * Base32Encoder concatenates.
 */
package com.lorsatec.funnycamera.config;

public final class BitUtil {
	public static StringBuilder appendBits8(String src, StringBuilder target){
		if(src == null || src.length() <= 0) return target;
		if(target == null) target = new StringBuilder();
		
		// Shorter input is left-padded with zeros, so "101" becomes "00000101". Longer input, such
		// as the 32-bit form of a negative byte, keeps only its last 8 digits.
		if(src.length() == 8){
			target.append(src);
		}else if(src.length() < 8){
			StringBuilder dest = new StringBuilder();
			dest.append(src);
			do{
				dest.insert(0, "0");
			}while(dest.length() < 8);
			target.append(dest);
		}else if(src.length() > 8){
			target.append(src.substring(src.length() - 8));
		}
		
		return target;
	}
}
