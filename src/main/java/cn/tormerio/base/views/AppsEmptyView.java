/*
 * Can only be built from layout XML, since its one constructor takes attributes; the centering and
 * the color are set after the XML attributes are applied, so they override any given there.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.tormerio.shell.daxida.R;

/**
 * 没有数据时显示的提示：无内容或无网络。
 */
public class AppsEmptyView extends TextView {

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.DKGRAY);
	}

	public void setEmptyContentShow() {
		setText(R.string.empty_content);
	}

	public void setNotNetShow() {
		setText(R.string.empty_not_net);
	}
}
