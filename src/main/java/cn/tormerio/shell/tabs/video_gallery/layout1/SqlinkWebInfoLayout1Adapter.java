/*
 * Binds a list of rows to two-column grid items: each row's first child page fills the left cell
 * and its second fills the right. getView inflates the item layout only for a new view and keeps
 * its views in a SqlinkViewHolder stored as the tag. It then shows, hides and enables each cell
 * depending on whether that child page exists. Both cells get new click listeners that carry the
 * row position and read this adapter's data list when tapped. release empties and drops the list
 * and the context.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.BaseListAdapter;
import cn.tormerio.base.utilities.AdapterHelper;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.vo.nh.PageListChildList;
import cn.tormerio.shell.daxida.R;

import java.util.ArrayList;

public final class SqlinkWebInfoLayout1Adapter extends BaseListAdapter<PageListChildList> {
	private Context context;
	private AdapterHelper util;
	
	public SqlinkWebInfoLayout1Adapter(SQLink_Web_Info_TabLayout1Fragment fragment, ArrayList<PageListChildList> rowList,
			Context context) {
		super(rowList, context);
		this.fragment = fragment;
		this.context = context;
		util = new AdapterHelper();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SqlinkViewHolder viewHolder;
		// A recycled view already carries its holder in its tag, so the layout is inflated and its
		// views looked up only when convertView is null.
		if (convertView == null) {
			viewHolder = new SqlinkViewHolder(this);
			convertView = LayoutInflater.from(baseContext).inflate(R.layout.adapter_tabs_sqlink_web_info_tab_layout1_view,null);
			viewHolder.leftContainer = (LinearLayout) convertView.findViewById(R.id.sqlink_web_info_layout1_left);
			viewHolder.leftImage = (ImageView) convertView
					.findViewById(R.id.sqlink_web_info_layout1_leftimg);
			viewHolder.leftText = (TextView) convertView
					.findViewById(R.id.sqlink_web_info_layout1_lefttextview);

			viewHolder.rightContainer = (LinearLayout) convertView
					.findViewById(R.id.sqlink_web_info_layout1_right);
			viewHolder.rightImage = (ImageView) convertView
					.findViewById(R.id.sqlink_web_info_layout_rightimg);
			viewHolder.rightText = (TextView) convertView
					.findViewById(R.id.sqlink_web_info_layout_righttext);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SqlinkViewHolder) convertView.getTag();
		}
		// Cell contents are rebound only for positions inside the list; otherwise a recycled view
		// keeps whatever it last showed.
		if(dataList != null && position < dataList.size()) {
			if((dataList.get(position).getPageChildList() != null && dataList.get(position).getPageChildList().size() > 0) 
					&& (dataList.get(position).getPageChildList().get(0) != null)) {
				viewHolder.leftContainer.setVisibility(View.VISIBLE);
				viewHolder.leftContainer.setEnabled(true);
				viewHolder.leftText.setText(dataList.get(position).getPageChildList().get(0).getTitle());
				// A null picture hides the image. An empty but non-null picture keeps the image
				// visible, clears its background and loads nothing.
				if(dataList.get(position).getPageChildList().get(0).getPicture1() != null) {
					String leftImageUrl = dataList.get(position).getPageChildList()
							.get(0).getPicture1();
					viewHolder.leftImage.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(leftImageUrl)){
						ImageUtils.imageFitload(context, viewHolder.leftImage, leftImageUrl,232,232);
					} else {
						viewHolder.leftImage.setBackgroundDrawable(null);
					}
					viewHolder.leftText.setText(dataList.get(position)
							.getPageChildList().get(0).getTitle());
				} else {
					viewHolder.leftImage.setBackgroundDrawable(null);
					viewHolder.leftImage.setVisibility(View.INVISIBLE);
				}
			} else {
				// A row with no first child page hides the left cell and disables it, so it cannot
				// be tapped.
				viewHolder.leftContainer.setVisibility(View.INVISIBLE);
				viewHolder.leftContainer.setEnabled(false);
			}
			// The right cell needs at least two child pages, so a row with exactly one shows only
			// its left cell.
			if((dataList.get(position).getPageChildList() != null && dataList.get(position).getPageChildList().size() >= 2) 
					&& (dataList.get(position).getPageChildList().get(1) != null)) {
				viewHolder.rightContainer.setEnabled(true);
				viewHolder.rightContainer.setVisibility(View.VISIBLE);
				viewHolder.rightText.setText(dataList.get(position).getPageChildList().get(1).getTitle());
				// Unlike the left cell, the right image is shown only for a non-empty picture; a
				// null or empty one hides it.
				if(dataList.get(position).getPageChildList().get(1).getPicture1() != null && !TextUtils.isEmpty(dataList.get(position).getPageChildList().get(1).getPicture1())) {
					String rightImageUrl = dataList.get(position).getPageChildList().get(1).getPicture1();
					viewHolder.rightImage.setVisibility(View.VISIBLE);
					viewHolder.rightImage.setTag(rightImageUrl);
					ImageUtils.imageFitload(context, viewHolder.rightImage, rightImageUrl,232,232);
					viewHolder.rightText.setText(dataList.get(position).getPageChildList().get(1).getTitle());
				} else {
					viewHolder.rightImage.setBackgroundDrawable(null);
					viewHolder.rightImage.setVisibility(View.INVISIBLE);
				}
			} else {
				viewHolder.rightContainer.setVisibility(View.INVISIBLE);
				viewHolder.rightContainer.setEnabled(false);
			}
		}
		// Listeners are replaced on every bind, so a recycled view's cells act on the current
		// position rather than the one the view was first made for.
		viewHolder.leftContainer.setOnClickListener(new LeftItemClickListener(this,position));
		viewHolder.rightContainer.setOnClickListener(new RightItemClickListener(this,position));
		return convertView;
	}

	@Override
	public void release() {
		// The list is emptied and the change announced while the reference is still set; only
		// after that are the list and the context dropped.
		if (dataList != null) {
			dataList.clear();
			notifyDataSetChanged();
			dataList = null;
		}
		baseContext = null;
	}
	@Override
	public void setCount(ArrayList<PageListChildList> list) {
		// Ignores the given list; nothing is updated here.
		return;
	}
	
	final SQLink_Web_Info_TabLayout1Fragment fragment;
}
