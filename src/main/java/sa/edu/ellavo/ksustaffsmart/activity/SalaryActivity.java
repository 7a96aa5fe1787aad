/*
 * Hosts the salary screen: it sets up the action bar, the progress view and the side menu, and
 * places one FinSalaryFragment in the main content. It also keeps a salary result that callers
 * store and read through its setter and getter.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.SalaryInfoResult;
import sa.edu.ellavo.ksustaffsmart.fragment.FinSalaryFragment;

@Deprecated
public class SalaryActivity extends BaseActivity {

    protected SalaryInfoResult mSalaryInfoResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alt__salary);
        setUpKSUActionBar(getString(R.string.strSalary));
        setupProgress();

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new FinSalaryFragment())
                    .commit();
        }


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    public SalaryInfoResult getmSalaryInfoResult() {
        return mSalaryInfoResult;
    }

    public void setmSalaryInfoResult(SalaryInfoResult mSalaryInfoResult) {
        this.mSalaryInfoResult = mSalaryInfoResult;
    }
}
