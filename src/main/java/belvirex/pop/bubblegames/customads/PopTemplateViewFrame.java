/*
 * Displays a Google Mobile Ads native ad in a frame inflated from pop_native_view_frame, filling
 * the headline, call-to-action text, store or advertiser line, star rating, icon, and either the
 * media view or a fallback image. The constructors that take attributes inflate the layout.
 * onFinishInflate then looks up the child views, resizes the back button by the shared btnSize
 * percentage, and shrinks the ad view on narrow screens. A caller passes an ad to setNativeAd,
 * which registers and fills the asset views before binding the ad, and can later call
 * destroyNativeAd.
 */
package belvirex.pop.bubblegames.customads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class PopTemplateViewFrame extends FrameLayout {
    /**
     * Percentage applied to the back button's layout size in SetBackBtnSize; 100 leaves it
     * unchanged. It is static, so it is shared by every instance and only affects frames that
     * finish inflating after it is set.
     */
    public static int btnSize = 100;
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
    public PopTemplateViewFrame(Context context) {
        super(context);
    }

    public PopTemplateViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PopTemplateViewFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PopTemplateViewFrame(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Scales the ad view down when the display's width-to-height ratio is below 1.77777777778, and
     * leaves it alone otherwise. For example, a 1080x2400 screen gives 0.45, a factor of about
     * 0.253, and both axes shrink to that. A 2400x1080 screen gives about 2.22 and is not scaled.
     */
    private void SetScale() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        float pixelRatio = (float) dm.widthPixels / dm.heightPixels;
        float scaleFactor = pixelRatio / 1.77777777778f;
        if (scaleFactor < 1f) {
            nativeAdView.setScaleX(scaleFactor);
            nativeAdView.setScaleY(scaleFactor);
        }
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
        inflater.inflate(R.layout.pop_native_view_frame, this);
    }

    /**
     * Runs once inflation is complete, so the child lookups succeed. backBtn and nativeAdView must
     * be assigned before the two resizing calls that read them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.pop_native_view_frame);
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
        SetScale();
    }

    /**
     * Multiplies the layout width and height by btnSize/100 using integer division, so 45 px at
     * btnSize 33 becomes 14 px. This expects fixed pixel sizes in the layout, and each call scales
     * the current size again.
     */
    public void SetBackBtnSize() {
        ViewGroup.LayoutParams params = backBtn.getLayoutParams();

        int newHeight = params.height * btnSize / 100;
        int newWidth = params.width * btnSize / 100;

        Log.i("SetBackBtnSize","btnSize::" + btnSize+"|||"+newWidth+"||"+newHeight+"Old::"+params.width+"||"+params.height);
        params.width = newWidth;
        params.height = newHeight;

        backBtn.setLayoutParams(params);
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
            // Shows the first image when the list has any; otherwise the view keeps its current
            // drawable, and errors are logged rather than thrown.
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
