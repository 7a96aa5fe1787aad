/*
 * TextView that, in every constructor, applies the AlMohanad.ttf asset font and then tightens line
 * spacing. setBoldFont can later swap in the a.ttf asset in bold. Both font methods skip asset
 * loading in the layout editor preview.
 */
package sa.edu.ellavo.ksustaffsmart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class KSUTextView extends TextView {

    public KSUTextView(Context context) {
        super(context);
        setFont(context);
        setLineSpacing();
    }

    public KSUTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
        setLineSpacing();
    }

    public KSUTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);
        setLineSpacing();
    }


    public void setFont(Context context) {
        if (!isInEditMode()) {
            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "AlMohanad.ttf");
            setTypeface(font, Typeface.NORMAL);
        }
    }

    private void setLineSpacing() {
        // Adds 0 pixels and scales line height by 0.75, so a font whose natural line height is
        // 40px is laid out with 30px between baselines.
        setLineSpacing(0, (float) 0.75);
    }

    public void setBoldFont(Context context) {
        if (!isInEditMode()) {
            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "a.ttf");
            setTypeface(font, Typeface.BOLD);
        }
    }
}
