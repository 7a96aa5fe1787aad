package sa.edu.ellavo.ksustaffsmart.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener, on each measure, whether the soft keyboard is showing.
 * The window is resized for the keyboard, so the layout is then well short of the screen height
 * below the status bar; a quarter of the screen is taken as the keyboard's least height.
 */
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    public interface Listener {
        void onSoftKeyboardShown(boolean isShowing);
    }

    private Listener mListener;

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mListener != null) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            Rect visibleFrame = new Rect();
            getWindowVisibleDisplayFrame(visibleFrame);
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int missing = screenHeight - visibleFrame.top - height;
            mListener.onSoftKeyboardShown(missing > screenHeight / 4);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
