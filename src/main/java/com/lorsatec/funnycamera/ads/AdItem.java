/*
 * Holds one ad's id, url and pic values, plus the cache-file path where its pic is stored.
 * AdCache's parsing fills all four: three from the JSON and the path from the cache directory.
 */
package com.lorsatec.funnycamera.ads;

public final class AdItem {
	private String id;
	private String pic;
	private String url;
	private String localPath;
	
	public final String getId() {
		return id;
	}
	
	public final void setId(String id) {
		this.id = id;
	}
	
	public final String getPic() {
		return pic;
	}
	
	public final void setPic(String pic) {
		this.pic = pic;
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getLocalPath() {
		return localPath;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

}
