/*
 * Renders a Google Mobile Ads native ad in a template with the app icon on top, a headline, a
 * call-to-action button, a media area and a back button whose label follows the device language.
 * The template layout is inflated into the view by an attribute-taking constructor.
 * onFinishInflate then binds the child views and resizes the back button and media area from the
 * static btnSize and isCanClick settings. setNativeAd fills the bound views, registers them on the
 * NativeAdView and hands the ad over last, and destroyNativeAd releases the ad afterwards.
 */
package belvirex.pop.bubblegames.customads;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;
import java.util.Locale;

public class PopTemplateViewMaxIconTop extends FrameLayout {

    private NativeAdView nativeAdView;
    private TextView primaryView;
    public ImageView callToActionView;
    private ImageView iconView;
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;
    private int templateType;
    public TextView installBtnText;
    private MediaView mediaView;
    private ImageView mediaImageView;
    public Button backBtn;
    public TextView backBtnText;

    public TextView delayText;
    private ImageView adChiceImage;
    public ConstraintLayout adsposlayout;
    /**
     * Percentage applied to the back button's layout width and height in SetBackBtnSize. It is
     * static, so every instance shares it, and it is read when each view finishes inflating.
     */
    public static int btnSize = 100;
    public static long delayTime = 5000;
    /**
     * Chooses the media area width in SetBackBtnSize: true makes it fill the parent and false
     * makes it wrap its content. It is static and shared by all instances.
     */
    public static boolean isCanClick = true;
    /**
     * Maps the default locale's language code to a localized close label. For example, a device
     * with a Japanese locale reports "ja" and gets the Japanese label, while any code not listed
     * falls back to "Close".
     */
    private String GetBackBtnTextString(){
        String language = Locale.getDefault().getLanguage();
        Log.i("GetBackBtnTextString",language);
        switch (language){
            case "zh":
                return "关闭";
            case "ja":
                return "閉じる";
            case "pt":
                return "Fechar";
            case "es":
                return "Cerrar";
            case "fr":
                return "Fermer";
            case "de":
                return "Nah dran";
            case "it":
                return "Chiudere";
            case "tr":
                return "Kapat";
            case "pl":
                return "Blisko";
            case "id":
                return "Tutup";
            case "ko":
                return "닫기";
            case "vi":
                return "Đóng";
            case "hi":
                return "बंद करें";
            case "ru":
                return "Закрыть";
            case "th":
                return "ปิด";

            default:
               return "Close";

        }
    }
    /**
     * Inflates nothing, because only the attribute-taking constructors call initView. With this
     * constructor the template layout is not added and the fields bound in onFinishInflate stay
     * unset.
     */
    public PopTemplateViewMaxIconTop(Context context) {
        super(context);
    }

    public PopTemplateViewMaxIconTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PopTemplateViewMaxIconTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PopTemplateViewMaxIconTop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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

    /**
     * Null until onFinishInflate has bound the template's children.
     */
    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * Inflates the layout of this template into the view.
     */
    public void initView(Context context, AttributeSet attributeSet) {

            // Attaches the inflated children directly to this FrameLayout, which is what lets
            // onFinishInflate find them by id.
            LayoutInflater.from(context).inflate(R.layout.pop_native_view_max_icon_top, this);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishInflate() {
        // The children must be bound before SetBackBtnSize runs, because it reads the layout
        // params of the back button and both media views.
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.pop_native_view_max_icon_top);
        primaryView = findViewById(R.id.primary);
        callToActionView =findViewById(R.id.installbtn);
        installBtnText=findViewById(R.id.btntext);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        mediaImageView = findViewById(R.id.mediaimageView);
        backBtn =findViewById(R.id.backbtn2);
        backBtnText  =findViewById(R.id.btntext2);
        delayText=findViewById(R.id.delayTime2);
        adChiceImage =findViewById(R.id.adchoice);
        adsposlayout=findViewById(R.id.adsposlayout);
        SetBackBtnSize();
    }

    private void ShowAnim(){
    }
    /**
     * Scales the back button's current layout size by btnSize percent using integer division, so
     * 120 x 60 at btnSize 80 becomes 96 x 48. Each call scales the current values again, so two
     * calls at 50 leave a quarter of the original size. It then sets the widths of the media view
     * and the fallback image from isCanClick.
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
        layoutParams.width = isCanClick? ViewGroup.LayoutParams.MATCH_PARENT: ViewGroup.LayoutParams.WRAP_CONTENT;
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
     * True when the ad names a store but no advertiser. TextUtils.isEmpty counts null as empty, so
     * a null advertiser with store text gives true, and a null or empty store gives false.
     */
    public boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Fills the template from the ad and registers the asset views on the NativeAdView before
     * calling its setNativeAd. This order lets the SDK see the headline, call-to-action and media
     * or image view when it binds the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        final String headline = nativeAd.getHeadline();
        final String body = nativeAd.getBody();
        final String cta = nativeAd.getCallToAction();
        final Double starRating = nativeAd.getStarRating();
        final NativeAd.Image icon = nativeAd.getIcon();
        final List<NativeAd.Image> images = nativeAd.getImages();
        MediaContent mediaContent = nativeAd.getMediaContent();
        // The close label is resolved on each call, so it follows the locale at the time the ad is
        // set.
        backBtnText.setText(GetBackBtnTextString());
        Log.i("BSVP NativeCE","store:"+store+" advertiser:"+advertiser+" headline:"+headline+" body:"+body+
                " cta:"+cta+" starRating:"+starRating+" images:"+images.size());

        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);

        primaryView.setText(headline);
        installBtnText.setText(cta);

        // An ad without an icon hides the icon view.
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Media content takes precedence over the image fallback. The unused view is made
        // INVISIBLE rather than GONE, so both views keep their layout space.
        if (mediaContent!=null)
        {
            nativeAdView.setMediaView(mediaView);
            mediaView.setVisibility(View.VISIBLE);
            mediaImageView.setVisibility(View.INVISIBLE);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        else
        {
            // Without media content, the ad's first image is drawn in the fallback image view. An
            // empty list leaves the view without a drawable, and an exception while reading the
            // image is logged rather than thrown.
            nativeAdView.setImageView(mediaImageView);
            mediaView.setVisibility(View.INVISIBLE);
            mediaImageView.setVisibility(View.VISIBLE);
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

        Log.i("BSVP NativeCE","nativeAdView.setNativeAd");
        // Called after every asset view is registered, so the SDK attaches to the views set above.
        nativeAdView.setNativeAd(nativeAd);
        ShowAnim();
    }

    /**
     * Only logs; no click handling happens here.
     */
    public void CallOnClick(){
        Log.i("BSVP NativeCE","CallOnClick");
    }

    /**
     * Forces a redraw and a new layout pass; no style values are applied to child views.
     */
    private void applyStyles() {
        invalidate();
        requestLayout();
    }
}
