package sa.edu.ellavo.ksustaffsmart;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

/** A job run against the stand-in server on a free port, which the ksu.server setting names. */
public abstract class JobTest extends AppRun {

    protected StandInServer server;

    /** Retrofit 2 hands its answers to the main thread only on a device, which it knows by the VM's name. */
    @Before
    public void retrofitOnTheMainThread() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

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
