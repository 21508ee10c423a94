/*
 * Starts the program and then runs the page loop. mainLoop sizes the screen and loads settings and
 * resources behind a splash, then opens the welcome module and repeats. Each reply is shown as
 * text through runDialog or as a list built from tab-separated rows, and the result picks back,
 * the options menu or the chosen item's code. open loads pages on an HttpRequestTask thread into
 * the shared query and page fields, and history keeps earlier queries for back.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Start-up and the page loop: every page comes from the portal and is shown as a list or a text.
 */
public final class Effects
{
    public static TextInputCanvas textInput;
    // The pay item is listed while this is true; only a granted licence turns it off.
    public static boolean hidePayments = true;

    /**
     * Query of the page on screen; it is reopened after the options or language menu so that
     * changes show.
     */
    private static String query;
    private static String page;
    /**
     * Earlier queries, newest last; when the stack is empty, back asks before leaving.
     */
    private static Vector history = new Vector();

    public Effects()
    {
        textInput = new TextInputCanvas();
    }

    /**
     * Clears the mode flags that SoftKeys.getMappedImage reads.
     */
    public static void reset()
    {
        MainScreen.isForum = false;
        MainScreen.isLocked = false;
    }

    public static void save()
    {
        SettingsStore.saveSettings();
    }

    /**
     * Remakes the offscreen image, keeping what it showed, the background strip and the soft-key
     * buttons at the new size; the next screen is drawn at that size.
     */
    public static void onScreenResize()
    {
        // Held so the old picture can be drawn at the top-left of the remade image; anchor 20 is
        // Graphics.TOP | Graphics.LEFT (16 + 4).
        Image shown = GameScreen.offscreenImage;
        ImageBuffer.setMode(0);
        GameScreen.graphics.drawImage(shown, 0, 0, 20);
        makeBackground();
        SoftKeys.initButtons();
        DisplayUtil.repaintScreen();
    }

    /**
     * Draws the start-up bar filled to percent.
     */
    public static void applyEffect(int percent)
    {
        ProgressBar.percent = percent;
        ProgressBar.state = 0;
        ProgressBar.draw();
    }

    private static void makeBackground()
    {
        SoftKeys.backgroundImage = SoftKeys.createGradientImage(DisplayUtil.getScreenWidth(), 1, 20, 60, 160, 60, 120, 210, 0);
    }

    private static void showSplash(int percent)
    {
        SoftKeys.drawOverlay(percent);
        DisplayUtil.repaintScreen();
    }

    public static void mainLoop()
    {
        ImageBuffer.setMode(0);
        DisplayUtil.setScreenSize(GameScreen.screenInstance.getWidth(), GameScreen.screenInstance.getHeight());
        // Settings are loaded first, because setting 26 below and every request's country
        // parameter read them.
        SettingsStore.loadSettings();
        // Setting 26 turns the screen a quarter; a change takes effect at the next start.
        if (SettingsStore.settings[26].equals("1"))
        {
            ImageBuffer.setMode(Sprite.TRANS_ROT90);
        }
        TextRenderer.reset();
        DisplayUtil.loadResources();
        makeBackground();
        SoftKeys.initButtons();
        SoftKeys.drawBackground();
        SoftKeys.overlayImage = ResourceLoader.loadImage("splash.png");
        ProgressBar.barImage = ResourceLoader.loadImage("progress.png");
        // The splash advances 10, 30, 60, 80, 100 as resources load.
        showSplash(10);
        ListMenu.initialize();
        showSplash(30);
        ScrollBar.loadImage();
        SoftKeys.loadSlot("local://iconpack.png", 0);
        showSplash(60);
        SoftKeys.loadSlot("local://smilepak.png", 5);
        showSplash(80);
        ProgressBar.reset();
        // ProgressBar is reset before its thread starts; open sets ProgressBar.running while a
        // page loads.
        new Thread(new ProgressBar()).start();
        showSplash(100);

        MenuDialog dialog = new MenuDialog();
        StringList columns = new StringList();
        open("module=welcome");
        while (true)
        {
            StringTable.putPair(page, "\n");
            String title = StringTable.getString(0);
            int result;
            // A single tab anywhere makes the page a list; a page without one is shown as text.
            boolean textPage = page.indexOf('\t') == -1;
            if (textPage)
            {
                // With no newline, indexOf gives -1 and the body starts at 0, so the whole reply
                // is shown.
                String text = StringTable.normalizeText(page.substring(page.indexOf('\n') + 1));
                StringTable.setPosition(1);
                result = dialog.runDialog(text, title, DisplayUtil.okLabel, StringTable.getString(1), true, false, false);
            }
            else
            {
                ListMenu.clearItems();
                MenuDialog.clearMenu();
                ListMenu.hasDividers = NavFlags.isTvOrForumMode();
                // Row 0 is the title, so items start at row 1; each row holds name, icon index and
                // code in columns 0 to 2.
                for (int row = 1; row < StringTable.size(); row++)
                {
                    columns.splitInto(StringTable.getString(row), "\t");
                    String code = columns.getItem(2);
                    if (code.startsWith("slot|"))
                    {
                        // For "slot|3|pic.png" the second bar is at 6, giving slot 3 and path
                        // "pic.png"; such rows load a picture and add no item.
                        int bar = code.indexOf('|', 5);
                        SoftKeys.loadSlot(code.substring(bar + 1), ArrayUtil.parseInt(code.substring(5, bar)));
                    }
                    else
                    {
                        // A bad icon index parses to 0, so the item gets mapped image 0.
                        ListMenu.addImageItem(SoftKeys.getMappedImage(ArrayUtil.toIndex(columns.getItem(1))), columns.getItem(0), "", code);
                    }
                }
                StringTable.setPosition(1);
                result = dialog.selectMenuItem(title, DisplayUtil.menuLabel, StringTable.getString(1), 0, 0, 0);
            }

            // On a text page the OK result (1) also means back, since there is nothing to select.
            if (result == 0 || (result == 1 && textPage))
            {
                if (history.isEmpty())
                {
                    StringTable.setPosition(1);
                    // Only answer 1 ends the loop; otherwise the same page is drawn again.
                    if (ListMenu.showChoiceDialog(StringTable.getString(2), StringTable.getString(3), StringTable.getString(4)) == 1)
                    {
                        return;
                    }
                }
                else
                {
                    String previous = (String) history.lastElement();
                    // The popped query is not pushed back, so repeated back walks down the stack.
                    history.removeElementAt(history.size() - 1);
                    open(previous);
                }
            }
            else if (result == 2)
            {
                MenuController.runMenu();
                open(query);
            }
            else if (result == 1)
            {
                String code = ListMenu.getSelectedCode();
                String next = null;
                if (code.startsWith("http"))
                {
                    ResourceLoader.openBrowser(code);
                }
                else if (code.startsWith("chat|"))
                {
                    columns.splitInto(code, "|");
                    MainScreen.chatMode = ArrayUtil.parseInt(columns.getItem(1));
                    MainScreen.postQuery = columns.getItem(2);
                    // A chat code is "chat|mode|post query" with an optional fourth field passed
                    // as the nick; runChat returns "" on back, so only send leads to a new page.
                    String post = TextBoxCanvas.runChat(columns.size() > 3 ? columns.getItem(3) : "");
                    if (post.length() > 0)
                    {
                        next = post + "&text=" + CyrillicCodec.toHex(MainScreen.slotNames[0]) + "&text2=" + CyrillicCodec.toHex(MainScreen.slotNames[1]);
                    }
                }
                else if (code.startsWith("file|"))
                {
                    sendFile(code.substring(5));
                }
                else if (code.startsWith("lang"))
                {
                    LanguageMenu.buildLanguageMenu();
                    open(query);
                }
                else
                {
                    next = code;
                }
                if (next != null)
                {
                    // Saved before open overwrites query, and pushed only if the page actually
                    // opened.
                    String current = query;
                    if (open(next))
                    {
                        history.addElement(current);
                        if (code.startsWith("chat|"))
                        {
                            // A post is sent once: reopening its reply opens the page it was written from.
                            query = current;
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads a page on its own thread while the bar moves, and sets the mode flags from its module
     * and action. Returns false for a query that NavFlags keeps from loading.
     */
    private static boolean open(String q)
    {
        MainScreen.isLocked = false;
        // A query taken by NavFlags returns false at once, leaving query and page unchanged.
        if (NavFlags.handleNetmailUrl(q))
        {
            return false;
        }
        StringTable.setPosition(1);
        // Passed through a static field; open blocks until the task ends.
        HttpRequestTask.baseUrl = q;
        Thread task = new Thread(new HttpRequestTask());
        task.start();
        ProgressBar.showMessage(StringTable.getString(0));
        ProgressBar.running = true;
        while (task.isAlive())
        {
            DisplayUtil.sleep(50);
        }
        ProgressBar.reset();
        // Lets a bar frame that is being drawn finish before the page is drawn.
        DisplayUtil.sleep(100);
        MainScreen.moduleName = param(q, "module");
        NavFlags.setForumFlag(MainScreen.moduleName, param(q, "action"));
        NavFlags.flagWeather(MainScreen.moduleName);
        query = q;
        page = HttpRequestTask.response;
        return true;
    }

    private static String param(String q, String name)
    {
        // The leading "&" lets the first parameter match and stops "xmodule=" from matching
        // "module="; start then indexes the name within q.
        int start = ("&" + q).indexOf("&" + name + "=");
        if (start == -1)
        {
            return "";
        }
        // For "module=forum&action=list" and "action", start is 13, then 20, and with no later "&"
        // the result is "list".
        start += name.length() + 1;
        int end = q.indexOf('&', start);
        return end == -1 ? q.substring(start) : q.substring(start, end);
    }

    private static void sendFile(String target)
    {
        String path = FileAccess.browseForFile();
        if (path.length() > 0)
        {
            int size = FileAccess.fileSize(path);
            FileAccess.openFile(path);
            // The whole file goes as a hex body, and the reply is shown as a message.
            String hex = FileAccess.readHex(size);
            FileAccess.closeFile();
            ListMenu.showMessage(HttpRequest.request(target + Connection.sessionSuffix(), false, "POST", hex), DisplayUtil.menuLabel);
        }
    }
}
