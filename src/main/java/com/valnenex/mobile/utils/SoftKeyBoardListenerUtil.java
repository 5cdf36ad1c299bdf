/*
 * Reports soft keyboard visibility by watching the layout passes of one content view. A static
 * assistActivity call builds an instance that registers a global layout listener on the given view
 * or on the activity content's first child. On each pass where the visible frame's bottom changed,
 * it compares that bottom with the root height and sends 1 or 0 to the listener.
 */
package com.valnenex.mobile.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘监听 工具类
 *
 */
public class SoftKeyBoardListenerUtil {

	private View mChildOfContent;
	/**
	 * Starts at 0, so the first layout pass normally counts as a change and reports a status.
	 */
	private int usableHeightPrevious;
	SoftKeyBoardListener listener;


	public static void assistActivity (Activity activity , SoftKeyBoardListener keyBoardListener) {
		new SoftKeyBoardListenerUtil(activity , keyBoardListener);
	}

	public static void assistActivity (View contentView , SoftKeyBoardListener keyBoardListener) {
		new SoftKeyBoardListenerUtil(contentView , keyBoardListener);
	}

	private SoftKeyBoardListenerUtil(View contentView , SoftKeyBoardListener keyBoardListener) {

		listener = keyBoardListener;

		mChildOfContent = contentView;
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});

	}


	private SoftKeyBoardListenerUtil(Activity activity, SoftKeyBoardListener keyBoardListener) {
		
		listener = keyBoardListener;
		
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// The content frame must already have a child, so this must run after the activity's
		// content view is set.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});

	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView()
					.getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;

			// A drop of more than a quarter of the root height counts as shown: root 1920 with
			// bottom 1100 gives 820 > 480, so 1; bottom 1920 gives 0, so 0.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				listener.softKeyBoardStatus(1);

			} else {
				// keyboard probably just became hidden
				listener.softKeyBoardStatus(0);

			}

			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Uses bottom rather than height, so a status bar at the top does not shrink the value.
		return (r.bottom);
	}
	
	public interface SoftKeyBoardListener{
		// 1: keyboard shown, 0: keyboard hidden
		void softKeyBoardStatus(int status);
	}

}
