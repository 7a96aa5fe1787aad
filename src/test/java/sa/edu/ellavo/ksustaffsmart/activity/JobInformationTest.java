/*
 * Opens the job information tile for the stored employee and compares every listed row with the
 * expected text. Each row is a label and a value, and the government service start is shown
 * converted from Hijri to Gregorian.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class JobInformationTest extends JobTest {

    @Test
    public void showsTheJobRowsWithTheGovernmentStartInGregorian() {
        dashboard("salem.harbi", "Salem@1448");
        openTile("Job Information");
        // Waiting for a non-empty list keeps the comparison from running before the server's
        // answer is bound.
        await(() -> !rows(R.id.jobInfoList).isEmpty());
        // GovStartWork 1432/03/01 (Hijri) is shown in Gregorian for English
        assertEquals(Arrays.asList(
                "Employee number\n10045\n", "Rank\nEighth rank\n", "Grade\n8\n", "Hiring date\n1432/03/01\n",
                "Job title\nSystems Analyst\n", "Section\nApplications Section\n", "Status\nOn duty\n",
                "Government service start\n2011/02/04\n", "Bank\nAl Wadi Bank\n",
                "Bank account number\nSA03 8000 0000 6080 1016 7519\n"), rows(R.id.jobInfoList));
    }
}
