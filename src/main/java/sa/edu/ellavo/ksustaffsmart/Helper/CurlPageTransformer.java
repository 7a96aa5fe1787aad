package sa.edu.ellavo.ksustaffsmart.Helper;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animation for a ViewPager. DEPTH: the page moving out to the left slides as usual, the page
 * coming in from the right stays in place, shrinks and fades until it is revealed.
 */
public class CurlPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    public enum TransformType {
        DEPTH
    }

    /**
     * DEPTH is the one type there is.
     */
    public CurlPageTransformer(TransformType transformType) {
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f || position >= 1f) {
            // Off screen, centred or moving out to the left: drawn as it is.
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Coming in from the right: held in place against the pager's slide.
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
