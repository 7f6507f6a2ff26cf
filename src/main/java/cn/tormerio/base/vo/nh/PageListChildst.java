/*
 * Immutable serializable link item with a URL, a title and a picture address, all fixed at
 * construction and read through getters; no value is checked, so any of them may be null.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/**
 * 网页链接项
 */
public class PageListChildst implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String URL;
	private final String title;
	private final String picture1;

	public PageListChildst(String URL, String title, String picture1) {
		this.URL = URL;
		this.title = title;
		this.picture1 = picture1;
	}

	public String getURL() {
		return URL;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture1() {
		return picture1;
	}
}
