/*
 * Opens the tapped video's URL with an ACTION_VIEW intent started from the gallery fragment. It
 * first checks that the position lies within the fragment's list and that the URL is non-empty.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.shell.daxida.R;

final class VideoItemClickListener implements OnClickListener {
	private final int position;

	VideoItemClickListener(VideoGalleryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.video_gallery_layout1_left) {
			if (adapter.fragment.pageListInfo != null
					&& adapter.fragment.pageListInfo.size() > 0
					&& position < adapter.fragment.pageListInfo.size()) {
				// 播放视频
				String videoURL = adapter.fragment.pageListInfo.get(position).getURL();
				if(!CommonUtils.stringIsEmpty(videoURL)) {
					// an https URL is kept as it is
					if (!videoURL.contains("https://")) {
						videoURL = videoURL.replaceAll("http://", "");
						videoURL = "http://" + videoURL;
					}
					Uri uri = Uri.parse(videoURL);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					adapter.fragment.startActivity(intent);
				}

			}
		}
	}

	final VideoGalleryAdapter adapter;
}
