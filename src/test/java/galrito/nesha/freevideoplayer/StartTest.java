/*
 * Checks that AppStart.run ends on Nesha_ActivityHomeScreen when nothing listens at the ad server
 * address, and restores Nesha_Const.HOST_URL afterwards.
 */
package galrito.nesha.freevideoplayer;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galrito.nesha.freevideoplayer.ads.Nesha_Const;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeScreenWhenNoAdServerAnswers() throws Exception {
        String host = Nesha_Const.HOST_URL;
        // Binding and then closing a loopback socket yields a port number with no listener, so
        // requests to it are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Nesha_Const.HOST_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/nothing/";
        }
        try {
            assertEquals(Nesha_ActivityHomeScreen.class, AppStart.run().getClass());
        } finally {
            // HOST_URL is a mutable static, so restoring it keeps later tests on the configured
            // host even if the assertion fails.
            Nesha_Const.HOST_URL = host;
        }
    }
}
