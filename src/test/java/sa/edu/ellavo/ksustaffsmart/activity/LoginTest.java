package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.JobTest;

public class LoginTest extends JobTest {

    @Test
    public void storedEmployeeReachesDashboard() {
        assertEquals(Dashboard.class, dashboard("salem.harbi", "Salem@1448").getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signIn("salem.harbi", "wrong");
        awaitText("Invalid user name or password");
        assertEquals(LoginActivity.class, current.getClass());
    }
}
