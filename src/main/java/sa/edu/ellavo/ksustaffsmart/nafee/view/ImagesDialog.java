/*
 * Shows one image from a list, chosen by position, in an alert dialog inflated from
 * image_dialog_layout, with Picasso loading the URL into its image view asynchronously. The
 * context must be an Activity, because imagePopup casts it to look up the dialog's root view, and
 * position must be a valid index in imagesList.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;

public class ImagesDialog {


    Context context;
    List<String> imagesList;
    int position;
    AlertDialog.Builder imageDialog;
    LayoutInflater inflater;
    AlertDialog dialog;

    public ImagesDialog(Context context, List<String> imagesList, int position) {
        this.context = context;
        this.imagesList = imagesList;
        this.position = position;
    }

    public void imagePopup() {


        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageDialog = new AlertDialog.Builder(context);
        // The activity's dialog_layout_image view is passed as parent, or null when that view is
        // absent from the current screen.
        View layout = inflater.inflate(R.layout.image_dialog_layout,
                (ViewGroup) ((Activity) context).findViewById(R.id.dialog_layout_image));

        ImageView image = (ImageView) layout.findViewById(R.id.img_dialog);
        Picasso.with(context).load(imagesList.get(position)).into(image);
        imageDialog.setView(layout);
        imageDialog.create();

        // show() on the builder creates its own dialog and displays it.
        imageDialog.show();
        ImageView sendPop = (ImageView) layout.findViewById(R.id.btnCancelDialog);


    }

}
