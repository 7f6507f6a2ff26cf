/*
 * Bean for one video entry with a no-argument constructor and setters, whose properties follow the
 * getters: picture1, title and URL.
 */
package cn.tormerio.base.vo;

/**
 * 视频项(fastjson)
 */
public class VideoPageListInfo {

	private String picture1;
	private String title;
	private String URL;

	public VideoPageListInfo() {
	}

	public String getPicture1() {
		return picture1;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}
}
