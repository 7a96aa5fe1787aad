package sa.edu.ellavo.ksustaffsmart.fragment;

import android.support.v4.app.Fragment;

/**
 * A page with no content, for pager positions that have no page of their own.
 */
public class EmptyFragment extends Fragment {
}
