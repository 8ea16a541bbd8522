/*
 * Creates Windows shortcuts for the POS application: one on the desktop and five in a Start-menu
 * subfolder, all with the same icon. Each shortcut points to a batch file or executable in the
 * application folder. The constructor works out the target paths and the Start-menu folder once,
 * and createDesktopShortcut then fills in and saves every link in turn. Any exception in either
 * step is logged and not thrown, so the caller gets no sign of failure.
 */
package com.obvenia.upgrader;

import de.schlichtherle.io.File;

import net.jimmc.jshortcut.JShellLink;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSShortCutCreater {

	/**
	 * Referencing to logger
	 */

	private static final Logger _logger = LoggerFactory
			.getLogger(POSShortCutCreater.class);

	/**
	 * One JShellLink per shortcut; the constructor creates them, and createDesktopShortcut sets
	 * their folder, name, icon and target and then saves them.
	 */
	JShellLink linkDesktopPosSystem;

	JShellLink linkStartmenuPosSystem;

	JShellLink linkStartmenuPosSupport;

	JShellLink linkStartmenuPosTraining;

	JShellLink linkStartmenuPosUpadater;

	JShellLink linkStartmenuPosUninstall;

	/**
	 * Shortcut targets, set once in the constructor; iconFilePath is shared by all six links.
	 */
	String batFilePath, iconFilePath, paynetSupportFilePath, posTrainingFilePath,
			posUpdaterFilePath, posUninstallFilePath;

	String PosStartMenuPath;

	public POSShortCutCreater() {
		try {
			linkDesktopPosSystem = new JShellLink();
			linkStartmenuPosSystem = new JShellLink();
			linkStartmenuPosSupport = new JShellLink();
			linkStartmenuPosTraining = new JShellLink();
			linkStartmenuPosUpadater = new JShellLink();
			linkStartmenuPosUninstall = new JShellLink();

			batFilePath = JShellLink.getDirectory("") + "C:\\RetailCloud\\POSSystem\\execute.bat";
			iconFilePath = JShellLink.getDirectory("") + "C:\\RetailCloud\\POSSystem\\InvenTrack.ico";
			paynetSupportFilePath = JShellLink.getDirectory("") + "C:\\RetailCloud\\POSSystem\\PaynetSupport.exe";
			posTrainingFilePath = JShellLink.getDirectory("") + "C:\\RetailCloud\\POSSystem\\training.bat";
			posUpdaterFilePath = JShellLink.getDirectory("") + "C:\\RetailCloud\\POSSystem\\Posupdater.bat";
			posUninstallFilePath = JShellLink.getDirectory("") + "C:\\RetailCloud\\POSSystem\\uninstall.bat";

			// Start-menu subfolder that holds the five menu links, placed under the user's
			// Programs folder as JShellLink reports it.
			PosStartMenuPath = JShellLink.getDirectory("programs")
					+ "\\Inventrack Pos Application";
		} catch (Exception e) {
			// If construction throws, the exception is only logged and the fields not yet assigned
			// stay null, so createDesktopShortcut later fails inside its own try and logs again.
			getLogger().debug("Exception in POSShortCutCreater File from catch123");
			getLogger().error("Exception in POSShortCutCreater File", e);
		}
	}

	private static Logger getLogger() {

		return _logger;

	}

	public void createDesktopShortcut() {
		try {

			getLogger().debug("Exception in POSShortCutCreater File");

			linkDesktopPosSystem.setFolder(JShellLink
					.getDirectory("desktop"));

			linkDesktopPosSystem.setName("POS System");
			linkDesktopPosSystem.setIconLocation(iconFilePath);
			linkDesktopPosSystem.setPath(batFilePath);
			// The desktop link is saved before the Start-menu folder is checked, so it stays on
			// disk even if a later step throws.
			linkDesktopPosSystem.save();

			// The subfolder must exist before the menu links are saved into it; mkdir creates only
			// the last path level, so the Programs folder itself must already exist.
			File chkStarMenuFolder = new File(PosStartMenuPath);

			if (!chkStarMenuFolder.exists()) {
				chkStarMenuFolder.mkdir();
			}

			linkStartmenuPosSystem.setFolder(PosStartMenuPath);
			linkStartmenuPosSystem.setName("POS System");
			linkStartmenuPosSystem.setIconLocation(iconFilePath);
			linkStartmenuPosSystem.setPath(batFilePath);
			linkStartmenuPosSystem.save();

			linkStartmenuPosSupport.setFolder(PosStartMenuPath);
			linkStartmenuPosSupport.setName("POS Support");
			linkStartmenuPosSupport.setIconLocation(iconFilePath);
			linkStartmenuPosSupport.setPath(paynetSupportFilePath);
			linkStartmenuPosSupport.save();

			linkStartmenuPosTraining.setFolder(PosStartMenuPath);
			linkStartmenuPosTraining.setName("POS Training");
			linkStartmenuPosTraining.setIconLocation(iconFilePath);
			linkStartmenuPosTraining.setPath(posTrainingFilePath);
			linkStartmenuPosTraining.save();

			linkStartmenuPosUpadater.setFolder(PosStartMenuPath);
			linkStartmenuPosUpadater.setName("POS Updater");
			linkStartmenuPosUpadater.setIconLocation(iconFilePath);
			linkStartmenuPosUpadater.setPath(posUpdaterFilePath);
			linkStartmenuPosUpadater.save();

			linkStartmenuPosUninstall.setFolder(PosStartMenuPath);
			linkStartmenuPosUninstall.setName("POS Uninstall");
			linkStartmenuPosUninstall.setIconLocation(iconFilePath);
			linkStartmenuPosUninstall.setPath(posUninstallFilePath);
			linkStartmenuPosUninstall.save();

			getLogger().debug("Exception in POSShortCutCreater File");
		} catch (Exception ex) {
			// A failure at any link stops the ones after it, while links already saved stay on
			// disk.
			getLogger().debug("Exception in POSShortCutCreater File from catch");
			getLogger().error("Exception in POSShortCutCreater File", ex);
		}

	}

}
