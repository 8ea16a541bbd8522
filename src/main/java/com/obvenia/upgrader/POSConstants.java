package com.obvenia.upgrader;

import de.schlichtherle.io.File;

public interface POSConstants 
{
	String mPOSInstallPath=new File("").getAbsolutePath();//install path
	String mInstallUserName="inventrak";//install username
	String mInstallPassword="<install-password>";//install password
	String mPOSUpdateFolder="update";//update folder name 
	String mPOSUpdater="posupdate";//update request name
	String mPOSUpdateImgFolder="images";//update subfolder for image
	String mPOSUpdateLibFolder="lib";//update subfolder for lib	
	String mPOSDstImgFolder="res\\images\\";//destination folder for image 
	String mPOSDstLibFolder="lib\\";//destination folder for lib
	String mPOSUpdateExecFolder="exec";//update subfolder for exe
	String mPOSUpdateZipFileName="posupdate.zip";//update Zip file
	String mPOSUpdateSQLFileName="posupdate.sql";//update SQL file	
	String mPOSUpdateJARFileName="POSGUI_UPDATE.jar";
	String mPOSMainJARFileName="POSGUI.jar";//main POS jar file
	String mPOSUpdateWin32File="win32com.dll";//dll file
}
