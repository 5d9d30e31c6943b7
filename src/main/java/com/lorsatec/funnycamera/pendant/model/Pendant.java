/*
 * Holds the data for one pendant image: its id, name, small and big image paths or URLs, category
 * ids, counters and an optional text area. Fields are package-private, so PendantManager in the
 * same package fills them while parsing JSON, while other code reads them through getters and may
 * change only the two URLs.
 */
package com.lorsatec.funnycamera.pendant.model;

public final class Pendant {
	int	classId;
	int	downloadCount;
	int	flags;
	int	rank;
	int	superClassId;
    int tabCode;
	int	uploadTime;
	long	lastModified;
	TextArea textArea;
	String bigUrl;          // 大图
	String fileSize;
	String id;              // 挂件的唯一标识
	String name;
	String smallUrl;        // 缩略图
	String uploadUserName;   // 用户名
	
	/**
	 * String fields start as empty strings, so getters never return null on a fresh object, while
	 * textArea stays null.
	 */
	public Pendant() {
		uploadUserName = "";
		fileSize = "";
		smallUrl = "";
		id = "";
		name = "";
		bigUrl = "";
	}
	
	/**
	 * Shallow copy: the copy shares the same TextArea instance, so changing its corners affects
	 * both pendants.
	 */
	public final Pendant copy() {
		Pendant pendant = new Pendant();

		pendant.uploadUserName = uploadUserName;
		pendant.downloadCount = downloadCount;
		pendant.superClassId = superClassId;
		pendant.smallUrl = smallUrl;
        pendant.id = id;
		pendant.lastModified = lastModified;
		pendant.flags = flags;
        pendant.name = name;
		pendant.bigUrl = bigUrl;
		pendant.rank = rank;
		pendant.classId = classId;
		pendant.uploadTime = uploadTime;
		pendant.textArea = textArea;
		pendant.tabCode = tabCode;
		pendant.fileSize = fileSize;
		
		return pendant;
	}
	
	public final void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}
	
	public final int getDownloadCount() {
		return downloadCount;
	}
	
	public final void setBigUrl(String bigUrl) {
		this.bigUrl = bigUrl;
	}
	
	public final String getFileSize() {
		return fileSize;
	}

	@Override
	public final Object clone() {
		return copy();
	}

	public final int getSuperClassId() {
		return superClassId;
	}

	public final String getSmallUrl() {
		return smallUrl;
	}
	
	public final String getId() {
		return id;
	}
	
	public final String getName() {
		return name;
	}
	
	public final String getBigUrl() {
		return bigUrl;
	}

	public final int getTabCode() {
		return tabCode;
	}

	public final TextArea getTextArea() {
		return textArea;
	}
}
