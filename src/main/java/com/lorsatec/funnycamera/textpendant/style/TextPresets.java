/*
 * Builds two fixed option lists once, when the class loads: seven fonts and 32 text colours. Both
 * lists are shared static state, so a change made through one reference is seen by every user.
 */
package com.lorsatec.funnycamera.textpendant.style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TextPresets {
	
	// 系统支持的字体种类
	public static List fonts = new ArrayList();

	// 系统支持的字体颜色
	public static List colors = new ArrayList(); 

	// ******* 字体种类选项 ******** //
	static {
		// Each font entry is a map with a "type" key, which is "default", a path under fonts/, or
		// a family name, and a "name" key holding the label to show.
		Map font = null;
		
		// 字体1:默认字体
		font = new HashMap<String, String>();
		font.put("type", "default");
		font.put("name", "默认");
		fonts.add(font);
		
		// 字体2: 漫画体
		font = new HashMap<String, String>();
		font.put("type", "fonts/comic.TTF");
		font.put("name", "comic");
		fonts.add(font);
		// 字体3: 华康少女体
		font = new HashMap<String, String>();
		font.put("type", "fonts/hua_kang_shao_nv_ti.TTF");
		font.put("name", "华康少女体");
		fonts.add(font);
		// 字体4: 迷你剪字体
		font = new HashMap<String, String>();
		font.put("type", "fonts/mi_li_jian_zhi_ti.TTF");
		font.put("name", "迷你剪字体");
		fonts.add(font);
		font = new HashMap<String, String>();
		// The last three entries use the same string for type and name.
		font.put("type", "monospace");
		font.put("name", "monospace");
		fonts.add(font);
		font = new HashMap<String, String>();
		font.put("type", "sans_serif");
		font.put("name", "sans_serif");
		fonts.add(font);
		font = new HashMap<String, String>();
		font.put("type", "serif");
		font.put("name", "serif");
		fonts.add(font);
		
	// ******* 字体颜色选项 ******** //
		colors.add(0xffffffff);
		colors.add(0xff000000);
		colors.add(0xfffffc00);
		colors.add(0xffffb245);
		colors.add(0xffffb3b3);
		colors.add(0xffff8cc2);
		colors.add(0xff77daff);
		colors.add(0xff0096ff);
		colors.add(0xffdadada);
		colors.add(0xffa2a2a2);
		colors.add(0xffffff7a);
		colors.add(0xffe1b400);
		colors.add(0xffff7676);
		colors.add(0xffff0078);
		colors.add(0xff00ffba);
		colors.add(0xff00baff);
		colors.add(0xffdadada);
		colors.add(0xff626262);
		colors.add(0xfffffeb1);
		colors.add(0xffff7800);
		colors.add(0xffde0000);
		colors.add(0xffb089ff);
		colors.add(0xff00bd16);
		colors.add(0xff00739e);
		colors.add(0xffbebebe);
		colors.add(0xff414141);
		colors.add(0xffc5ff72);
		colors.add(0xffb07800);
		colors.add(0xff850000);
		colors.add(0xfff909b2);
		colors.add(0xff5400ff);
		colors.add(0xff336d00);
	}
}
