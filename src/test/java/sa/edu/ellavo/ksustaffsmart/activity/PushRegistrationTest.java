/*
 * Checks the push id. The dashboard obtains one, stores it in preferences and sends it to the
 * server for the employee. Against a new server that holds no tokens, a second dashboard start
 * sends the same stored id again and keeps it unchanged.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;
import standin.StandInServer;

public class PushRegistrationTest extends JobTest {

    @Test
    public void dashboardSendsTheGcmIdAndASecondStartSendsTheStoredOneAgain() {
        dashboard("salem.harbi", "Salem@1448");
        // The supplier returns null while the stored id is empty, so await returns the first id
        // that is saved.
        String id = await(() -> KSUSharedPref.getRegisterationId(app()).isEmpty() ? null : KSUSharedPref.getRegisterationId(app()));
        assertTrue(id.startsWith("standin-"));
        await(() -> server.deviceTokens("10045").contains(id));

        // the next start, against a server that has not seen this device
        server.stop();
        server = StandInServer.start(0);
        // The ksu.server property is pointed at the new server's origin so the app's next calls
        // reach it.
        System.setProperty("ksu.server", server.origin());
        dashboard("salem.harbi", "Salem@1448");
        await(() -> server.deviceTokens("10045").contains(id));
        // An unchanged id shows the second start reused the stored one instead of obtaining
        // another.
        assertEquals(id, KSUSharedPref.getRegisterationId(app()));
    }
}
