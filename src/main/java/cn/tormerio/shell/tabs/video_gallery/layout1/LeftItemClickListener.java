/*
 * Handles taps on the left cell of a row in the two-column link grid. When the row's first child
 * page has a non-empty URL, it builds a link fragment whose arguments carry the tab title and that
 * URL. It then pushes the fragment onto the owning fragment's navigation stack.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tormerio.shell.daxida.R;

final class LeftItemClickListener implements OnClickListener {
	private final int position;

	LeftItemClickListener(SqlinkWebInfoLayout1Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The id check ties this listener to the left container, which is the only view the
		// adapter gives it to.
		if (v.getId() == R.id.sqlink_web_info_layout1_left) {
			// The left child page must exist and carry a link
			if (adapter.dataList.get(position).getPageChildList() != null
					&& adapter.dataList.get(position).getPageChildList().size() > 0
					&& adapter.dataList.get(position).getPageChildList().get(0) != null
					&& !TextUtils.isEmpty(adapter.dataList.get(position).getPageChildList()
							.get(0).getURL())) {
				SQLink_Web_Info_TabLayout1LinkFragment linkFragment = new SQLink_Web_Info_TabLayout1LinkFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("title", adapter.fragment.fragmentInfo.getTitle());
				bundle.putSerializable("link",adapter.fragment.rowList.get(position)
						.getPageChildList().get(0).getURL());
				linkFragment.setArguments(bundle);
				bundle.putSerializable("mVideoInforsList",
						adapter.fragment.rowList);
				adapter.fragment.navigationFragment.pushNext(linkFragment, true);
			}
		}
	}

	final SqlinkWebInfoLayout1Adapter adapter;
}
