/*
 * Button that applies the AlMohanad.ttf asset font from each of its constructors, so inflated and
 * code-built instances get the same face without extra calls. setBoldFont is a separate step that
 * callers run afterwards to switch to the a.ttf asset in bold style.
 */
package sa.edu.ellavo.ksustaffsmart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class KButton extends Button {

    public KButton(Context context) {
        super(context);
        setFont(context);
    }

    public KButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public KButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }

    /**
     * Loads the typeface from assets again on every call and has no isInEditMode check, so it also
     * runs in the layout editor preview.
     */
    public void setFont(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "AlMohanad.ttf");
        setTypeface(font, Typeface.NORMAL);
    }
    public void setBoldFont(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "a.ttf");
        setTypeface(font, Typeface.BOLD);
    }
}
