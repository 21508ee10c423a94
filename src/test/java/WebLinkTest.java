/*
 * Wraps the emulator in a proxy that records platformRequest calls and passes every other call on.
 * It then chooses the portal-site row. It checks that the http link went to the platform and that
 * the list is waiting again.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class WebLinkTest
{
    @Test
    public void anHttpLinkGoesToThePhonesBrowser() throws Exception
    {
        Phone.start();
        final String[] requested = {null};
        final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MicroEmulator.class}, (proxy, method, args) -> {
            if (method.getName().equals("platformRequest"))
            {
                requested[0] = (String) args[0];
                // Returning false tells the MIDlet that it need not exit before the request is
                // served.
                return false;
            }
            return method.invoke(emulator, args);
        }));
        Phone.choose("Сайт портала");
        assertEquals("http://m.portal.test/", requested[0]);
        assertEquals("ListMenu.runMenu", Phone.waitingIn());
    }
}
