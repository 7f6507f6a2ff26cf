/*
 * Immutable value holding a tab's title and id; being Serializable, it can be put in a Bundle or
 * an Intent.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 标签页信息：标题与customizeTabId
 */
public class AppsFragmentInfo implements Serializable {

	/**
	 * A fixed version id keeps saved instances readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String customizeTabId;

	public AppsFragmentInfo(String title, String customizeTabId) {
		this.title = title;
		this.customizeTabId = customizeTabId;
	}

	public String getTitle() {
		return title;
	}

	public String getCustomizeTabId() {
		return customizeTabId;
	}
}
