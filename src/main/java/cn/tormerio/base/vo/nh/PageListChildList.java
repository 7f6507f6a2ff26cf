/*
 * Holds one row of link items as a serializable list that is set and read whole; the field stays
 * null until setPageChildList is called.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一行(两个)网页链接项
 */
public class PageListChildList implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<PageListChildst> pageChildList;

	public ArrayList<PageListChildst> getPageChildList() {
		return pageChildList;
	}

	public void setPageChildList(ArrayList<PageListChildst> pageChildList) {
		this.pageChildList = pageChildList;
	}
}
