/*
 * RadioButton that loads the AlMohanad.ttf asset font in normal style at the end of every
 * constructor. This runs after the superclass has read any XML attributes, so the font set here
 * replaces any typeface from those attributes.
 */
package sa.edu.ellavo.ksustaffsmart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class KRadioButton extends RadioButton {

    public KRadioButton(Context context) {
        super(context);
        setFont(context);
    }

    public KRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public KRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }

    public void setFont(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "AlMohanad.ttf");
        setTypeface(font, Typeface.NORMAL);
    }
}
