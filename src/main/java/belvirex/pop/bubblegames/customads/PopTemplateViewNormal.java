/*
 * Shows a Google Mobile Ads native ad as a media-only template with a back button and a delay
 * text. An attribute-taking constructor inflates the template into the view, and onFinishInflate
 * binds the NativeAdView, the media view, the fallback image view and the other children.
 * setNativeAd registers either the media view or the image view on the NativeAdView and hands the
 * ad over last. destroyNativeAd releases the ad afterwards.
 */
package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

public class PopTemplateViewNormal extends FrameLayout {

    private NativeAdView nativeAdView;

    private NativeTemplateStyle styles;
    private NativeAd nativeAd;
    private int templateType;
    private MediaView mediaView;
    private ImageView mediaImageView;
    public Button backBtn;
    public TextView delayText;
    private ImageView adChiceImage;

    /**
     * Inflates nothing, because only the attribute-taking constructors call initView. With this
     * constructor the fields bound in onFinishInflate stay unset.
     */
    public PopTemplateViewNormal(Context context) {
        super(context);
    }

    public PopTemplateViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PopTemplateViewNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PopTemplateViewNormal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Destroys the native ad to release its resources.
     */
    public void destroyNativeAd() {
        // Requires setNativeAd to have been called first, since nativeAd is only assigned there.
        nativeAd.destroy();
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * Inflates the layout of this template into the view.
     */
    public void initView(Context context, AttributeSet attributeSet) {
        // Gets the inflater from the context's system service and attaches the layout to this
        // view, so onFinishInflate can find the child ids.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pop_native_view_normal, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishInflate() {
        // Runs once the view and its children are inflated. findViewById returns null for any id
        // missing from the normal template layout.
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.pop_native_view_normal);
        mediaView = findViewById(R.id.media_view);
        mediaImageView = findViewById(R.id.mediaimageView);
        backBtn =findViewById(R.id.backbtn2);
        delayText=findViewById(R.id.delayTime2);
        adChiceImage =findViewById(R.id.adchoice);
    }

    /**
     * Stores the template styles and refreshes the view.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }






    /**
     * Binds only the media assets, with no headline or call-to-action view registered. The chosen
     * asset view is registered before nativeAdView.setNativeAd so the SDK attaches to it.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;




        final List<NativeAd.Image> images = nativeAd.getImages();
        MediaContent mediaContent = nativeAd.getMediaContent();
        Log.i("BSVP NativeCE 111","");

        // Media content wins over the image fallback. The unused view becomes INVISIBLE rather
        // than GONE, so both views keep their space.
        if (mediaContent!=null)
        {
            mediaView.setVisibility(View.VISIBLE);
            mediaImageView.setVisibility(View.INVISIBLE);
            nativeAdView.setMediaView(mediaView);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        else
        {
            mediaView.setVisibility(View.INVISIBLE);
            mediaImageView.setVisibility(View.VISIBLE);
            nativeAdView.setImageView(mediaImageView);


            // An empty image list leaves the fallback view without a drawable. Any exception while
            // reading the first image is logged instead of thrown.
            try {
                if (!images.isEmpty()&&images.size()>0) {
                    mediaImageView.setImageDrawable(images.get(0).getDrawable());
                }
            }
            catch (Exception e)
            {
                Log.e("BSVP NativeCE Error1",e.getMessage());
            }


        }

        Log.i("BSVP NativeCE 111","nativeAdView.setNativeAd");
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Only logs; no click handling happens here.
     */
    public void CallOnClick(){
        Log.i("BSVP NativeCE 111","CallOnClick");
    }

    /**
     * Forces a redraw and a new layout pass; the stored styles are not applied to child views.
     */
    private void applyStyles() {
        invalidate();
        requestLayout();
    }
}
