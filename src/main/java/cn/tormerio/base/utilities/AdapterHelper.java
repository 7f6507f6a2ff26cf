/*
 * Holds no state, so release has nothing to free.
 */
package cn.tormerio.base.utilities;

/**
 * 适配器辅助(无状态)
 */
public class AdapterHelper {

	public AdapterHelper() {
	}

	public void release() {
	}
}
