/*
 * Lets the user browse the device file system through the JSR-75 FileConnection API and reads one
 * chosen file as hex text. browseForFile first shows the roots, then loops over one directory at a
 * time, listing its subdirectories and files through listDirectories and listFiles. It returns the
 * full path of a picked file, or "" when the user backs out. openFile, readHex and closeFile share
 * the static currentConnection and inputStream: openFile must run before readHex, readHex keeps
 * reading where the last call stopped, and closeFile releases both so the next openFile starts
 * fresh.
 */
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileAccess
{
    /**
     * Set by openFile and read by readHex; while it is null, readHex returns "" and closeFile
     * returns -1 because their calls throw inside the try.
     */
    private static FileConnection currentConnection = null;
    /**
     * Opened by the first readHex after openFile and reset to null by closeFile, so each file is
     * read from its first byte.
     */
    private static DataInputStream inputStream = null;

    private static String listDirectories(String str)
    {
        StringBuffer buf = new StringBuffer();
        FileConnection fc = null;
        try
        {
          Enumeration dirs = (fc = (FileConnection) Connector.open("file:///" + str)).list();
          fc.close();
          while (dirs.hasMoreElements())
          {
            String dirEntry = (String) dirs.nextElement();
            if (dirEntry.endsWith("/"))
            {
              buf.append(dirEntry).append('|');
            }
          }
        }
        catch (Exception e)
        {
          // Closes the connection if it was opened before the failure.
          try { if (fc != null) fc.close(); } catch (Exception x) { }
          return "";
        }
        return buf.toString();
    }


    /**
     * Keeps only entries that do not end in '/', so a directory holding "a.txt" and "img/" yields
     * "a.txt|"; errors give "".
     */
    private static String listFiles(String str)
    {
        StringBuffer buf = new StringBuffer();
        FileConnection fc = null;
        try
        {
          Enumeration dirs = (fc = (FileConnection) Connector.open("file:///" + str)).list();
          fc.close();
          while (dirs.hasMoreElements())
          {
            String fileEntry = (String) dirs.nextElement();
            if (!fileEntry.endsWith("/"))
            {
              buf.append(fileEntry).append('|');
            }
          }
        }
        catch (Exception e)
        {
          try { if (fc != null) fc.close(); } catch (Exception x) { }
          return "";
        }
        return buf.toString();
    }




    public static int fileSize(String str)
    {
        FileConnection fc = null;
        try
        {
          return (int) (fc = (FileConnection) Connector.open("file:///" + str)).fileSize();
        }
        catch (Exception e)
        {
          return -1;
        }
    }

    public static int openFile(String str)
    {
        try
        {
          currentConnection = (FileConnection) Connector.open("file:///" + str);
        }
        catch (Exception e)
        {
          return -1;
        }
        return 1;
    }

    /**
     * Reads count bytes and returns two lowercase hex digits per byte, so bytes 10 and 255 give
     * "0aff" and the result has 2*count characters. Any exception discards the partial text and
     * returns "".
     */
    public static String readHex(int count)
    {
        StringBuffer buf = new StringBuffer();
        try
        {
          if (inputStream == null)
          {
            inputStream = currentConnection.openDataInputStream();
          }
          for (int i = 0; i < count; i++)
          {
            String hex = Integer.toHexString(inputStream.read());
            if (hex.length() == 1)
            {
              // Pads values below 16, for example 10 read as "a" becomes "0a".
              hex = "0" + hex;
            }
            // -1 at end of stream becomes "ffffffff"; keep the last byte only
            if (hex.length() == 8)
            {
              hex = hex.substring(6);
            }
            buf.append(hex);
          }
        }
        catch (Exception e)
        {
          return "";
        }
        return buf.toString();
    }

    /**
     * Closes the stream before its connection and clears both fields; returns 1, or -1 if anything
     * throws, including when no file is open.
     */
    public static int closeFile()
    {
        try
        {
          if (inputStream != null)
          {
            inputStream.close();
            inputStream = null;
          }
          currentConnection.close();
          currentConnection = null;
        }
        catch (Exception e)
        {
          return -1;
        }
        return 1;
    }

    /**
     * Returns every file-system root reported by FileSystemRegistry, each followed by '|', or ""
     * on error.
     */
    private static String listRoots()
    {
        StringBuffer buf = new StringBuffer();
        try
        {
          Enumeration roots = FileSystemRegistry.listRoots();
          while (roots.hasMoreElements())
          {
              String root = (String) roots.nextElement();
              buf.append(root).append('|');
          }
        }
        catch (Exception e)
        {
          return "";
        }
        return buf.toString();
    }

    public static String browseForFile()
  {
    ListMenu.clearItems();
    MenuDialog md = new MenuDialog();
    String opts = listRoots();
    StringTable.putPair(opts, "|");
    for (int i = 0; i < StringTable.size(); i++)
    {
      // The label drops the root's last character, its trailing '/'; the code keeps the full root
      // name so it can seed the directory path.
      ListMenu.addImageItem(SoftKeys.getMappedImage(32), StringTable.getString(i).substring(0, StringTable.getString(i).length() - 1), StringTable.getString(i),
          StringTable.getString(i));
    }
    // Only key value 1 enters the loop; any other result ends browsing with "".
    int key = md.selectMenuItem(DisplayUtil.pauseLabel, DisplayUtil.menuLabel, DisplayUtil.backLabel, 0, 0, 0);
    String root = ListMenu.getSelectedCode();
    while (key == 1)
    {
      ListMenu.clearItems();
      opts = listDirectories(root.substring(0, root.length() - 1));
      StringTable.putPair(opts, "|");
      // The ".." entry always comes first, which is what lets the index 0 test below recognise it.
      ListMenu.addImageItem(SoftKeys.getMappedImage(25), "..", DisplayUtil.okLabel, root);
      for (int i = 0; i < StringTable.size(); i++)
      {
        // Directory codes are root plus the name with its '/', so choosing one makes it the new
        // root.
        ListMenu.addImageItem(SoftKeys.getMappedImage(32), StringTable.getString(i), StringTable.getString(i), root + StringTable.getString(i));
      }
      opts = listFiles(root.substring(0, root.length() - 1));
      StringTable.putPair(opts, "|");
      for (int i = 0; i < StringTable.size(); i++)
      {
        // File codes are full paths without a trailing '/', which the endsWith test below relies
        // on to return them.
        ListMenu.addImageItem(SoftKeys.getMappedImage(31), StringTable.getString(i), StringTable.getString(i), root + StringTable.getString(i));
      }
      key = md.selectMenuItem(DisplayUtil.pauseLabel, DisplayUtil.menuLabel, DisplayUtil.backLabel, 0, 0, 0);
      if (key == 1)
      {
        // entry 0 is "..": go up one directory
        if (ListMenu.getSelectedIndex() == 0)
        {
          try
          {
            // Strips the last path segment in two steps: "a/bb/cc/" becomes "a/bb/c", then
            // "a/bb/". At a root such as "a/" the second lastIndexOf gives -1, substring throws,
            // and browsing ends.
            root = root.substring(0, root.lastIndexOf('/') - 1);
            root = root.substring(0, root.lastIndexOf('/')) + '/';
            continue;
          }
          catch (Exception e)
          {
            key = 2;
            continue;
          }
        }
        if (ListMenu.getSelectedCode().endsWith("/"))
        {
          root = ListMenu.getSelectedCode();
        }
        else
        {
          return ListMenu.getSelectedCode();
        }
      }
      else
      {
        // Any key other than 1 leaves the loop and returns "".
        key = 2;
      }
    }
    ListMenu.initialize();
    return "";
  }
}
