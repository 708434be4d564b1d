/*
 * Inflates each native-ad template the way a layout would, reflectively, binds a hand-built
 * NativeAd to it and checks what the template shows. It checks which views the NativeAdView is
 * given and the visibility the template sets. The templates read static fields (btnSize,
 * isCanClick) and the default Locale when they inflate or bind. Because those are shared across
 * tests, tearDown restores them after each test. Templates are handled through reflection and
 * plain View, so one helper set serves all six classes.
 */
package belvirex.pop.bubblegames.customads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Job 10: the six native-ad templates, inflated as a layout inflates them, binding an ad that the
 * test supplies.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    /**
     * The drawables are fixed instances so assertions can compare them by identity with
     * assertSame.
     */
    private static final Drawable ICON = new ColorDrawable(Color.YELLOW);
    private static final Drawable IMAGE = new ColorDrawable(Color.BLUE);
    private static final MediaContent MEDIA = new MediaContent() {
    };

    /**
     * A fresh, fully set-up Activity for each test, used as the templates' Context.
     */
    private Activity activity;

    /** A native ad with the assets that each case sets. */
    private static final class Ad extends NativeAd {
        /**
         * A null starRating, advertiser or mediaContent means the ad lacks that asset. Each case
         * sets only the fields it needs, so a new Ad has a store and an icon but no rating,
         * advertiser or media.
         */
        Double starRating;
        String advertiser;
        String store = "Google Play";
        MediaContent mediaContent;
        Image icon = image(ICON);

        /**
         * Wraps a drawable as a NativeAd.Image, so getDrawable hands back the very instance that
         * the assertions compare against.
         */
        private static Image image(final Drawable drawable) {
            return new Image() {
                @Override
                public Drawable getDrawable() {
                    return drawable;
                }
            };
        }

        @Override
        public String getHeadline() {
            return "Bubble Pop";
        }

        @Override
        public String getBody() {
            return "Pop them all";
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public String getAdvertiser() {
            return advertiser;
        }

        @Override
        public String getStore() {
            return store;
        }

        @Override
        public Double getStarRating() {
            return starRating;
        }

        @Override
        public Image getIcon() {
            return icon;
        }

        @Override
        public List<Image> getImages() {
            // A new Image is built on each call, but it always wraps the same IMAGE drawable, so
            // assertMedia's assertSame still holds.
            return Collections.singletonList(image(IMAGE));
        }

        @Override
        public MediaContent getMediaContent() {
            return mediaContent;
        }

        /**
         * Null, since binding in these tests does not use response data.
         */
        @Override
        public ResponseInfo getResponseInfo() {
            return null;
        }

        /**
         * Left empty, because templates bind views only and no paid event is raised in these
         * tests.
         */
        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
        }

        @Override
        public void destroy() {
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Resets the shared static fields to 100 and true after every test, so a change such as
        // 150 and false in one test does not leak into the next test's inflation.
        setTemplateStatics(100, true);
        // The close label depends on the default Locale, which is JVM-wide, so it is reset to US
        // for later tests.
        Locale.setDefault(Locale.US);
    }

    /** Sets btnSize and isCanClick of every template that has them, before it inflates. */
    private static void setTemplateStatics(int btnSize, boolean isCanClick) {
        // These are statics, so they must be set before inflate for the new template to pick them
        // up.
        PopTemplateViewFrame.btnSize = btnSize;
        PopTemplateViewFrameNoIcon.btnSize = btnSize;
        PopTemplateViewMax.btnSize = btnSize;
        PopTemplateViewMaxIconTop.btnSize = btnSize;
        PopTemplateViewNormalNoIcon.btnSize = btnSize;
        PopTemplateViewMax.isCanClick = isCanClick;
        PopTemplateViewMaxIconTop.isCanClick = isCanClick;
        PopTemplateViewNormalNoIcon.isCanClick = isCanClick;
    }

    /** Creates the template as a layout does: the XML constructor, then onFinishInflate. */
    private <T extends View> T inflate(Class<T> type) throws ReflectiveOperationException {
        // Uses the (Context, AttributeSet) constructor that LayoutInflater uses, with an empty
        // attribute set.
        T template = type.getConstructor(android.content.Context.class, android.util.AttributeSet.class)
                .newInstance(activity, Robolectric.buildAttributeSet().build());
        // getMethod finds only public methods, so each template must override the protected
        // View.onFinishInflate as public, or this throws NoSuchMethodException.
        type.getMethod("onFinishInflate").invoke(template);
        return template;
    }

    private static NativeAdView bind(View template, int adViewId, NativeAd ad) throws ReflectiveOperationException {
        // Each template has its own setNativeAd with no shared supertype, so it is called
        // reflectively. The NativeAdView is then looked up by the id that the case supplies.
        template.getClass().getMethod("setNativeAd", NativeAd.class).invoke(template, ad);
        return template.findViewById(adViewId);
    }

    private static String text(View template, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if the id is absent.
        return ((TextView) template.findViewById(id)).getText().toString();
    }

    private static int visibility(View template, int id) {
        return template.findViewById(id).getVisibility();
    }

    /** The first image when the ad has no media content, else the media view. */
    private static void assertMedia(View template, NativeAdView adView, MediaContent mediaContent) {
        // Both views exist in every template. Exactly one is visible, and the other is INVISIBLE,
        // which keeps its space, rather than GONE.
        MediaView mediaView = template.findViewById(R.id.media_view);
        ImageView imageView = template.findViewById(R.id.mediaimageView);
        if (mediaContent == null) {
            assertSame(imageView, adView.getImageView());
            assertSame(IMAGE, imageView.getDrawable());
            assertEquals(View.VISIBLE, imageView.getVisibility());
            assertEquals(View.INVISIBLE, mediaView.getVisibility());
        } else {
            assertSame(mediaView, adView.getMediaView());
            assertSame(mediaContent, mediaView.getMediaContent());
            assertEquals(View.VISIBLE, mediaView.getVisibility());
            assertEquals(View.INVISIBLE, imageView.getVisibility());
        }
    }

    @Test
    public void frameAndMaxBindRatingIconStoreOrAdvertiserAndMedia() throws ReflectiveOperationException {
        // Paired by index with adViewIds. Max's ad view uses the id pop_native_view_normal, not an
        // id of its own.
        Class<?>[] templates = {PopTemplateViewFrame.class, PopTemplateViewMax.class};
        int[] adViewIds = {R.id.pop_native_view_frame, R.id.pop_native_view_normal};
        for (int i = 0; i < templates.length; i++) {
            Ad rated = new Ad();
            // 4.57 is shown rounded to one decimal, giving 4.6.
            rated.starRating = 4.57;
            View template = inflate(templates[i].asSubclass(View.class));
            NativeAdView adView = bind(template, adViewIds[i], rated);
            assertEquals("Bubble Pop", text(template, R.id.primary));
            assertSame(template.findViewById(R.id.primary), adView.getHeadlineView());
            assertEquals("Install", text(template, R.id.btntext));
            assertSame(template.findViewById(R.id.installbtn), adView.getCallToActionView());
            assertEquals("4.6", text(template, R.id.startNum));
            assertEquals(View.VISIBLE, visibility(template, R.id.imageView6));
            assertSame(ICON, ((ImageView) template.findViewById(R.id.icon)).getDrawable());
            assertSame(template.findViewById(R.id.secondary2), adView.getStoreView());
            assertEquals("Google Play", text(template, R.id.secondary2));
            assertMedia(template, adView, null);

            Ad unrated = new Ad();
            // A rating of 0.0 counts as no rating. It hides the number, both star images and
            // textView5, and it also hides the icon even though this Ad still has one.
            unrated.starRating = 0.0;
            // When an advertiser is set, secondary2 becomes the advertiser view and the store view
            // stays null, although getStore still returns Google Play. The advertiser takes
            // precedence over the store.
            unrated.advertiser = "Belvirex";
            unrated.mediaContent = MEDIA;
            template = inflate(templates[i].asSubclass(View.class));
            adView = bind(template, adViewIds[i], unrated);
            for (int id : new int[]{R.id.startNum, R.id.imageView6, R.id.imageView7, R.id.textView5, R.id.icon}) {
                assertEquals(View.GONE, visibility(template, id));
            }
            assertNull(adView.getStoreView());
            assertSame(template.findViewById(R.id.secondary2), adView.getAdvertiserView());
            assertEquals("Belvirex", text(template, R.id.secondary2));
            assertMedia(template, adView, MEDIA);
        }
    }

    @Test
    public void iconlessAndNormalTemplatesBindTextsAndMedia() throws ReflectiveOperationException {
        // Each template is paired with the id of the NativeAdView inside it. FrameNoIcon reuses
        // the frame id, and Normal uses the normal id.
        Object[][] cases = {
                {PopTemplateViewFrameNoIcon.class, R.id.pop_native_view_frame},
                {PopTemplateViewNormalNoIcon.class, R.id.pop_native_view_max_no_icon},
                {PopTemplateViewMaxIconTop.class, R.id.pop_native_view_max_icon_top},
                {PopTemplateViewNormal.class, R.id.pop_native_view_normal}};
        for (Object[] c : cases) {
            // Every template is bound once without media, so the image is shown, and once with
            // media, so the media view is shown.
            for (MediaContent mediaContent : new MediaContent[]{null, MEDIA}) {
                Ad ad = new Ad();
                ad.mediaContent = mediaContent;
                View template = inflate(((Class<?>) c[0]).asSubclass(View.class));
                NativeAdView adView = bind(template, (Integer) c[1], ad);
                // Only the media binding is checked for PopTemplateViewNormal. Its headline and
                // button text are not asserted.
                if (c[0] != PopTemplateViewNormal.class) {
                    assertEquals("Bubble Pop", text(template, R.id.primary));
                    assertEquals("Install", text(template, R.id.btntext));
                    assertSame(template.findViewById(R.id.installbtn), adView.getCallToActionView());
                }
                assertMedia(template, adView, mediaContent);
            }
        }
    }

    @Test
    public void maxIconTopShowsItsIconIfAnyAndTheCloseLabelOfTheLocale() throws ReflectiveOperationException {
        // With a French locale the back label comes out as Fermer.
        Locale.setDefault(Locale.FRANCE);
        PopTemplateViewMaxIconTop template = inflate(PopTemplateViewMaxIconTop.class);
        template.setNativeAd(new Ad());
        assertEquals("Fermer", template.backBtnText.getText().toString());
        assertSame(ICON, ((ImageView) template.findViewById(R.id.icon)).getDrawable());

        // Dutch gets the default label Close. The same template is then bound a second time, to an
        // ad without an icon, which hides the icon view.
        Locale.setDefault(new Locale("nl"));
        Ad iconless = new Ad();
        iconless.icon = null;
        template.setNativeAd(iconless);
        assertEquals("Close", template.backBtnText.getText().toString());
        assertEquals(View.GONE, visibility(template, R.id.icon));
    }

    @Test
    public void backButtonFollowsBtnSizeAndMediaWidthFollowsIsCanClick() throws ReflectiveOperationException {
        // At 150 the back button grows by 150/100 over its layout size, so 96 becomes 144 and 40
        // becomes 60. With isCanClick false, media widths change in the non-frame templates.
        setTemplateStatics(150, false);
        Class<?>[] templates = {PopTemplateViewFrame.class, PopTemplateViewFrameNoIcon.class, PopTemplateViewMax.class,
                PopTemplateViewMaxIconTop.class, PopTemplateViewNormalNoIcon.class};
        for (Class<?> type : templates) {
            View template = inflate(type.asSubclass(View.class));
            // The layout's back button is 96dp x 40dp, at 1 px a dp on Robolectric's default screen.
            ViewGroup.LayoutParams params = template.findViewById(R.id.backbtn2).getLayoutParams();
            assertEquals(type.getSimpleName(), 144, params.width);
            assertEquals(type.getSimpleName(), 60, params.height);
            // The two frame templates keep MATCH_PARENT for both media views whatever isCanClick
            // is. The other three fall back to WRAP_CONTENT when it is false.
            int mediaWidth = type == PopTemplateViewFrame.class || type == PopTemplateViewFrameNoIcon.class
                    ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            assertEquals(type.getSimpleName(), mediaWidth, template.findViewById(R.id.media_view).getLayoutParams().width);
            assertEquals(type.getSimpleName(), mediaWidth, template.findViewById(R.id.mediaimageView).getLayoutParams().width);
        }
    }

    /** A 4:3 landscape screen, under 16:9: Frame scales by (4/3)/(16/9), FrameNoIcon by (3/4)/(16/9). */
    @Test
    @Config(qualifiers = "w640dp-h480dp-mdpi")
    public void frameTemplatesScaleTheAdViewToTheScreen() throws ReflectiveOperationException {
        // Here the screen is 640/480, which is 4/3, so the scale is (4/3)/(16/9), or 0.75, on both
        // axes.
        View frame = inflate(PopTemplateViewFrame.class).findViewById(R.id.pop_native_view_frame);
        assertEquals(0.75f, frame.getScaleX(), 0.001f);
        assertEquals(0.75f, frame.getScaleY(), 0.001f);
        View frameNoIcon = inflate(PopTemplateViewFrameNoIcon.class).findViewById(R.id.pop_native_view_frame);
        // Here the scale is (3/4)/(16/9), which is 27/64, or 0.421875. Only X is asserted for this
        // template.
        assertEquals(0.421875f, frameNoIcon.getScaleX(), 0.001f);
    }
}
