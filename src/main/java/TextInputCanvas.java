import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Blocking text prompt, shown as a Form in place of the game screen.
 */
public final class TextInputCanvas extends GameCanvas implements CommandListener
{
  private Command lastCommand;
  private Form inputForm;

  public TextInputCanvas()
  {
    super(false);

    setFullScreenMode(true);
  }

  public final String editValue(String label, String text, int type)
  {
    int constraints = 0;
    int maxSize = 0;
    SettingsStore.textInputActive = true;

    // The type code maps to MIDP TextField constraints and a maximum size: 1 email, 2 numeric, 3
    // phone, 4 URL, 5 password, default any. Types 0 and 6 are handled by TextBoxCanvas.
    switch (type)
    {
    case 0:
    case 6:
      return new TextBoxCanvas().inputText(text);
    case 1:
      constraints = TextField.EMAILADDR;
      maxSize = 256;
      break;
    case 2:
      constraints = TextField.NUMERIC;
      maxSize = 16;
      break;
    case 3:
      constraints = TextField.PHONENUMBER;
      maxSize = 16;
      break;
    case 4:
      constraints = TextField.URL;
      maxSize = 512;
      break;
    case 5:
      constraints = TextField.PASSWORD;
      maxSize = 256;
      break;
    default:
      constraints = TextField.ANY;
      maxSize = 1024;
    }

    if (text == null)
      text = "";
    inputForm = new Form(DisplayUtil.helpLabel);
    inputForm.setCommandListener(this);
    // FW.currentDisplayable tracks whichever displayable is current.
    Display.getDisplay(FW.fw).setCurrent(inputForm);
    FW.currentDisplayable = inputForm;
    inputForm.deleteAll();
    TextField field = new TextField(label, text, maxSize, constraints);
    inputForm.append(field);
    Command okCommand = new Command(DisplayUtil.menuLabel, Command.OK, 1);
    Command backCommand = new Command(DisplayUtil.backLabel, Command.CANCEL, 2);
    inputForm.addCommand(okCommand);
    inputForm.addCommand(backCommand);
    DisplayUtil.repaintScreen();

    // Wait until one of the two commands is chosen
    Command chosen = new Command("", Command.SCREEN, 1);
    // Polls every 10 ms. commandAction runs on the UI thread, so editValue must not be called from
    // it. The new Command objects mean a command left over from an earlier prompt never matches.
    while ((chosen != okCommand) && (chosen != backCommand))
    {
      chosen = lastCommand;
      DisplayUtil.sleep(10);
    }

    String str;
    // OK returns the edited text. Back returns the initial text, which is "" if it was null.
    if (chosen == okCommand) {
      str = field.getString();
    } else {
      str = text;
    }
    inputForm.removeCommand(okCommand);
    inputForm.removeCommand(backCommand);
    Display.getDisplay(FW.fw).setCurrent(GameScreen.screenInstance);
    FW.currentDisplayable = GameScreen.screenInstance;

    SettingsStore.textInputActive = false;
    return str;
  }

  public final void commandAction(Command c, Displayable d)
  {
    lastCommand = c;
  }
}
