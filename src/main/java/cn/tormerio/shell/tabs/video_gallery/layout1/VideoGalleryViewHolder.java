/*
 * Groups the left and right cell views of one video grid item; the adapter looks up all six views
 * but binds data only to the left cell.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VideoGalleryViewHolder {
	VideoGalleryViewHolder(VideoGalleryAdapter adapter) {
		this.adapter = adapter;
	}
	LinearLayout leftContainer;
	ImageView leftImage;
	TextView leftText;
	LinearLayout rightContainer;
	ImageView rightImage;
	TextView rightText;
	private final VideoGalleryAdapter adapter;
}
