/*
 * Base for list adapters whose rows sit in a public list that subclasses read in getView, with
 * each row's position used as its id.
 */
package cn.tormerio.base.tabs.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类：数据在 dataList，getView 由子类实现。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public ArrayList<T> dataList;
	public Context baseContext;

	public BaseListAdapter(ArrayList<T> dataList, Context context) {
		this.dataList = dataList;
		this.baseContext = context;
	}

	public void setCount(ArrayList<T> list) {
		dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, including after release, shows as an empty list instead of failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Afterwards getItem throws, so call this only once no list view uses the adapter.
	 */
	public void release() {
		dataList = null;
		baseContext = null;
	}
}
