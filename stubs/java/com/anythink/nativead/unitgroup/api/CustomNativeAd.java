// Stand-in for the TopOn (AnyThink) ads SDK: the base native ad (its material, and the hooks a network's native ad overrides).
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.BaseAd;

import java.util.List;

/**
 * The description, call-to-action, ad-choice icon and source fields have no setter in this stub,
 * so their getters always return null; the view, logo and prepare, clear and destroy hooks
 * likewise return null or do nothing.
 */
public abstract class CustomNativeAd extends BaseAd {
    private String title;
    private String descriptionText;
    private String callToActionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private List<String> imageUrlList;
    private String adChoiceIconUrl;
    private String adFrom;

    private CustomNativeEventListener mEventListener;

    public CustomNativeAd() {
    }

    public void setNativeEventListener(CustomNativeEventListener listener) {
        mEventListener = listener;
    }

    public void notifyAdClicked() {
        if (mEventListener != null) {
            mEventListener.onAdClicked();
        }
    }

    public void notifyAdVideoStart() {
        if (mEventListener != null) {
            mEventListener.onAdVideoStart();
        }
    }

    public void prepare(View view, FrameLayout.LayoutParams layoutParams) {
    }

    public void prepare(View view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
    }

    public void clear(View view) {
    }

    public void destroy() {
    }

    public View getAdMediaView(Object... objects) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public String getAdFrom() {
        return adFrom;
    }
}
