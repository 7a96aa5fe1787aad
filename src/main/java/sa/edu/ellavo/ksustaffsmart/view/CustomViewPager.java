package sa.edu.ellavo.ksustaffsmart.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes can be slowed down with setScrollDurationFactor. ViewPager has no
 * setter for its Scroller, so the field is replaced by reflection; if that fails the pager keeps
 * its own speed.
 */
public class CustomViewPager extends ViewPager {

    private DurationScroller mScroller;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            mScroller = new DurationScroller(getContext());
            scrollerField.set(this, mScroller);
        } catch (Exception e) {
            mScroller = null;
        }
    }

    /**
     * 3 makes each page change take three times as long.
     */
    public void setScrollDurationFactor(double factor) {
        if (mScroller != null) {
            mScroller.mFactor = factor;
        }
    }

    private static class DurationScroller extends Scroller {

        // ViewPager's own easing curve.
        private static final Interpolator EASE_OUT = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

        double mFactor = 1;

        DurationScroller(Context context) {
            super(context, EASE_OUT);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * mFactor));
        }
    }
}
