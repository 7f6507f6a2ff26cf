/*
 * Holds the six views of one grid row (container, image and caption for the left and right cells),
 * cached in the row view's tag by the adapter.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SqlinkViewHolder {
	SqlinkViewHolder(SqlinkWebInfoLayout1Adapter adapter) {
		this.adapter = adapter;
	}
	LinearLayout leftContainer;
	ImageView leftImage;
	TextView leftText;
	LinearLayout rightContainer;
	ImageView rightImage;
	TextView rightText;
	private final SqlinkWebInfoLayout1Adapter adapter;
}
