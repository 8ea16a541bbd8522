/*
 * Wraps one Apache Commons Net FTPClient to log in, move between remote directories, list, create
 * and delete entries, and transfer files both ways. authenticateUser must run first: it creates
 * the client and stores the user name that putFile strips from remote paths. The other methods act
 * on the server's current directory, which the cwd calls in listDirFiles, showFiles and the
 * transfers leave changed. downloadFile and disconnectUser end the session, so another
 * authenticateUser is needed after either.
 */
package com.obvenia.ftp;

import com.obvenia.utilities.Constants;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FTPConnect {
  
  /**
   * Null before authenticateUser and after disconnectUser; calls made then end in each method's
   * catch block, except printWorkDir, which checks for null.
   */
  FTPClient ftp;
  /**
   * Set by authenticateUser even when the login fails.
   */
  String strFtpUserName="";
  String strRemoteLocationInsideDir="";
    
  /**
   * Both calls send CDUP, so a run where both succeed moves up two levels; the server replies are
   * ignored and false comes only from an exception.
   */
  public boolean dirUp()
  {
      boolean flag=false;
      try{
          ftp.cdup();
          ftp.changeToParentDirectory();
          flag=true;
      }
          catch(Exception e)
              {
                  flag=false;
                  Constants.logger.error("FTPConnect dirUp ",e);
              }
      return flag;
  }
  public void printWorkDir()
   {
    try
    {
     if(ftp!=null)
     {
        Constants.logger.debug("Current Directory: ftp code"+ftp.printWorkingDirectory());//displays current dir
    } 
    
    }
    catch(Exception e)
    {
        Constants.logger.error("Exception in printWorkDir ftp code",e);  
    }
  }

  /**
   * Empties the current remote directory depth first: a subdirectory the server will not remove
   * directly is entered, emptied by recursion, left, and removed again. The flags from deleteFile
   * and removeDirectory are ignored, so true means only that nothing threw.
   */
  public boolean deleteContent()
  {
       try{
            FTPFile[] files=ftp.listFiles();
	    for(int i=0;i<=files.length-1;i++)
            {    
                if(files[i].isDirectory())
                {
                    if(!ftp.removeDirectory(files[i].getName()))
                    {
                        ftp.changeWorkingDirectory(files[i].getName());
                        // cdup runs only when the recursive call returned true, putting the
                        // working directory back at this level before the retry.
                        if(deleteContent())
                            ftp.cdup();
                        ftp.removeDirectory(files[i].getName());
                    }
                }
                else
                {
                    ftp.deleteFile(files[i].getName());
                }
            }
	}
        catch(Exception e)
        {
          return false;
        }
       return true;
    }
  /**
   * If disconnect throws, false is returned and ftp keeps its old client.
   */
  public boolean disconnectUser()
  {
        try
        {
              ftp.disconnect();
              ftp=null;
         }
          catch(Exception e)
          {
              Constants.logger.error("Exception in disconnectUser : ",e);
              return false;
          }
        return true;
   }
    
    /**
     * Each call builds a new client. Success is read from the last reply text: false when it
     * contains "incorrect" or when connect or login throws, true otherwise.
     */
    public boolean authenticateUser(String hostname,String uname, String pword)
    {
        boolean flag = false;
        strFtpUserName=uname;
    	try
    	{
               ftp = new FTPClient();
    	    ftp.connect(hostname);
    	    ftp.login(uname, pword);
    	    Constants.logger.debug("Reply String : "+ftp.getReplyString());
    	    if(ftp.getReplyString().contains("incorrect"))
    	        flag=false;
    	    else
    	        flag=true;
    	}
    	catch(Exception excp)
    	{
    		flag = false;
    	}
    	return flag;
    }
 

/**
 * Prints one line per entry to standard output: type and permissions, name, size for files, and
 * date. A non-empty dir is entered with cwd and stays the working directory afterwards.
 */
public void listDirFiles(String dir)
{
          String access_rights="";
	try
        {
    	 if(dir.length()!=0)
    	 {
    	   ftp.cwd(dir);
    	 }
    	FTPFile[] files=ftp.listFiles();
    	for(int i=0;i<=files.length-1;i++)
    	{			
    		if(files[i].getType()==FTPFile.DIRECTORY_TYPE)
                           access_rights="d";
                    else if(files[i].getType()==FTPFile.FILE_TYPE)
                            access_rights="-";
                   
                    // m walks Commons Net's user, group and world access groups, and n walks read,
                    // write and execute; each group starts with '-', so a directory with rwx, r-x,
                    // r-x gives "d-rwx-r-x-r-x".
                    for(int m=0;m<=2;m++)
                    {
                           access_rights+="-";
                           for(int n=0;n<=2;n++)
                           {
                               if(files[i].hasPermission(m,n))
                               {
                                  if(n==0)
                                     access_rights+="r"; 
                                  else if(n==1)
                                     access_rights+="w";
                                  else if (n==2)
                                      access_rights+="x";
                               }
                              else
                                  access_rights+="-";
                          }
                    }
                  System.out.print(access_rights+"\t");
                  System.out.print(files[i].getName()+"\t");
                  if(files[i].getType()==FTPFile.FILE_TYPE)
                        System.out.print(files[i].getSize());
                  else
                           System.out.print("\t");
                  Calendar cFiles=files[i].getTimestamp();  //Retrieves the file timestamp.
            // Calendar.MONTH is zero-based, so a March timestamp prints as month 2.
            System.out.print("\t"+cFiles.get(Calendar.YEAR)+"-"+cFiles.get(Calendar.MONTH)+"-"+cFiles.get(Calendar.DAY_OF_MONTH)+"\t");
           System.out.print("\n");
  
	  }
	}
        catch(Exception e)
        {
            Constants.logger.error("Exception in listmyFiles: ",e);
            
        }
    
}
  /**
   * Logs each bare name at debug level; a non-empty dir stays the working directory afterwards.
   */
  public void showFiles(String dir)
  {
    	try
        {
          if(dir.length()!=0)
          {
             ftp.cwd(dir);
          }
    	  String[] myfiles=ftp.listNames();
          for(int i=0;i<=myfiles.length-1;i++)
          {			
              Constants.logger.debug(myfiles[i].toString());
	  }
	}
        catch(Exception e)
        {
            Constants.logger.error("Exception in listFiles : ",e);
        }
        
    
}
/**
 * True unless the call throws; the server's own success flag is not checked.
 */
public boolean makeDirectory(String dirname)
{
    try
    {
       ftp.makeDirectory(dirname);
    }
    
    
    catch(Exception e)
        {
            Constants.logger.error("Exception in make Directory: ",e);
            return false;
        }
        return true;
}
/**
 * Enters strRemoteCompPath when it is non-empty, then writes remote_filename into local_path +
 * remote_filename1, joined without a separator, so "/tmp/" and "a.csv" give /tmp/a.csv. The
 * finally block closes the file, logs out and disconnects whatever the outcome, swallowing its own
 * errors.
 */
public boolean downloadFile(String remote_filename,String local_path,String remote_filename1,String strRemoteCompPath)
{
    boolean Flag_retrieve=false;
    FileOutputStream fos=null;
    int index=0;
    int len;
    try
    {
        index=strRemoteCompPath.lastIndexOf(strFtpUserName);
        len=strFtpUserName.length();
        index=strRemoteCompPath.indexOf("/");  
        strRemoteLocationInsideDir=strRemoteCompPath;
         if(!strRemoteLocationInsideDir.equalsIgnoreCase(""))
        {
          changeDirectory(strRemoteLocationInsideDir);
        }
        fos=new FileOutputStream(local_path+remote_filename1);   
        Flag_retrieve=ftp.retrieveFile(remote_filename,fos);
        
    }
         catch(Exception e)
           {
               Flag_retrieve=false;
               Constants.logger.error("Exception in getFile: ",e);
           }
         finally
         {
             try
             {
                 fos.close();
                 ftp.logout();
                 ftp.disconnect();
             }
             catch(Exception excp)
             {
                 
             }
         }
    return Flag_retrieve;
}
 /**
  * Uploads fileLocation + filename in binary mode under the same name and keeps the session open.
  * If the stored user name occurs in strRemoteLocation, the text up to one character past its last
  * occurrence is cut: with user "bob", "/home/bob/reports" finds bob at index 6 and substring(10)
  * leaves "reports", which is entered relative to the current directory.
  */
 public boolean putFile(String fileLocation,String filename,String strRemoteLocation)
    {
        boolean Flg_putfile=false;
        int indexOfUser=0;
        int len=0;
        indexOfUser=strRemoteLocation.lastIndexOf(strFtpUserName);
        len=strFtpUserName.length();
        try
          {
              // A location ending at the user name, such as "/home/bob", makes substring(10) run
              // past its 9 characters; the exception is logged and the full path is kept.
              if(indexOfUser>=0 && len>0)
              strRemoteLocation=strRemoteLocation.substring(indexOfUser+len+1);
          }
            catch(Exception k)
            {
                Flg_putfile=false;
                Constants.logger.error("Exception in  substring indexuser : ",k);
            }
          int index=strRemoteLocation.indexOf("/");  
          strRemoteLocationInsideDir=strRemoteLocation;
          if(!strRemoteLocation.equalsIgnoreCase(""))
          {
            // The change result is ignored; on failure the upload goes to the current directory.
            changeDirectory(strRemoteLocation);
          }
        String srcFileLocationWithName=fileLocation+filename;
        FileInputStream fin=null;
        try
        {
            srcFileLocationWithName=fileLocation+filename;
             fin = new FileInputStream(srcFileLocationWithName);
             Constants.logger.info("ftp File "+filename);
             Constants.logger.info("File To be Transfered from Location:"+ srcFileLocationWithName);
             // Commons Net starts in ASCII mode, which can rewrite line endings; binary mode keeps
             // the bytes as read.
             ftp.setFileType(ftp.BINARY_FILE_TYPE);
             Flg_putfile=ftp.storeFile(filename,fin);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Constants.logger.error("Exception in putFile : ",e);
            Flg_putfile=false;
        }
     finally
        {
            try
            {
               
                if(fin!=null)
                    fin.close();
                
            }
            catch(IOException excp)
            {
                excp.printStackTrace();
                 Constants.logger.error("Exception in putFile : ",excp);
            }
        }
     return Flg_putfile;
    }
 /**
  * Returns the server's verdict on the change, or false if the call throws.
  */
 public boolean changeDirectory(String dirName)
 {
     boolean flag=false;
     try{
        flag=ftp.changeWorkingDirectory(dirName);
         }
        catch(Exception e)
        {
            Constants.logger.error("Exception in changeDirectory : ",e);
            return false;
        }
        return flag;
 }
 /**
  * mode true removes a directory and false deletes a file; exceptions give false.
  */
 public boolean removeFile_Directory(String fdname,boolean mode)
  {
     try{
        boolean flg_remove=false;
        if(mode) //delete the directory
         {
            flg_remove=ftp.removeDirectory(fdname);
         }
        else   //delete a file
        {
           flg_remove= ftp.deleteFile(fdname);    
        }
        return flg_remove;
       }
        catch(Exception e)
        {
            Constants.logger.error("Exception in removeFile_Directory: ",e);
        }
        return false;
   }
}
