/*
 * Loads each image URL of the list into a thumbnail with Picasso. The click listener is attached
 * once per view holder, when the holder is created, and reads the holder's current position only
 * when tapped. That way, a recycled view opens the image it shows at that moment in an
 * ImagesDialog, which receives the whole list and the starting index.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.nafee.view.ImagesDialog;

/**
 * A horizontal strip of the offer's images. A tap shows the image in an ImagesDialog.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {
    private List<String> images;
    private Context context;

    public HorizontalAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.horizontal_image_item, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, because one holder
                // shows different images as it is recycled.
                new ImagesDialog(context, images, viewHolder.getPosition()).imagePopup();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Picasso loads asynchronously. Loading a new URL into a reused ImageView replaces any
        // earlier request for that view, so it ends up showing the image for position i.
        Picasso.with(context).load(images.get(i)).into(viewHolder.img_offer);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_offer;

        public ViewHolder(View view) {
            super(view);
            img_offer = (ImageView) view.findViewById(R.id.img_horizontal);
        }
    }
}
