/*
 * Shared instance with no state that finds a button or a web view by id under a parent view and
 * can attach a click listener to the button.
 */
package cn.tormerio.base.utilities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * 查找控件
 */
public final class ViewFactory {

	private static final ViewFactory INSTANCE = new ViewFactory();

	public static ViewFactory defaultFactory() {
		return INSTANCE;
	}

	public Button findButtonById(View parent, int id, View.OnClickListener listener) {
		Button button = (Button) parent.findViewById(id);
		// A missing id makes findViewById return null and this line throw NullPointerException,
		// and a view of another type fails the cast.
		button.setOnClickListener(listener);
		return button;
	}

	public WebView findWebViewById(View parent, int id) {
		return (WebView) parent.findViewById(id);
	}
}
