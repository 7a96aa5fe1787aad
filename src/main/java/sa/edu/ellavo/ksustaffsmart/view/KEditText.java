/*
 * EditText that sets the AlMohanad.ttf asset font in normal style from every constructor, except
 * while it is drawn by the layout editor.
 */
package sa.edu.ellavo.ksustaffsmart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class KEditText extends EditText {

    public KEditText(Context context) {
        super(context);
        setFont(context);
    }

    public KEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public KEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }


    public void setFont(Context context) {
        // isInEditMode is true in the layout editor preview, where the asset font is skipped so
        // the view renders with its default face.
        if (!isInEditMode()) {
            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "AlMohanad.ttf");
            setTypeface(font, Typeface.NORMAL);
        }
    }
}
