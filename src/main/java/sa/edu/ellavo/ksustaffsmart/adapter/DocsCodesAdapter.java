/*
 * Shows document codes beside their source names in a list that can be narrowed by a text query.
 * getView reads rows from the filtered list. On each query the Filter builds a new list from the
 * original and hands it to publishResults, which swaps it in and redraws. An empty query, or one
 * that matches nothing, restores the whole original list rather than an empty one.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.DocsInquiryCodes;

/**
 * Searchable list of document codes with their source names. mCodesOriginalList keeps the full
 * list from the constructor and is never reassigned. mCodesFilteredList is what is currently
 * displayed, and each filter result replaces it.
 */
public class DocsCodesAdapter extends ArrayAdapter<DocsInquiryCodes>implements Filterable {
    private WeakReference<Context> mContextWeakReference;
    private int DOCS_CODES_LAYOUT_ID;
    /**
     * Holds the row most recently returned by getView and is overwritten on every call.
     */
    public View row;
    private List<DocsInquiryCodes> mCodesFilteredList = null;
    private List<DocsInquiryCodes> mCodesOriginalList = null;
    private ItemFilter itemFilter;

    public DocsCodesAdapter(Context ctx, List<DocsInquiryCodes> codesList) {
        // No list is handed to ArrayAdapter. getCount, getItem and getView are overridden to read
        // mCodesFilteredList instead.
        super(ctx, 0);
        mContextWeakReference = new WeakReference<>(ctx);
        DOCS_CODES_LAYOUT_ID = R.layout.doc_codes_rv_item;
        this.mCodesFilteredList = new ArrayList<>(codesList);
        this.mCodesOriginalList = new ArrayList<>(codesList);
    }

    @Override
    public int getCount() {
        return mCodesFilteredList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        row = convertView;
        if (row == null) {
            // The context is held only weakly, so it must still be alive whenever a new row is
            // inflated.
            LayoutInflater inflater = (LayoutInflater) mContextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(DOCS_CODES_LAYOUT_ID, parent, false);
            holder = new ViewHolder();
            holder.tvDocCode = (TextView) row.findViewById(R.id.tv_doc_code);
            holder.tvDocSourceName = (TextView) row.findViewById(R.id.tv_doc_source);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        String docCode = mCodesFilteredList.get(position).externalUnitCode;
        String docSourceName = mCodesFilteredList.get(position).externalUnitName;
        // The texts are set only when both the code and the source name are non-empty. Otherwise
        // the row's text views are left as they were.
        if (!TextUtils.isEmpty(docCode) && !TextUtils.isEmpty(docSourceName)) {
            holder.tvDocCode.setText(docCode);
            holder.tvDocSourceName.setText(docSourceName);
        }
        return row;
    }

    @Override
    public DocsInquiryCodes getItem(int position) {
        return mCodesFilteredList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public TextView tvDocCode;
        public TextView tvDocSourceName;
    }

    @Override
    public Filter getFilter() {
        // A single filter is created on first request and reused for every later query.
        if (itemFilter == null) {
            itemFilter = new ItemFilter();
        }
        return itemFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            FilterResults results = new FilterResults();
            // Matching is a case-sensitive substring test of the trimmed query against each
            // trimmed source name; codes are not searched. For example, the query "Dept" matches
            // "Finance Dept" but not "finance dept".
            if (!TextUtils.isEmpty(query)) {
                ArrayList<DocsInquiryCodes> filterList = new ArrayList<>();
                for (int i = 0; i < mCodesOriginalList.size(); i++) {
                    if (mCodesOriginalList.get(i).externalUnitName.trim().contains(query.toString().trim()))
                        filterList.add(mCodesOriginalList.get(i));
                }
                // When nothing matches, the full original list is returned instead of an empty
                // one, so the user still sees every code.
                if (filterList.size() > 0) {
                    results.values = filterList;
                    results.count = filterList.size();
                } else {
                    results.values = mCodesOriginalList;
                    results.count = mCodesOriginalList.size();
                }
            } else {
                results.values = mCodesOriginalList;
                results.count = mCodesOriginalList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. When the full list was returned,
            // mCodesFilteredList then refers to the same list object as mCodesOriginalList.
            mCodesFilteredList = (ArrayList<DocsInquiryCodes>) results.values;
            notifyDataSetChanged();
        }
    }
}
