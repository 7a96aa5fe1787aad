/*
 * Base class for fragments hosted by a BaseActivity. On attach it copies the host's employee
 * number and language into fields that subclasses in this package can read. Progress and
 * empty-state handling are forwarded to the host. It also offers a short toast and logging tagged
 * with the subclass name.
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import sa.edu.ellavo.ksustaffsmart.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {

	/**
	 * Both stay "" until onAttach runs, so they are only meaningful once the fragment is attached.
	 */
	String nom = "";
	String lang = "";

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		nom = ( (BaseActivity) getActivity() ).mEmployeeNum;
		lang = ( (BaseActivity) getActivity() ).lang;
	}

	public void toastMessage( String message ) {
		Toast.makeText( getActivity(), message, Toast.LENGTH_SHORT ).show();
	}

	public void toastLongMessage( String message ) {
	}

	/**
	 * The tag is the runtime subclass's simple name, for example "AllowancesFragment".
	 */
	public void logInfo( String info ) {
		Log.i( getClass().getSimpleName(), info );
	}

	public void logError( String error ) {
		Log.e( getClass().getSimpleName(), error );
	}

	public void handleEmptyState( ViewSwitcher viewSwitcher ) {
		( (BaseActivity) getActivity() ).handleEmptyState( viewSwitcher );
	}

	public void startProgress( ) {
		( (BaseActivity) getActivity() ).startProgress();
	}

	public void stopProgress( ) {
		( (BaseActivity) getActivity() ).stopProgress();
	}
}
