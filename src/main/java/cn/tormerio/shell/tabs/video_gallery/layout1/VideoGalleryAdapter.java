/*
 * Binds video entries to grid items and fills only the left cell of each item with the entry's
 * picture and title. getView inflates a new item layout and a new holder on every call. It loads
 * the picture when its URL is non-empty and attaches a VideoItemClickListener for that position,
 * which reads the fragment's own list when tapped. release empties and drops the list and the
 * context and releases the helper.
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
import cn.tormerio.base.vo.VideoPageListInfo;
import cn.tormerio.shell.daxida.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoGalleryAdapter extends BaseListAdapter<VideoPageListInfo> {

	private Context context;
	private AdapterHelper util;
	final Video_GalleryLayout1Fragment fragment;
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	public VideoGalleryAdapter(Video_GalleryLayout1Fragment video_GalleryLayout1Fragment, ArrayList<VideoPageListInfo> list,
			Context context)
	{
		super(list, context);
		this.fragment = video_GalleryLayout1Fragment;
		this.context = context;
		util = new AdapterHelper();
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) 
	{	
		// The convertView passed in is never reused: each call inflates a fresh layout, so no
		// holder is stored as a tag.
		VideoGalleryViewHolder viewHolder = new VideoGalleryViewHolder(this);		
			convertView = LayoutInflater.from(baseContext).inflate(
					R.layout.adapter_tabs_video_gallery_layout1_item, null);
			viewHolder.leftImage = (ImageView) convertView
					.findViewById(R.id.video_gallery_layout1_image_left);
			viewHolder.leftText = (TextView) convertView
					.findViewById(R.id.video_gallery_layout1_show_left);
			viewHolder.leftContainer = (LinearLayout) convertView
					.findViewById(R.id.video_gallery_layout1_left);

			viewHolder.rightImage = (ImageView) convertView
					.findViewById(R.id.video_gallery_layout1_image_right);
			viewHolder.rightText = (TextView) convertView
					.findViewById(R.id.video_gallery_layout1_show_right);
			viewHolder.rightContainer = (LinearLayout) convertView
					.findViewById(R.id.video_gallery_layout1_right);
			// The picture URL and title come from this adapter's list at the given position. An
			// empty URL clears the image background instead of loading.
			String leftImageUrl = dataList.get(position)
					.getPicture1();
			if(!TextUtils.isEmpty(leftImageUrl)) {
				ImageUtils.imageFitload(context, viewHolder.leftImage,leftImageUrl, 232, 232);
			} else {
				viewHolder.leftImage.setBackgroundDrawable(null);
			}
			viewHolder.leftText.setText(dataList.get(position).getTitle().toString());
		viewHolder.leftContainer.setOnClickListener(new VideoItemClickListener(this,position));
		return convertView;
	}

	@Override
	public void release() {
		if (dataList != null)
		{
			dataList.clear();
			notifyDataSetChanged();
			dataList = null;
		}
		baseContext = null;


		// The helper is released once and then nulled, so a second call to release skips it.
		if (util != null)
		{
			util.release();
			util = null;
		}
		
		
	}

}
