/*
 * Wraps one OneWay feed ad as a framework native ad. The constructor copies the title, icon and
 * image URLs into the base class, using the first image as the main image. prepare hands the
 * rendered ad view to the feed ad, and exposure and click events come back as notifyAdVideoStart
 * and notifyAdClicked. The media view is the SDK's video view, and destroy drops both references.
 */
package com.welvotia.sdk.ad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.feed.IFeedAd;

public class OWNativeAd extends CustomNativeAd {
    /**
     * Stores the application context rather than the caller's context, so the wrapper does not
     * keep an Activity alive.
     */
    Context mContext;

    IFeedAd mOWFeedAd;

    public OWNativeAd(Context context, IFeedAd iFeedAd) {
        mContext = context.getApplicationContext();
        mOWFeedAd = iFeedAd;

        setAdData();
    }

    /**
     * Runs from the constructor. getImages must return a non-null list, or the isEmpty check
     * throws.
     */
    public void setAdData(){
        setTitle(mOWFeedAd.getTitle());

        setIconImageUrl(mOWFeedAd.getIconImage());

        setImageUrlList(mOWFeedAd.getImages());

        // The first image, if any, is used as the main image; a feed ad without images has none.
        if (!mOWFeedAd.getImages().isEmpty()) {
            setMainImageUrl(mOWFeedAd.getImages().get(0));
        }
    }

    /**
     * Walks the view tree depth-first. Any ViewGroup other than the video view is descended into,
     * and leaves are added unless they are the video view. For example, a container holding a
     * TextView and the video view yields only the TextView, and the video view's children are
     * never visited.
     */
    private void getChildView(List<View> clickViews, View v) {

        if (v instanceof ViewGroup && v != mOWFeedAd.getVideoView()) {
            ViewGroup adContainer = (ViewGroup) v;
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                getChildView(clickViews, adContainer.getChildAt(i));
            }
        } else {
            if (v != mOWFeedAd.getVideoView()) {
                clickViews.add(v);
            }
        }
    }

    @Override
    public void prepare(View view, FrameLayout.LayoutParams layoutParams) {
        List<View> clickViews = new ArrayList<>();
        getChildView(clickViews,view);

        // The view must be a ViewGroup, because the cast throws otherwise. The SDK's exposure
        // event is reported to the framework as a video start.
        mOWFeedAd.handleAdEvent((ViewGroup)view,new OWFeedAdEventListener() {
            @Override
            public void onExposured(IFeedAd iFeedAd) {
                notifyAdVideoStart();
            }

            @Override
            public void onClicked(IFeedAd iFeedAd) {
                notifyAdClicked();
            }
        });
    }

    @Override
    public void prepare(View view, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // Registers the whole view in the same way as the single-view overload.
        mOWFeedAd.handleAdEvent((ViewGroup)view,new OWFeedAdEventListener() {
            @Override
            public void onExposured(IFeedAd iFeedAd) {
                notifyAdVideoStart();
            }

            @Override
            public void onClicked(IFeedAd iFeedAd) {
                notifyAdClicked();
            }
        });
    }

    @Override
    public void clear(View view) {

    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Any exception from the SDK becomes a null media view rather than reaching the framework.
        try {
            return mOWFeedAd.getVideoView();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Bitmap getAdLogo() {
        // No network logo bitmap is supplied.
        return null;
    }

    @Override
    public void destroy() {
        // After this call the wrapper must not be prepared again, since mOWFeedAd is null.
        mContext = null;
        mOWFeedAd = null;
    }
}
