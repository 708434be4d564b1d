/*
 * Displays a native ad in a frame inflated from pop_native_view_max, filling the headline,
 * call-to-action text, store or advertiser line, star rating, icon, and either media content or a
 * fallback image. The constructors that take attributes inflate the layout, and onFinishInflate
 * looks up the child views. It then resizes the back button by the shared btnSize percentage and
 * sets the media widths from the shared isCanClick flag. Unlike the frame variants, it applies no
 * screen-ratio scaling. A caller passes an ad to setNativeAd, which registers and fills the assets
 * before binding the ad, and can later call destroyNativeAd.
 */
package belvirex.pop.bubblegames.customads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.text.DecimalFormat;
import java.util.List;

public class PopTemplateViewMax extends FrameLayout {
    /**
     * Static percentage for the back button size, shared by every instance of this class and read
     * when each view finishes inflating.
     */
    public static int btnSize = 100;
    /**
     * Static flag read in SetBackBtnSize. When true, both media views fill the parent's width;
     * when false, they wrap their content.
     */
    public static boolean isCanClick = true;
    private int templateType;
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    private TextView primaryView;
    private TextView secondaryView;
    public TextView installBtnText;
    public ImageView callToActionView;
    private ImageView iconView;
    private TextView ratingStar;
    private ImageView ratingImage6;
    private ImageView ratingImage7;
    private TextView ratingText5;
    public TextView delayText;
    public Button backBtn;
    private ImageView adChiceImage;

    private MediaView mediaView;
    private ImageView mediaImageView;


    private NativeTemplateStyle styles;
    private ConstraintLayout background;

    /**
     * Unlike the constructors that take attributes, this one does not inflate the template layout.
     */
    public PopTemplateViewMax(Context context) {
        super(context);
    }

    public PopTemplateViewMax(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PopTemplateViewMax(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PopTemplateViewMax(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Only requests a redraw and a new layout pass; the stored styles are not read here.
     */
    @SuppressLint("SetTextI18n")
    private void applyStyles() {
        invalidate();
        requestLayout();
    }

    public void CallOnClick() {
        Log.i("BSVP NativeCE","CallOnClick");
    }

    /**
     * True only when a store name exists and no advertiser does. TextUtils.isEmpty counts null as
     * empty, so a store with a null advertiser returns true.
     */
    public boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser));
    }

    /**
     * Needs setNativeAd to have been called first, because nativeAd is null until then.
     */
    public void destroyNativeAd() {
        nativeAd.destroy();
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.pop_native_view_max, this);
    }

    /**
     * The ad view is looked up under pop_native_view_normal in this layout. Every view that
     * SetBackBtnSize touches must be assigned before it runs.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.pop_native_view_normal);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary2);
        callToActionView = findViewById(R.id.installbtn);
        installBtnText = findViewById(R.id.btntext);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        mediaImageView = findViewById(R.id.mediaimageView);

        ratingStar = findViewById(R.id.startNum);
        ratingImage6 = findViewById(R.id.imageView6);
        ratingImage7 = findViewById(R.id.imageView7);
        ratingText5 = findViewById(R.id.textView5);
        backBtn = findViewById(R.id.backbtn2);
        delayText = findViewById(R.id.delayTime2);
        adChiceImage = findViewById(R.id.adchoice);
        SetBackBtnSize();
    }

    /**
     * Multiplies the back button's width and height by btnSize/100 using integer division, so 45
     * px at btnSize 33 becomes 14 px, and each call scales the current size again. It then sets
     * both media widths from isCanClick, so a change to the flag only applies to views inflated
     * afterwards.
     */
    public void SetBackBtnSize() {
        ViewGroup.LayoutParams params = backBtn.getLayoutParams();

        int newHeight = params.height * btnSize / 100;
        int newWidth = params.width * btnSize / 100;

        Log.i("SetBackBtnSize","btnSize::" + btnSize+"|||"+newWidth+"||"+newHeight+"Old::"+params.width+"||"+params.height);
        params.width = newWidth;
        params.height = newHeight;

        backBtn.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = mediaView.getLayoutParams();

        params2.width = LayoutParams.MATCH_PARENT;
        params2.width = isCanClick ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        mediaView.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = mediaImageView.getLayoutParams();

        params3.width = LayoutParams.MATCH_PARENT;
        params3.width = isCanClick ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        mediaImageView.setLayoutParams(params3);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }


    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        String store = ad.getStore();
        String advertiser = ad.getAdvertiser();
        String headline = ad.getHeadline();
        String body = ad.getBody();
        String cta = ad.getCallToAction();
        Double starRating = ad.getStarRating();
        NativeAd.Image icon = ad.getIcon();
        List<NativeAd.Image> images = ad.getImages();
        MediaContent mediaContent = ad.getMediaContent();

        Log.i("BSVP NativeCE", "store:" + store + " advertiser:" + advertiser + " headline:" + headline +
                " body:" + body + " cta:" + cta + " starRating:" + starRating + " images:" + images.size());

        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);


        // A null or non-positive rating counts as no rating and hides all four rating views.
        boolean hasStarRating = false;
        if (starRating != null && starRating > 0) {
            hasStarRating = true;
        }
        // The store is used only when there is no advertiser. If both are empty, the secondary
        // view is neither registered nor changed.
        if (adHasOnlyStore(ad)) {
            nativeAdView.setStoreView(secondaryView);
            secondaryView.setText(store);
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView.setAdvertiserView(secondaryView);
            secondaryView.setText(advertiser);
        }

        // Set the text views.
        primaryView.setText(headline);
        installBtnText.setText(cta);
        if (hasStarRating) {
            ratingStar.setVisibility(View.VISIBLE);
            ratingImage6.setVisibility(View.VISIBLE);
            ratingImage7.setVisibility(View.VISIBLE);
            ratingText5.setVisibility(View.VISIBLE);
            // Formats to one decimal place, for example 4.36 shows as 4.4.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            ratingStar.setText(decimalFormat.format(starRating));
        } else {
            ratingStar.setVisibility(View.GONE);
            ratingImage6.setVisibility(GONE);
            ratingImage7.setVisibility(GONE);
            ratingText5.setVisibility(View.GONE);

        }

        // The icon depends on the rating: an ad with an icon but no rating shows no icon.
        if (hasStarRating && icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        // The fallback image view becomes INVISIBLE rather than GONE, so it still takes up its
        // layout space.
        if(mediaContent!=null){

            nativeAdView.setMediaView(mediaView);
            mediaView.setVisibility(View.VISIBLE);
            mediaImageView.setVisibility(View.INVISIBLE);
            mediaView.setMediaContent(ad.getMediaContent());
        }else{
            nativeAdView.setImageView(mediaImageView);
            mediaView.setVisibility(View.INVISIBLE);
            mediaImageView.setVisibility(View.VISIBLE);
            // Shows the first image if there is one; an empty list leaves the current drawable,
            // and errors are only logged.
            try {
                if (images.isEmpty() == false && images.size() > 0){
                    mediaImageView.setImageDrawable(images.get(0).getDrawable());
                }
            }
            catch (Exception e){
                Log.e("BSVP NativeCE Error1", e.getMessage());
            }
        }

        Log.i("BSVP NativeCE", "nativeAdView.setNativeAd");
        // Must come after every asset view is registered and filled, so the ad view binds with
        // them.
        nativeAdView.setNativeAd(ad);
    }
}
