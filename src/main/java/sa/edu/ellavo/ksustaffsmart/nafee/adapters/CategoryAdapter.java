/*
 * Shows a list of categories as cards, each with its name and an icon picked from its category id,
 * and reports taps to a listener as the tapped row's position. Rows are inflated in
 * onCreateViewHolder, where the click handler is attached once. They are filled in
 * onBindViewHolder from the list given to the constructor.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.Category;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final OnItemClicked listener;
    private List<Category> category;

    public CategoryAdapter(Context context, List<Category> category, OnItemClicked listener) {
        // The list is kept as given, not copied, so changes the caller makes to it appear once the
        // adapter is notified.
        this.category = category;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.category_card_row, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The holder is captured and its position read only at click time, so a recycled view
        // reports the row it currently shows rather than the one it was created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, viewHolder.getPosition());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.tv_title.setText(category.get(i).getName());
        // Ids are compared as strings; only "1", "2", "3", "4", "6", "19" and "22" have their own
        // icon, and any other id, such as "5", falls through to def_pic.
        if (category.get(i).getCategoryId().equals("1")){
            viewHolder.img_category.setImageResource(R.drawable.travel);
        } else if (category.get(i).getCategoryId().equals("2")) {
            viewHolder.img_category.setImageResource(R.drawable.food);
        } else if (category.get(i).getCategoryId().equals("3")) {
            viewHolder.img_category.setImageResource(R.drawable.shops);
        } else if (category.get(i).getCategoryId().equals("4")) {
            viewHolder.img_category.setImageResource(R.drawable.other_sections);
        } else if (category.get(i).getCategoryId().equals("6")) {
            viewHolder.img_category.setImageResource(R.drawable.cars);
        } else if (category.get(i).getCategoryId().equals("19")) {
            viewHolder.img_category.setImageResource(R.drawable.health);
        } else if (category.get(i).getCategoryId().equals("22")) {
            viewHolder.img_category.setImageResource(R.drawable.education);
        } else
            viewHolder.img_category.setImageResource(R.drawable.def_pic);
    }

    @Override
    public int getItemCount() {
        return category.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView img_category;

        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_category_title);
            img_category = (ImageView) view.findViewById(R.id.img_category);
        }
    }

    public interface OnItemClicked {
        void onItemClick(View v, int pos);
    }
}
