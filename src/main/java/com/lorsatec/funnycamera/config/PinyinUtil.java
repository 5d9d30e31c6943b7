/*
 * Converts Chinese text to pinyin using the pinyin4j library: either full readings or initials,
 * with non-Han characters passed through unchanged. For characters with several readings, both
 * methods take the first reading the library returns. Empty or null input yields "" in both
 * methods.
 */
package com.lorsatec.funnycamera.config;

public final class PinyinUtil {
	
	public static String toPinyin(String chinese) {  
        String pinyinStr = "";  
        if(chinese == null || chinese.equals("")) return "";
        
        char[] newChar = chinese.toCharArray();  
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();  
        // Readings come out lowercase and without tone marks, with ü written as "v".
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);  
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);  
        defaultFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);  
        for (int i = 0, len = newChar.length; i < len; i++) {  
            // Only characters from U+4E00 to U+9FA5 are looked up; every other character, such as
            // Latin letters or digits, is copied as-is.
            if (Character.toString(newChar[i]).matches("[\\u4E00-\\u9FA5]+")) {  
                try {  
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat);
                    // If the library has no reading for such a character, the whole result is
                    // discarded and "" is returned.
                    if(temp == null) return "";
                    pinyinStr += temp[0];
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {  
                    e.printStackTrace();  
                    // On a format error, the pinyin built so far is returned, and the rest of the
                    // input is dropped.
                    return pinyinStr;
                }  
            } else {  
            	pinyinStr += Character.toString(newChar[i]);  
            }  
        }  
  
        return pinyinStr;  
    }
	
	public static String toPinyinInitials(String chinese){
		if(chinese != null && !chinese.equals("")){			
			String result = "";
			for(int i = 0; i < chinese.length(); i++){
				char ch = chinese.charAt(i);
				// Every character is looked up with the library's default format, with no range
				// check; only the first letter of the first reading is kept.
				String[] strs = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch);
				if(strs != null){
					result += strs[0].charAt(0);
				}else{
					// Characters with no reading, such as ASCII letters and digits, are appended
					// unchanged.
					result += ch;
				}
			}
			return result;
		}
		return "";
	}
}
