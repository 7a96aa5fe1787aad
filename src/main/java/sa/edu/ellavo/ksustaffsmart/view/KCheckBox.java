/*
 * CheckBox whose three constructors each end by applying the AlMohanad.ttf font from the app's
 * assets, so every instance, whether inflated or built in code, starts with that face in normal
 * style.
 */
package sa.edu.ellavo.ksustaffsmart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class KCheckBox extends CheckBox {

    public KCheckBox(Context context) {
        super(context);
        setFont(context);
    }

    public KCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public KCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }

    /**
     * Reads a new Typeface from assets on each call.
     */
    public void setFont(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "AlMohanad.ttf");
        setTypeface(font, Typeface.NORMAL);
    }
}
