package cn.tormerio.base;

/**
 * A tab's first page: it pushes further pages onto its navigation container.
 */
public class AppsRootFragment extends AppsNormalFragment {

	public void pushNext(AppsNormalFragment fragment, boolean animated) {
		navigationFragment.pushNext(fragment, animated);
	}
}
