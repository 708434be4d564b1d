/*
 * Shows a Google Mobile Ads native ad in a template without an app icon: a headline, a
 * call-to-action button, a media area and a back button. An attribute-taking constructor inflates
 * the layout into the view. onFinishInflate then binds the children and immediately resizes the
 * back button and media area from the static btnSize and isCanClick settings. setNativeAd fills
 * the headline and button text, registers the asset views on the NativeAdView and passes the ad in
 * last, and destroyNativeAd releases it later.
 */
package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

public class PopTemplateViewNormalNoIcon extends FrameLayout {

    private NativeAdView nativeAdView;
    private TextView primaryView;
    public ImageView callToActionView;
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;
    private int templateType;

    private MediaView mediaView;
    private ImageView mediaImageView;
    public Button backBtn;
    public TextView delayText;
    public TextView installBtnText;
    private ImageView adChiceImage;
    /**
     * Percentage used by SetBackBtnSize for the back button's size. It is static, so every
     * instance of this class shares it, separately from the icon-top template's own btnSize.
     */
    public static int btnSize = 100;
    /**
     * True makes the media views fill the parent's width and false makes them wrap their content.
     * It is static and shared by all instances of this class.
     */
    public static boolean isCanClick = true;
    /**
     * Inflates nothing, because only the attribute-taking constructors call initView. With this
     * constructor the fields bound in onFinishInflate stay unset.
     */
    public PopTemplateViewNormalNoIcon(Context context) {
        super(context);
    }

    public PopTemplateViewNormalNoIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PopTemplateViewNormalNoIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PopTemplateViewNormalNoIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // The layout is attached to this view as its root, so onFinishInflate can find the child
        // ids.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pop_native_view_max_no_icon, this);


    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishInflate() {
        // The children are bound before SetBackBtnSize, which reads the layout params of the back
        // button and both media views.
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.pop_native_view_max_no_icon);
        callToActionView =findViewById(R.id.installbtn);
        mediaView = findViewById(R.id.media_view);
        mediaImageView = findViewById(R.id.mediaimageView);
        primaryView = findViewById(R.id.primary);
        backBtn =findViewById(R.id.backbtn2);
        delayText=findViewById(R.id.delayTime2);
        installBtnText=findViewById(R.id.btntext);
        // In this layout the AdChoices image has the id adschoice, while the icon-top template
        // uses adchoice.
        adChiceImage =findViewById(R.id.adschoice);
        SetBackBtnSize();
    }
    /**
     * Multiplies the back button's current layout size by btnSize and divides by 100, so 200 x 100
     * at btnSize 150 becomes 300 x 150. Repeated calls compound the scaling. The widths of the
     * media view and the fallback image are then set from isCanClick.
     */
    public  void SetBackBtnSize() {
        ViewGroup.LayoutParams layoutParams = backBtn.getLayoutParams();
        int h = (layoutParams.height * btnSize) / 100;
        int w = (layoutParams.width * btnSize) / 100;
        Log.i("SetBackBtnSize","btnSize::"+btnSize+"|||" +w +"||"+ h+"Old::"+layoutParams.width+"||"+layoutParams.height );
        layoutParams.width = w;
        layoutParams.height = h;
        backBtn.setLayoutParams(layoutParams);
        layoutParams = mediaView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = isCanClick? ViewGroup.LayoutParams.MATCH_PARENT: ViewGroup.LayoutParams.WRAP_CONTENT;
        mediaView.setLayoutParams(layoutParams);
        layoutParams = mediaImageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width =isCanClick? ViewGroup.LayoutParams.MATCH_PARENT: ViewGroup.LayoutParams.WRAP_CONTENT;
        mediaImageView.setLayoutParams(layoutParams);
    }
    /**
     * Stores the template styles and refreshes the view.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }





    /**
     * Sets the headline and call-to-action text, registers the call-to-action, headline and media
     * or image views, and only then gives the ad to the NativeAdView so the SDK binds to those
     * views.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        final String headline = nativeAd.getHeadline();
        final List<NativeAd.Image> images = nativeAd.getImages();
        MediaContent mediaContent = nativeAd.getMediaContent();
        final String cta = nativeAd.getCallToAction();
        Log.i("BSVP NativeCE 111 PopTemplateViewNormalNoIcon","");


        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);

        installBtnText.setText(cta);
        primaryView.setText(headline);


        // Media content takes precedence. The unused view is made INVISIBLE rather than GONE, so
        // both views keep their layout space.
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


            // Falls back to the ad's first image. An empty list leaves the view without a
            // drawable, and exceptions are logged rather than thrown.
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

        Log.i("BSVP NativeCE 111 PopTemplateViewNormalNoIcon","nativeAdView.setNativeAd");
        // Must come after every asset view is registered above.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Only logs; no click handling happens here.
     */
    public void CallOnClick(){
        Log.i("BSVP NativeCE 111 PopTemplateViewNormalNoIcon","CallOnClick");
    }

    /**
     * Forces a redraw and a new layout pass; the stored styles are not applied to child views.
     */
    private void applyStyles() {
        invalidate();
        requestLayout();
    }
}
