/*
 * Displays a native ad with only a headline, call-to-action text, and either media content or a
 * fallback image, in a frame inflated from pop_native_view_frame_no_icon. The constructors that
 * take attributes inflate the layout. onFinishInflate looks up the views, resizes the back button
 * by the shared btnSize percentage, and may shrink the ad view. setNativeAd then registers and
 * fills the assets before binding the ad.
 */
package belvirex.pop.bubblegames.customads;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.util.List;

public class PopTemplateViewFrameNoIcon extends FrameLayout {
    /**
     * Static percentage for the back button size, shared by every instance of this class and read
     * when each frame finishes inflating.
     */
    public static int btnSize = 100;
    public static boolean isCanClick = true;
    private int templateType;
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    private TextView primaryView;
    public TextView installBtnText;
    public ImageView callToActionView;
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
    public PopTemplateViewFrameNoIcon(Context context) {
        super(context);
    }

    public PopTemplateViewFrameNoIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PopTemplateViewFrameNoIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PopTemplateViewFrameNoIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Uses the height-to-width ratio, so tall screens are not scaled: 1080x2400 gives about 2.22,
     * a factor of about 1.25, and no change. A 2400x1080 screen gives 0.45, and the ad view
     * shrinks to about 0.253 on both axes.
     */
    private void SetScale() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);


        float pixelRatio = (float) dm.heightPixels / dm.widthPixels;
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
        inflater.inflate(R.layout.pop_native_view_frame_no_icon, this);
    }

    /**
     * Child lookups work here because inflation is complete. backBtn and nativeAdView must be set
     * before SetBackBtnSize and SetScale read them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.pop_native_view_frame);
        primaryView = findViewById(R.id.primary);
        callToActionView = findViewById(R.id.installbtn);
        installBtnText = findViewById(R.id.btntext);
        mediaView = findViewById(R.id.media_view);
        mediaImageView = findViewById(R.id.mediaimageView);

        backBtn = findViewById(R.id.backbtn2);
        delayText = findViewById(R.id.delayTime2);
        adChiceImage = findViewById(R.id.adchoice);
        SetBackBtnSize();
        SetScale();
    }

    /**
     * Scales the layout width and height by btnSize/100 with integer division, so 120 px at
     * btnSize 150 becomes 180 px. Each call scales the current size again.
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


    /**
     * Only the headline and call-to-action views are registered with the ad view, plus either the
     * media or the image view below.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        ad.getStore();
        String advertiser = ad.getAdvertiser();
        String headline = ad.getHeadline();
        String cta = ad.getCallToAction();
        List<NativeAd.Image> images = ad.getImages();
        MediaContent mediaContent = ad.getMediaContent();

        Log.i("BSVP NativeCE", " advertiser:" + advertiser + " headline:" + headline +
                 " cta:" + cta   + " images:" + images.size());

        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);

        primaryView.setText(headline);
        installBtnText.setText(cta);

        // When there is media content, the fallback image view becomes INVISIBLE rather than GONE,
        // so it keeps its layout space.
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
        // Must come last, after the asset views are registered and filled.
        nativeAdView.setNativeAd(ad);

    }
}
