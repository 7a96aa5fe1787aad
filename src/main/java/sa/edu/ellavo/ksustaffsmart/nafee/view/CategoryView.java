/*
 * Callback that binds a category list into a given RecyclerView; CategoryPresenterImpl implements
 * it for itself.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.data.Category;

public interface CategoryView {
    void updateView(Context context, RecyclerView rvCategory, List<Category> categories);
}
