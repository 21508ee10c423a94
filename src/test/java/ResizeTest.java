/*
 * Starts a resizable 176×220 device, grows its display to 240×320 and tells the app of the new
 * size. It then checks that the offscreen image, the soft-key buttons and the list panel all use
 * the new width.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class ResizeTest
{
    @Test
    public void aResizedScreenIsDrawnAtItsNewSize() throws Exception
    {
        Phone.start("--resizableDevice", "176", "220");
        ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, 240, 320));
        Phone.display().sizeChanged();
        Thread.sleep(500);
        assertEquals(240, ((Image) Phone.get("GameScreen", "offscreenImage")).getWidth());
        assertEquals(100, (int) Phone.get("SoftKeys", "buttonWidth"));
        Phone.choose("Погода");
        Phone.press(Phone.BACK);
        Phone.screenshot("resized");
        // The panel is the screen width less six pixels: 240 − 4 − 2 = 234.
        assertEquals(240 - 4 - 2, (int) Phone.get("ListMenu", "panelWidth"));
    }
}
