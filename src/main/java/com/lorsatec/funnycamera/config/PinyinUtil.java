package com.lorsatec.funnycamera.config;

public final class PinyinUtil {
	
	public static String toPinyin(String chinese) {  
        String pinyinStr = "";  
        if(chinese == null || chinese.equals("")) return "";
        
        char[] newChar = chinese.toCharArray();  
        a.a.a.a.b_2 defaultFormat = new a.a.a.a.b_2();  
        defaultFormat.a(a.a.a.a.a_2.b);  
        defaultFormat.a(a.a.a.a.c.b);  
        defaultFormat.a(a.a.a.a.d.b);  
        for (int i = 0, len = newChar.length; i < len; i++) {  
            if (Character.toString(newChar[i]).matches("[\\u4E00-\\u9FA5]+")) {  
                try {  
                    String[] temp = a.a.a.c.a(newChar[i], defaultFormat);
                    if(temp == null) return "";
                    pinyinStr += temp[0];
                } catch (a.a.a.a.a.a_2 e) {  
                    e.printStackTrace();  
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
				String[] strs = a.a.a.c.a(ch);
				if(strs != null){
					result += strs[0].charAt(0);
				}else{
					result += ch;
				}
			}
			return result;
		}
		return "";
	}
}
