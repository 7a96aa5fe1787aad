/*
 * Builds the settings screen as a platform Fragment whose host must be activity.CustomSettings and
 * also a BaseActivity, since both casts are used. Toggles for dashboard tile animation and for
 * notifications start from KSUSharedPref and write changes back to it. Turning notifications on or
 * off also sends the stored registration token to the server, or deletes it there, but only when
 * the token is valid for the current app version. "About" opens AboutActivity only when a network
 * is connected, and the language item hands off to the host's dialog.
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import sa.edu.ellavo.ksustaffsmart.Helper.DialogsHelper;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.activity.AboutActivity;
import sa.edu.ellavo.ksustaffsmart.activity.BaseActivity;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class CustomSettings extends Fragment {
	/**
	 * Log tag used by getRegistrationId.
	 */
	private final String TAG = "SettingsFragment";

	ToggleButton dashboardAnimationToggleButton;
	ToggleButton notificationsToggleButton;
	TextView mLanguageTV, mAboutTV, mLanguageValue;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_custom_settings, container, false );
		mLanguageTV = (TextView) view.findViewById( R.id.languageSettings );
		mAboutTV = (TextView) view.findViewById( R.id.aboutSettings );
		mLanguageValue = (TextView) view.findViewById( R.id.languageSettingsValue );
		// The label follows the stored language preference: the Arabic-language label when it is
		// Arabic, otherwise "English".
		mLanguageValue.setText( KSUSharedPref.isArabic( getActivity() ) ? "اللغة العربية" : "English" );
		dashboardAnimationToggleButton = (ToggleButton) view.findViewById( R.id.toggleSwitcherSettings );
		notificationsToggleButton = (ToggleButton) view.findViewById( R.id.notificationsToggle );
		// Must run after the lookups above, because handleWidgets uses every one of these fields.
		handleWidgets();
		return view;
	}

	public void handleWidgets() {
		// The saved state is applied before the listener is attached, so setting the initial value
		// writes nothing back.
		dashboardAnimationToggleButton.setChecked( KSUSharedPref.shouldDashboardTailsAnimate( getActivity() ) );
		dashboardAnimationToggleButton.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
				KSUSharedPref.setShouldDashboardTailsAnimate( getActivity(), isChecked );
			}
		} );

		// The checked state is set before the listener exists; otherwise opening the screen would
		// fire a server call for the token.
		notificationsToggleButton.setChecked( KSUSharedPref.shouldSendNotifications( getActivity() ) );
		notificationsToggleButton.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
				// The preference is saved first and does not depend on the token; the server is
				// only contacted when a usable token exists.
				KSUSharedPref.setshouldSendNotifications( getActivity(), isChecked);
				String regId = getRegistrationId( getActivity() );
				// An empty id means no token is stored or it belongs to another app version, so
				// only the local setting changes.
				if( !regId.isEmpty() ) {
					if( isChecked ) {
						sendRegTokenToServer( regId );
					} else {
						deleteRegToken( regId );
					}
				}
			}
		} );

		mAboutTV.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if( isNetworkAvailable() ) {
					Intent intent = new Intent( getActivity(), AboutActivity.class );
					startActivity( intent );
					// The settings activity is finished after About starts, so going back from
					// About does not return here.
					getActivity().finish();
				} else {
					noInternetMsg();
				}
			}
		} );

		mLanguageTV.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				( (sa.edu.ellavo.ksustaffsmart.activity.CustomSettings) getActivity() ).showLanguageDialog();
			}
		} );

	}

	private void sendRegTokenToServer(String regToken) {
		// The employee number comes from application-wide state rather than from the host
		// activity.
		String mEmployeeNom = ( (StaffApplication) getActivity().getApplication() ).getEmployeeCrucialInfo().emp_nom;
		// 0 = Arabic, 1 = English
		String lang = String.valueOf( KSUSharedPref.isArabic( getActivity() ) ? 0 : 1 );
		( (BaseActivity) getActivity() ).get_retrofit_api().updateDeviceToken( mEmployeeNom, lang, regToken );
	}

	private void deleteRegToken(String regToken) {
		String mEmployeeNom = ( (StaffApplication) getActivity().getApplication() ).getEmployeeCrucialInfo().emp_nom;
		// Uses the same 0/1 language code as sendRegTokenToServer.
		String lang = String.valueOf( KSUSharedPref.isArabic( getActivity() ) ? 0 : 1 );
		( (BaseActivity) getActivity() ).get_retrofit_api().deleteDeviceToken( mEmployeeNom, lang, regToken );
	}

	/**
	 * Returns the stored token only if it was saved under the running version code. For example, a
	 * token stored at version 12 while 13 is installed gives "", the same result as when no token
	 * is stored.
	 */
	private String getRegistrationId( Context context ) {
		String registrationId = KSUSharedPref.getRegisterationId( context );

		if ( registrationId.isEmpty() ) {
			Log.i( TAG, "GCM Registration not found." );
			return "";
		}

		// A registration id stored by another app version is not used
		int registeredVersion = KSUSharedPref.getAppVersion( context );
		int currentVersion = getAppVersion( context );

		if ( registeredVersion != currentVersion ) {
			Log.i( TAG, "App version changed." );
			return "";
		}

		return registrationId;
	}

	/**
	 * Reads this package's versionCode from the package manager; a failed lookup of its own
	 * package name is rethrown unchecked.
	 */
	private static int getAppVersion( Context context ) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
			return packageInfo.versionCode;
		} catch ( PackageManager.NameNotFoundException e ) {
			throw new RuntimeException( "Could not get package name: " + e );
		}
	}

	/**
	 * True only when an active network exists and reports connected; getActiveNetworkInfo returns
	 * null when there is no default network.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager conman = (ConnectivityManager)getActivity().getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo networkInfo = conman.getActiveNetworkInfo();
		return ( networkInfo != null && networkInfo.isConnected() );
	}

	/**
	 * Shows the no-connection message twice: once as a short toast and once in an alert with a
	 * single OK button.
	 */
	private void noInternetMsg() {
		Toast.makeText( getActivity(), R.string.msg_no_connection, Toast.LENGTH_SHORT ).show();
		DialogsHelper.getAlert( getActivity(), "", getActivity().getString( R.string.msg_no_connection ),
				getActivity().getString( R.string.ok ), "", null, null ).show();
	}
}
