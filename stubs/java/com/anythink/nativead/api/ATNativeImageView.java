// Stand-in for the TopOn (AnyThink) ads SDK: the image view that shows an ad image by its URL.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    // The stand-in has no network: it keeps the URL it was asked to show.
    String mImageUrl;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        mImageUrl = url;
    }
}
