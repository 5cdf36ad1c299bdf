package com.valnenex.mobile.base;

/**
 * A screen that DywGUIConcrete keeps and tells about new data.
 */
public interface DywGUIObserver {
	void OnDataUpdate(Object obj);

	void notifyData(Object obj);
}
