/*
 * Opens an online chat support page in the system's default browser, driven by settings kept in
 * public static fields. The no-argument constructor keeps the defaults, while the other one
 * overwrites them, and since the fields are static that changes what every later chatSupportWindow
 * call uses. The main method separately downloads a chat page and reports Online or Offline by
 * searching its HTML for an offline marker.
 */
package com.obvenia.utilities;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupportBrowser {
	/**
	 * Used as the title of the frame created in chatSupportWindow.
	 */
	public static String BROWSER_WINDOW_NAME = "Online Chat Support";

	public static String BROWSER_INITIAL_URL = "http://chat.vendor.example/chat/index.html";

	public static int BROWSER_WINDOW_HEIGHT = 400;

	public static int BROWSER_WINDOW_WIDTH = 450;

	public static int BROWSER_WINDOW_STARTX = 450;

	public static int BROWSER_WINDOW_STARTY = 200;

	private static final Logger _logger = LoggerFactory
			.getLogger(SupportBrowser.class);

	public SupportBrowser() {
	}

	/**
	 * Writes the shared static settings rather than per-instance state, so the values outlive this
	 * object and apply to all callers.
	 */
	public SupportBrowser(String pWindowName, String pInitialURL,
			int pWindowWidth, int pWindowHeight, int pStartX, int pStartY) {
		BROWSER_WINDOW_NAME = pWindowName;
		BROWSER_INITIAL_URL = pInitialURL;
		BROWSER_WINDOW_WIDTH = pWindowWidth;
		BROWSER_WINDOW_HEIGHT = pWindowHeight;
		BROWSER_WINDOW_STARTX = pStartX;
		BROWSER_WINDOW_STARTY = pStartY;
	}

	/**
	 * Hands BROWSER_INITIAL_URL to Desktop.browse; when the desktop API is unavailable or the text
	 * is not a valid URI, the exception is caught and logged at debug level instead of reaching
	 * the caller.
	 */
	public static void chatSupportWindow() {
		try {
			_logger.info("In chat support window");

			final JPanel lMainPanel = new JPanel();

			final JFrame lBrowserFrame = new JFrame(BROWSER_WINDOW_NAME);
			lBrowserFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			try {
				Desktop.getDesktop().browse(new URI(BROWSER_INITIAL_URL));
			} catch (Exception e) {
				_logger.debug("Error " + e.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the page line by line and stops at the first line containing the offline marker;
	 * reaching the end without it prints Online. Any exception, such as a network failure, ends
	 * the method silently with no status printed.
	 */
	public static void main(String[] args) {
		try {
			String urlStr = "http://chat.helponclick.com/livechat/chat_src.php?usrname=sample.account&usr_id=YOUR_USER_ID&dp_id=0&op_id=0&nickname=&s_url=";
			URL url = new URL(urlStr);
			URLConnection uconn = url.openConnection();
			System.out.println("Host   " + url.getHost());
			System.out.println("port  " + url.getPort());
			System.out.println("Date  " + uconn.getDate());

			InputStream io = url.openStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(io));
			String s = "";
			boolean flag = false;
			while ((s = br.readLine()) != null) {
				System.out.println(s);
				if (s.contains("(<FONT class=red>Offline</FONT>)")) {
					flag = true;
					break;
				}
			}
			System.out.println(flag ? "Offline" : "Online");
		} catch (Exception e) {

		}
	}
}
