/*
 * Turns a string into text of 32 symbols: its bytes become one bit string, which is cut into 5-bit
 * groups that index the charset.
 */
package com.lorsatec.funnycamera.config;

public final class Base32Encoder {
	public static String encode(String input){		
		if(input == null || "".equals(input)) return "";
		// Bytes come from the platform default charset, so non-ASCII input encodes differently
		// across charsets.
		byte[] bytes = input.getBytes();
		if(bytes == null || bytes.length <= 0) return "";
		
		StringBuilder bitsString = new StringBuilder();
		for(int i = 0; i < bytes.length; i++){
			// toBinaryString drops leading zeros and widens negative bytes to 32 bits; appendBits8
			// normalises both cases to exactly 8 bits.
			BitUtil.appendBits8(Integer.toBinaryString(bytes[i]), bitsString);
		}
		
		// Example: one byte 0x41 gives the bits 01000001, 8 bits, so there is 1 full group with a
		// remainder of 3, which makes 2 groups.
		int segmentCount5 = bitsString.length() / 5;
		int remainder = bitsString.length() % 5;
		if(remainder > 0) segmentCount5++;
				
		// custom 32-character alphabet, one character per 5 bits
		String charset = "absdeft56hBijklmn1opqruvwxyz2347";
		StringBuilder encryptString = new StringBuilder();
		
		int end = 5 * segmentCount5;
		for(int i = 0; i < end; i += 5){
			int endIndex = i + 5;
			boolean pad = false;
			if(endIndex > bitsString.length()){
				endIndex = i + remainder;
				pad = true;
			}
			String segment = bitsString.substring(i, endIndex);			
			int index = Integer.parseInt(segment, 2);
			if(pad){
				// The short last group is zero-filled on the right. In the example, "001" is 1,
				// shifted left by 2 it becomes index 4; the first group "01000" is index 8.
				index = index << (5 - remainder);
			}			
			char ch = charset.charAt(index);
			encryptString.append(ch);
		}
		
		return encryptString.toString();
	}
}
