package sa.edu.ellavo.ksustaffsmart;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

/** A job run against the stand-in server on a free port, which the ksu.server setting names. */
public abstract class JobTest extends AppRun {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("ksu.server", server.origin());
    }

    @After
    public void stopServer() {
        System.clearProperty("ksu.server");
        server.stop();
    }
}
