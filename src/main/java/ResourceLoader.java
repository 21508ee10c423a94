/*
 * Loads images from the application resources or over HTTP, and reads text lines from XOR-encoded
 * resources. Both image loaders fall back to the blank list icon instead of returning null.
 * readResourceLines opens a resource into the static stream that readEncodedLine consumes, so line
 * reading works only after that stream is set. openBrowser passes a URL to the platform and
 * ignores any failure.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class ResourceLoader
{
	private static InputStream file;

	public static Image loadImage(String n)
	{
		Image i=null;
		// A missing resource yields the blank icon, so callers never get null.
		try{i = Image.createImage("/"+n);}
		catch (IOException e){i = ListMenu.getBlankIcon();}
		return i;
	}

	public static void openBrowser(String url)
	{
		try
		{
			DisplayUtil.log("BROWSER OPEN: "+url);
			FW.fw.platformRequest(url);
		}
		catch (Exception e) {};
	}

	public static Image downloadImage(String uri)
	{
		HttpConnection c=null;
		int rc;

		// Requesting pic_rus.png clears Config.russianImages before the download starts.
		if (uri.indexOf("pic_rus.png")!=-1) Config.russianImages=false;
		DisplayUtil.log("TRYING TO DOWNLOAD IMAGE. URL: "+uri);
		DataInputStream d=null;
		ByteArrayOutputStream bo=null;
		Image img=null;

		try
		{
			// Only the first gzip=1 is rewritten, so "x.png?gzip=1&a=2" is fetched as
			// "x.png?gzip=0&a=2".
			if (uri.indexOf("gzip=1")!=-1) { int i=uri.indexOf("gzip=1"); uri=uri.substring(0,i)+"gzip=0"+uri.substring(i + 6); }

			c=(HttpConnection)Connector.open(uri);
			rc=c.getResponseCode();
			// A non-200 code is only logged; the body is still read and passed to createImage.
			if (rc!=HttpConnection.HTTP_OK) DisplayUtil.log("ERROR DURING IMAGE DOWNLOADING. CODE: "+rc);
			d=c.openDataInputStream();
			int len=(int)c.getLength();
			DisplayUtil.log("IMAGE LENGTH: "+len);
			byte[] raw;
			// A known length is read with one readFully call, while a length of -1 reads byte by
			// byte until the end of the stream.
			if (len!=-1) { raw=new byte[len]; d.readFully(raw);	}
			else
			{
				int ch;
				bo=new ByteArrayOutputStream();
				while ((ch=d.read())!=-1) bo.write(ch);
				raw=bo.toByteArray();
			}
			d.close();
			d=null;
			img=Image.createImage(raw, 0, raw.length);
			DisplayUtil.collectGarbage();
		}
		catch (Exception e)
		{
			DisplayUtil.log("IMAGE LOADING FAILED :-( "+e.toString());
			e.printStackTrace();
			// Any failure returns the blank icon instead of null.
			img=ListMenu.getBlankIcon();
			try { if (d!=null) d.close(); } catch (IOException x) {}
			d=null;
		}
		// The connection is closed on both the success path and the failure path.
		try { if (c!=null) c.close(); } catch (IOException x) {}
		bo=null;
		return img;
	}

	/**
	 * Reads one line from the open resource, XOR-decoding each byte with the key.
	 * Leading line breaks are skipped.
	 */
	private static String readEncodedLine(int key){
		StringBuffer sb = new StringBuffer();
		try{
			byte[] rawb = new byte[2];
			boolean go = false;
			while(!go){
				while(true){
					// At the end of the stream the line read so far is the last one.
					if (file.read(rawb,0,1)<1) return sb.toString();
					rawb[0]^=key;
					if(rawb[0]=='\n'||rawb[0]=='\r') break;
					go=true;
					sb.append((char)rawb[0]);
				}
			}
		}catch(Exception e){return sb.toString();}
		System.gc();
		return sb.toString();
	}

	/**
	 * Skips from lines, then returns up to to lines joined with no separator. The normalize flag
	 * passes each line through CyrillicCodec.normalizeSymbols, and any exception returns what was
	 * collected so far.
	 */
	public static String readResourceLines(String name, int from, int to, boolean normalize, int key)
	{
		StringBuffer lines=new StringBuffer();
		try
		{
			file = FW.fw.getClass().getResourceAsStream("/"+name);
			for (int i=0;i<from;i++){ readEncodedLine(key); }
			for (int i=0;i<to;i++)
			{
				StringBuffer sb=new StringBuffer();
				sb.append(readEncodedLine(key));
				if (sb.toString().equals("###")) { break; }
				if (normalize) lines.append(CyrillicCodec.normalizeSymbols(sb.toString()));
				else lines.append(sb.toString());
			}
			file.close();
		}
		catch(Exception e){}
		return lines.toString();
	}
}
