/*
 * Bean for one page of videos, filled through its setter; pageList stays null until it is set.
 */
package cn.tormerio.base.vo;

import java.util.ArrayList;

/**
 * 视频列表的一页(fastjson)
 */
public class VideoInfo {

	private ArrayList<VideoPageListInfo> pageList;

	public VideoInfo() {
	}

	public ArrayList<VideoPageListInfo> getPageList() {
		return pageList;
	}

	public void setPageList(ArrayList<VideoPageListInfo> pageList) {
		this.pageList = pageList;
	}
}
