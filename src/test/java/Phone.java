import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: the portal stand-in and the MIDlet jar started in MicroEmulator, keys pressed
 * through the canvas, and the app's static state read through the MIDlet's class loader.
 */
public final class Phone
{
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, BACK = -8;
    private static int portalPort;
    private static final File PORTAL_LOG = new File("target/portal.log");
    private static Process portal;
    private static ClassLoader app;
    private static Set<Thread> earlierThreads = new HashSet<>();

    /** Starts the stand-in portal once, and the app with an empty file system and RMS. */
    public static void start(String... device) throws Exception
    {
        if (portal == null)
        {
            deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
            try (ServerSocket socket = new ServerSocket(0))
            {
                portalPort = socket.getLocalPort();
            }
            portal = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "stubs/PortalServer.java", "" + portalPort)
                    .redirectErrorStream(true).redirectOutput(PORTAL_LOG).start();
            while (!portalLog().contains("portal stand-in on port"))
            {
                Thread.sleep(100);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(portal::destroy));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + portalPort);
        }
        launch(device);
    }

    /** Starts the MIDlet jar again in a new emulator (on the device the arguments name), with the RMS kept in files, and waits for its first screen. */
    public static void launch(String... device) throws Exception
    {
        List<String> args = new ArrayList<>(List.of("--rms", "file", "--impl", "org.microemu.cldc.file.FileSystem"));
        args.addAll(List.of(device));
        args.add(System.getProperty("midlet.jar"));
        // The threads of an app started before are left out of waitingIn.
        earlierThreads.addAll(Thread.getAllStackTraces().keySet());
        Headless.main(args.toArray(new String[0]));
        for (int i = 0; app == null || MIDletBridge.getCurrentMIDlet().getClass().getClassLoader() != app || get("GameScreen", "screenInstance") == null; i++)
        {
            Thread.sleep(100);
            app = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
            if (i > 100) throw new AssertionError("the MIDlet did not start");
        }
        idle();
    }

    /** What the stand-in portal printed. */
    public static String portalLog() throws Exception
    {
        return new String(Files.readAllBytes(PORTAL_LOG.toPath()), "UTF-8");
    }

    public static Object get(String cls, String field) throws Exception
    {
        return field(cls, field).get(null);
    }

    private static Field field(String cls, String name) throws Exception
    {
        Field f = app.loadClass(cls).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static Object call(String cls, String method, Object... args) throws Exception
    {
        for (Method m : app.loadClass(cls).getDeclaredMethods())
        {
            if (m.getName().equals(method) && m.getParameterCount() == args.length)
            {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    public static String setting(int n) throws Exception
    {
        return ((String[]) get("SettingsStore", "settings"))[n];
    }

    public static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key on the canvas, then waits for the app to take it. */
    public static void press(int key) throws Exception
    {
        DisplayAccess display = display();
        display.keyPressed(key);
        Thread.sleep(150);
        display.keyReleased(key);
        idle();
    }

    public static void touch(int x, int y) throws Exception
    {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        Thread.sleep(60);
        display.pointerReleased(x, y);
        idle();
    }

    /** Waits until the app's thread waits for input in one of its screens. */
    public static void idle() throws Exception
    {
        Thread.sleep(300);
        // Twice in a row, so a press or tap that the loop has yet to look at is not missed.
        for (int i = 0, seen = 0; i < 200; i++)
        {
            seen = waitingIn() != null ? seen + 1 : 0;
            if (seen == 2 || appClosed()) return;
            Thread.sleep(80);
        }
        throw new AssertionError("the app did not come back to a screen");
    }

    /** The screen method the app's thread waits for input in, or null while it is busy. */
    public static String waitingIn() throws Exception
    {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
        {
            StackTraceElement[] stack = earlierThreads.contains(t.getKey()) ? new StackTraceElement[0] : t.getValue();
            for (int i = 0; i < stack.length - 1; i++)
            {
                if (stack[i].getMethodName().equals("sleep") && stack[i].getClassName().equals("DisplayUtil") && waitsForInput(stack[i + 1]))
                {
                    return stack[i + 1].getClassName() + "." + stack[i + 1].getMethodName();
                }
            }
        }
        return null;
    }

    /** True where a screen's input loop sleeps 10 ms between looks at the keys. */
    private static boolean waitsForInput(StackTraceElement caller) throws Exception
    {
        String screens = "ListMenu.runMenu|MenuDialog.runDialog|SmileyPicker.pickSmiley|(TextInputCanvas|TextBoxCanvas).(inputText|editValue)";
        if (!(caller.getClassName() + "." + caller.getMethodName()).matches(screens)) return false;
        List<String> source = Files.readAllLines(Paths.get("src/main/java", caller.getClassName() + ".java"));
        return source.get(caller.getLineNumber() - 1).contains("DisplayUtil.sleep(10)");
    }

    /** The labels of the list on screen. */
    public static List<String> labels() throws Exception
    {
        List<String> labels = new ArrayList<>();
        for (Object item : (Vector<?>) get("ListMenu", "items"))
        {
            Field id = item.getClass().getField("id");
            labels.add((String) id.get(item));
        }
        return labels;
    }

    /** Moves the cursor to the row with this label and selects it. */
    public static void choose(String label) throws Exception
    {
        if (!labels().contains(label)) throw new AssertionError(label + " is not in " + labels());
        chooseAt(labels().indexOf(label));
    }

    public static void chooseAt(int row) throws Exception
    {
        while ((int) call("ListMenu", "getSelectedIndex") != row)
        {
            press((int) call("ListMenu", "getSelectedIndex") < row ? DOWN : UP);
        }
        press(SELECT);
    }

    /** The text that TextRenderer last wrapped. */
    @SuppressWarnings("unchecked")
    public static String text() throws Exception
    {
        return String.join("", (Vector<String>) get("TextRenderer", "lines"));
    }

    public static boolean appClosed()
    {
        return !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("FW");
    }

    /** Types text into the text box or form on screen and confirms it. */
    public static void type(String text) throws Exception
    {
        Displayable d = display().getCurrent();
        if (d instanceof TextBox) ((TextBox) d).setString(text);
        else ((TextField) ((Form) d).get(0)).setString(text);
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(d))
        {
            if (((Command) c).getCommandType() == Command.OK)
            {
                display().commandAction((Command) c, d);
            }
        }
        idle();
    }

    /** Saves what the screen shows, for a person to look at, and returns it. */
    public static BufferedImage screenshot(String name) throws Exception
    {
        Image screen = (Image) get("GameScreen", "offscreenImage");
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getRGB(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        BufferedImage png = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_ARGB);
        png.setRGB(0, 0, screen.getWidth(), screen.getHeight(), pixels, 0, screen.getWidth());
        new File("target/screens").mkdirs();
        ImageIO.write(png, "png", new File("target/screens/" + name + ".png"));
        return png;
    }

    private static void deleteTree(File f)
    {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
        {
            deleteTree(children[i]);
        }
        f.delete();
    }
}
