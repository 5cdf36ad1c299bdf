/*
 * Renders a native ad into one reusable inflated layout and records which views should respond to
 * clicks. createView inflates the layout once, detaches it from any earlier parent so it can be
 * added again, and remembers the network type. renderAdView resets every field of the view it is
 * given. For template (express) ads it shows only the SDK's media view. For self-rendered ads it
 * fills in the title, description, call-to-action, icon, choice logo, source label and main media.
 * getClickView returns the live list that each render rebuilds, so a caller holding it sees its
 * contents change on the next render.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.nk.hcrmnzz.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    int mNetworkType;
    Context mContext;

    View mDevelopView;
    /**
     * Rebuilt from empty on every renderAdView call, and it stays empty for express ads.
     */
    List<View> mClickView = new ArrayList<>();

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    /**
     * 记录广告类型(mNetworkType)，返回广告的View
     */
    public View createView(Context context, int networkType) {
        // The layout is inflated only once per renderer, so every ad rendered by this instance
        // reuses the same view tree.
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkType = networkType;
        // A View can have only one parent, so it is detached here first. Adding it to a new
        // container while it still had a parent would throw IllegalStateException.
        if (mDevelopView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) mDevelopView.getParent();
            viewGroup.removeView(mDevelopView);
        }

        return mDevelopView;
    }

    public List<View> getClickView() {
        return mClickView;
    }

    /**
     * 将广告物料内容渲染到View上
     */
    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        // Clearing first keeps clickable views from the previous ad out of this ad's list.
        mClickView.clear();
        TextView titleTextView = view.findViewById(R.id.native_ad_title);
        TextView descTextView = view.findViewById(R.id.native_ad_desc);
        TextView ctaTextView = view.findViewById(R.id.native_ad_install_btn);
        TextView fromTextView = view.findViewById(R.id.native_ad_from);
        FrameLayout mediaViewLayout = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout iconLayout = view.findViewById(R.id.native_ad_image);
        ATNativeImageView logoImageView = view.findViewById(R.id.native_ad_logo);

        // Text, media and logo are reset so nothing from a previously rendered ad shows through
        // when the new ad lacks a field.
        titleTextView.setText("");
        descTextView.setText("");
        ctaTextView.setText("");
        fromTextView.setText("");

        titleTextView.setText("");
        mediaViewLayout.removeAllViews();
        iconLayout.removeAllViews();

        logoImageView.setImageDrawable(null);

        // Fetched before the branch because both paths use it. The width passed is the container's
        // current width, which is 0 if it has not been laid out yet.
        View videoView = nativeAd.getAdMediaView(mediaViewLayout, mediaViewLayout.getWidth());

        Log.i("gaore", "NativeDemoRender isNativeExpress: " + nativeAd.isNativeExpress());

        // Express ads arrive already rendered, so all the self-render fields are hidden and only
        // the media view is shown.
        if(nativeAd.isNativeExpress()){ //模版渲染
            titleTextView.setVisibility(View.GONE);
            descTextView.setVisibility(View.GONE);
            ctaTextView.setVisibility(View.GONE);
            logoImageView.setVisibility(View.GONE);
            iconLayout.setVisibility(View.GONE);

            if (videoView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) videoView.getParent();
                viewGroup.removeView(videoView);
            }

            // WRAP_CONTENT with centre gravity keeps the template at its own size in the middle of
            // the media area.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mediaViewLayout.addView(videoView, params);

        } else {
            titleTextView.setVisibility(View.VISIBLE);
            descTextView.setVisibility(View.VISIBLE);
            ctaTextView.setVisibility(View.VISIBLE);
            logoImageView.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.VISIBLE);

            View iconView = nativeAd.getAdIconView();
            // With no SDK icon view, the icon URL is loaded into this new image view, and only
            // that fallback view is made clickable. An SDK-supplied icon view is added to the
            // layout but not to the click list.
            ATNativeImageView imageView = new ATNativeImageView(mContext);
            if (iconView == null) {
                iconLayout.addView(imageView);
                imageView.setImage(nativeAd.getIconImageUrl());

                mClickView.add(imageView);
            } else {
                iconLayout.addView(iconView);
            }

            if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                logoImageView.setImage(nativeAd.getAdChoiceIconUrl());
            }

            // An SDK media view fills the width. Without one, the main image URL is loaded into a
            // view that fills the whole area, and that view becomes clickable.
            if (videoView != null) {
                if (videoView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) videoView.getParent();
                    viewGroup.removeView(videoView);
                }

                mediaViewLayout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                ATNativeImageView mainImageView = new ATNativeImageView(mContext);
                mainImageView.setImage(nativeAd.getMainImageUrl());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mainImageView.setLayoutParams(params);
                mediaViewLayout.addView(mainImageView, params);

                mClickView.add(mainImageView);
            }

            titleTextView.setText(nativeAd.getTitle());
            descTextView.setText(nativeAd.getDescriptionText());
            ctaTextView.setText(nativeAd.getCallToActionText());

            // TextUtils.isEmpty is true for null as well as zero length, so the source label is
            // shown only when it has text and is hidden otherwise.
            if (!TextUtils.isEmpty(nativeAd.getAdFrom())) {
                fromTextView.setText(nativeAd.getAdFrom() == null ? "" : nativeAd.getAdFrom());
                fromTextView.setVisibility(View.VISIBLE);
            } else  {
                fromTextView.setVisibility(View.GONE);
            }

            // For self-rendered ads, title, description and call-to-action are always clickable,
            // appended after any icon or main image view.
            mClickView.add(titleTextView);
            mClickView.add(descTextView);
            mClickView.add(ctaTextView);

        }

    }

}
