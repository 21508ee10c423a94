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

  public final String editValue(String paramString1, String paramString2, int paramInt)
  {
    int i = 0;
    int j = 0;
    SettingsStore.textInputActive = true;

    // The type code maps to MIDP TextField constraints and a maximum size: 1 email, 2 numeric, 3
    // phone, 4 URL, 5 password, default any. Types 0 and 6 are handled by TextInputCanvas2.
    switch (paramInt)
    {
    case 0:
    case 6:
      return new TextInputCanvas2().inputText(paramString2);
    case 1:
      i = 1;
      j = 256;
      break;
    case 2:
      i = 2;
      j = 16;
      break;
    case 3:
      i = 3;
      j = 16;
      break;
    case 4:
      i = 4;
      j = 512;
      break;
    case 5:
      i = 65536;
      j = 256;
      break;
    default:
      i = 0;
      j = 1024;
    }

    if (paramString2 == null)
      paramString2 = "";
    inputForm = new Form(DisplayUtil.helpLabel);
    inputForm.setCommandListener(this);
    // FW.CD tracks whichever displayable is current.
    Display.getDisplay(FW.fw).setCurrent(inputForm);
    FW.CD = inputForm;
    inputForm.deleteAll();
    TextField localTextField = new TextField(paramString1, paramString2, j, i);
    inputForm.append(localTextField);
    Command localCommand1 = new Command(DisplayUtil.menuLabel, 4, 1);
    Command localCommand2 = new Command(DisplayUtil.backLabel, 3, 2);
    inputForm.addCommand(localCommand1);
    inputForm.addCommand(localCommand2);
    DisplayUtil.repaintScreen();

    // Wait until one of the two commands is chosen
    Command localCommand3 = new Command("", 1, 1);
    // Polls every 10 ms. commandAction runs on the UI thread, so askText must not be called from
    // it. The new Command objects mean a command left over from an earlier prompt never matches.
    while ((localCommand3 != localCommand1) && (localCommand3 != localCommand2))
    {
      localCommand3 = lastCommand;
      DisplayUtil.sleep(10);
    }

    String str;
    // OK returns the edited text. Back returns the initial text, which is "" if it was null.
    if (localCommand3 == localCommand1) {
      str = localTextField.getString();
    } else {
      str = paramString2;
    }
    inputForm.removeCommand(localCommand1);
    inputForm.removeCommand(localCommand2);
    Display.getDisplay(FW.fw).setCurrent(GameScreen.screenInstance);
    FW.CD = GameScreen.screenInstance;

    SettingsStore.textInputActive = false;
    return str;
  }

  public final void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    lastCommand = paramCommand;
  }
}
