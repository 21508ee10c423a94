/*
 * Keeps 30 string settings in the record store "aw-set", where record id n+1 holds settings[n]
 * written with writeUTF. Every public method opens the store, works, and closes it again, while
 * the private helpers swallow exceptions and return "", -1 or nothing. loadSettings rebuilds the
 * store with defaults when it holds too few records and sets settingsLoaded from entry 23.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SettingsStore
{
  public static RecordStore store;
  public static String[] settings;
  public static boolean settingsLoaded = false;
  public static boolean busy = false;
  public static boolean textInputActive = false;

  /**
   * Creates the store when missing; on failure store keeps its previous value.
   */
  private static void openStore(String name)
  {
    try
    {
      store = RecordStore.openRecordStore(name, true);
    }
    catch (Exception e)
    {

    }
  }

  private static void closeStore()
  {
    try
    {
      store.closeRecordStore();
    }
    catch (Exception e)
    {

    }
  }

  private static void deleteStore(String name)
  {
    try
    {
      RecordStore.deleteRecordStore(name);
    }
    catch (Exception e)
    {

    }
  }

  /**
   * Returns the new record id, or -1 on error.
   */
  private static int addRecord(String str)
  {
    try
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(bos);
      dos.writeUTF(str);
      byte[] ba = bos.toByteArray();
      return store.addRecord(ba, 0, ba.length);
    }
    catch (Exception e)
    {
      return -1;
    }
  }

  /**
   * setRecord only overwrites an existing id, so the record must already exist; errors are
   * ignored.
   */
  private static void writeRecord(String str, int recordNum)
  {
    try
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(bos);
      dos.writeUTF(str);
      byte[] ba = bos.toByteArray();
      store.setRecord(recordNum, ba, 0, ba.length);
    }
    catch (Exception e)
    {

    }
  }

  private static int nextRecordId()
  {
    try
    {
      return store.getNextRecordID();
    }
    catch (Exception e)
    {
      return -1;
    }
  }

  /**
   * Reads back a writeUTF string; a missing or unreadable record gives "".
   */
  private static String readRecord(int recordNum)
  {
    try
    {
      ByteArrayInputStream bis = new ByteArrayInputStream(store.getRecord(recordNum));
      DataInputStream dis = new DataInputStream(bis);
      return dis.readUTF();
    }
    catch (Exception e)
    {
      return "";
    }
  }

  /**
   * Writes all 30 entries over ids 1 to 30, so settings must already hold 30 values.
   */
  public static void saveSettings()
  {
    openStore("aw-set");
    for (int n = 0; n < 30; n++)
    {
      writeRecord(settings[n], n + 1);
    }
    closeStore();
  }

  /**
   * index runs 0 to 29 and maps to record id index+1.
   */
  public static void setSetting(int index, String settingValue)
  {
    openStore("aw-set");
    settings[index] = settingValue;
    writeRecord(settings[index], index + 1);
    closeStore();
  }


  public static void loadSettings()
  {
    openStore("aw-set");
    // With ids 1 to 30 in use the next id is at least 31; any lower result, including -1 from an
    // error, triggers a reset.
    if (nextRecordId() == 1 || nextRecordId() < 31)
    {
      // An open store cannot be deleted, so it is closed for resetSettings and opened again to be read.
      closeStore();
      resetSettings();
      openStore("aw-set");
    }
    if (settings == null || settings.length != 30) settings = new String[30];
    for (int x = 0; x < 30; x++)
    {
      settings[x] = readRecord(x + 1);
    }
    closeStore();
    // The default for entry 23 is "0", so after a reset settingsLoaded stays false.
    if (settings[23].startsWith("1")) settingsLoaded = true;
  }

  public static void resetSettings()
  {
    deleteStore("aw-set");
    openStore("aw-set");
    // The store was just deleted, so the addRecord calls below receive ids 1 to 30 in array order,
    // matching the index+1 mapping.
    settings = new String[]{"0", "0", "0", "rus", "0", "" + DisplayUtil.getScreenWidth(), "" + DisplayUtil.getScreenHeight(), "8", "0", "0", "0", "http://lurkmore.ru/", "0", "", "0", "1", "russia", "1", "1",
        "" + FW.fw.getAppProperty("MIDlet-Version"), "1", "0", "Y", "0", "index4.php", "8", "0", "2", "1", "0"};
    for (int n = 0; n < 30; n++)
    {
      addRecord(settings[n]);
    }
    closeStore();
  }

}
