/*
 * Reads the installed package's version name from the PackageManager and puts it, with the app
 * name, into the two text views under the action bar that setUpKSUActionBar builds.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import sa.edu.ellavo.ksustaffsmart.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setUpKSUActionBar(getString(R.string.strAbout));

        // Stays empty when the package lookup fails, so the version line is still formatted and
        // shown.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logError(e.getMessage());
        }
        ((TextView) findViewById(R.id.aboutAppNameTV)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.aboutVersionTV)).setText(getString(R.string.strVersion, versionName));
    }
}
