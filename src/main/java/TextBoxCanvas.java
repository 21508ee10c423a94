/*
 * Provides two blocking input screens. inputText swaps the display to a native TextBox, polls
 * until the platform's commandAction call stores the OK or back command, then returns to
 * GameScreen with the edited or original text. runChat fills ListMenu with chat fields chosen by
 * MainScreen.chatMode and loops on MenuDialog until send or back. SettingsStore.textInputActive is
 * true only while inputText holds the TextBox.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

public final class TextBoxCanvas extends GameCanvas implements CommandListener
{
  /**
   * Written by commandAction when the platform delivers a command and read by the polling loop in
   * inputText.
   */
  private TextBox textBox;
  private Command lastCommand;

  public TextBoxCanvas()
  {
    super(false);
    setFullScreenMode(true);
  }

  /**
   * Returns the text entered on OK, or s unchanged on back. The TextBox holds at most 1024
   * characters, so a longer s makes its constructor throw.
   */
  public final String inputText(String s)
  {
    SettingsStore.textInputActive = true;
    String res = s;
    textBox = new TextBox(DisplayUtil.helpLabel, res, 1024, TextField.ANY);
    Display.getDisplay(FW.fw).setCurrent(textBox);
    FW.currentDisplayable = textBox;
    textBox.setCommandListener(this);
    // Both commands are new objects on each call, so a lastCommand left over from an earlier call
    // never matches them and cannot end the loop early.
    Command okCommand = new Command(DisplayUtil.menuLabel, Command.OK, 1);
    Command backCommand = new Command(DisplayUtil.backLabel, Command.CANCEL, 2);
    textBox.addCommand(okCommand);
    textBox.addCommand(backCommand);
    DisplayUtil.repaintScreen();
    Command key = null;
    // wait until commandAction reports OK or cancel
    while (key != okCommand && key != backCommand)
    {
      key = lastCommand;
      DisplayUtil.sleep(10);
      // res is recomputed on each pass, so only the pass that sees the final command decides the
      // result.
      if (key == okCommand)
      {
        res = textBox.getString();
      }
      else
      {
        res = s;
      }
    }
    textBox.removeCommand(okCommand);
    textBox.removeCommand(backCommand);
    Display.getDisplay(FW.fw).setCurrent(GameScreen.screenInstance);
    // FW.currentDisplayable has to follow the displayable passed to setCurrent.
    FW.currentDisplayable = GameScreen.screenInstance;
    SettingsStore.textInputActive = false;
    return res;
  }

  /**
   * Only records the command; the waiting loop in inputText acts on it.
   */
  public final void commandAction(Command c, Displayable d)
  {
    lastCommand = c;
  }

  /**
   * Builds a chat menu from strings at table position 18, shaped by MainScreen.chatMode (cases 0
   * to 4). "smile" appends a picked smiley to slotNames[0] and keeps looping. "send" returns
   * MainScreen.postQuery, and back returns "".
   */
  public static String runChat(String nick)
  {
    String title;
    String query;
    ListMenu.initialize();
    StringTable.setPosition(18);
    title = StringTable.getString(0);
    // Stays "" unless send is chosen, so back returns "".
    query = "";

    MenuDialog md = new MenuDialog();
    switch (MainScreen.chatMode)
    {
      // Preloads slotNames[0] with nick, then shows one label, an inputType 6 field on slot 0 and
      // the smile item.
      case 0:
      {
        MainScreen.slotNames[0] = nick;
        MenuItem mi = new MenuItem(StringTable.getString(1), "", "", ListMenu.getBlankIcon());
        mi.type = 3;
        ListMenu.addItem(mi);
        title = StringTable.getString(0);
        mi = new MenuItem("", "", "", ListMenu.getBlankIcon());
        mi.type = 6;
        mi.inputType = 6;
        mi.slot = 0;
        ListMenu.addItem(mi);
        mi = new MenuItem(StringTable.getString(2), "", "smile", SoftKeys.getIconImage(28));
        ListMenu.addItem(mi);
        break;
      }
      // A label and inputType 0 field on slot 0, then a label and inputType 6 field on slot 1,
      // then smile; the only case that switches the title to string 4.
      case 1:
      {
        MenuItem mi = new MenuItem(StringTable.getString(5), "", "", ListMenu.getBlankIcon());
        mi.type = 3;
        ListMenu.addItem(mi);
        mi = new MenuItem("", "", "", ListMenu.getBlankIcon());
        mi.type = 6;
        mi.inputType = 0;
        mi.slot = 0;
        ListMenu.addItem(mi);
        mi = new MenuItem(StringTable.getString(1), "", "", ListMenu.getBlankIcon());
        mi.type = 3;
        ListMenu.addItem(mi);
        title = StringTable.getString(4);
        mi = new MenuItem("", "", "", ListMenu.getBlankIcon());
        mi.type = 6;
        mi.inputType = 6;
        mi.slot = 1;
        ListMenu.addItem(mi);
        mi = new MenuItem(StringTable.getString(2), "", "smile", SoftKeys.getIconImage(28));
        ListMenu.addItem(mi);
        break;
      }
      // Two labelled fields, slot 0 with inputType 0 and slot 1 with inputType 6, then smile; the
      // title stays string 0.
      case 2:
      {
        MenuItem mi = new MenuItem(StringTable.getString(6), "", "", ListMenu.getBlankIcon());
        mi.type = 3;
        ListMenu.addItem(mi);
        mi = new MenuItem("", "", "", ListMenu.getBlankIcon());
        mi.type = 6;
        mi.inputType = 0;
        mi.slot = 0;
        ListMenu.addItem(mi);
        mi = new MenuItem(StringTable.getString(1), "", "", ListMenu.getBlankIcon());
        mi.type = 3;
        ListMenu.addItem(mi);
        title = StringTable.getString(0);
        mi = new MenuItem("", "", "", ListMenu.getBlankIcon());
        mi.type = 6;
        mi.inputType = 6;
        mi.slot = 1;
        ListMenu.addItem(mi);
        mi = new MenuItem(StringTable.getString(2), "", "smile", SoftKeys.getIconImage(28));
        ListMenu.addItem(mi);
        break;
      }
      // A single label and inputType 6 field on slot 1, with no smile item.
      case 3:
      {
        MenuItem mi = new MenuItem(StringTable.getString(1), "", "", ListMenu.getBlankIcon());
        mi.type = 3;
        ListMenu.addItem(mi);
        title = StringTable.getString(0);
        mi = new MenuItem("", "", "", ListMenu.getBlankIcon());
        mi.type = 6;
        mi.inputType = 6;
        mi.slot = 1;
        ListMenu.addItem(mi);
        break;
      }
      // The same two fields as case 2 but without the smile item.
      case 4:
      {
        MenuItem mi = new MenuItem(StringTable.getString(6), "", "", ListMenu.getBlankIcon());
        mi.type = 3;
        ListMenu.addItem(mi);
        mi = new MenuItem("", "", "", ListMenu.getBlankIcon());
        mi.type = 6;
        mi.inputType = 0;
        mi.slot = 0;
        ListMenu.addItem(mi);
        mi = new MenuItem(StringTable.getString(1), "", "", ListMenu.getBlankIcon());
        mi.type = 3;
        ListMenu.addItem(mi);
        title = StringTable.getString(0);
        mi = new MenuItem("", "", "", ListMenu.getBlankIcon());
        mi.type = 6;
        mi.inputType = 6;
        mi.slot = 1;
        ListMenu.addItem(mi);
        break;
      }
    }
    // The send item is added last for every chatMode value, including values with no case.
    MenuItem mi = new MenuItem(StringTable.getString(3), "", "send", SoftKeys.getIconImage(14));
    ListMenu.addItem(mi);
    int key;
    String selectedCode;
    String textRes = StringTable.getString(7);
    String smileRes = StringTable.getString(8);
    exit_loop:
    for (;;)
    {
      // Strings 7 and 8 are the soft key labels; key 1 acts on the highlighted item and any other
      // key ends the chat.
      key = md.selectMenuItem(title, textRes, smileRes, 0, 0, 0);
      if (key == 1)
      {
        selectedCode = ListMenu.getSelectedCode();
        // Any selection other than smile or send just leads back to selectMenuItem.
        if (selectedCode.startsWith("smile"))
        {
          MainScreen.slotNames[0] += SmileyPicker.pickSmiley();
        }
        if (selectedCode.startsWith("send"))
        {
          // postQuery is read only here, after the menu closes, so it holds whatever MainScreen
          // has stored by then.
          query = MainScreen.postQuery;
          break exit_loop;
        }
      }
      else
      {
        break exit_loop;
      }
    }
    return query;
  }
}
