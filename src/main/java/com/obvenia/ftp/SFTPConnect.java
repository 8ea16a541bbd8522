package com.obvenia.ftp;

import com.obvenia.utilities.Constants;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

/**
 * SFTP counterpart of FTPConnect, on port 22. getConnection opens the channel that sendFile and
 * receiveFile use; both close the channel and its session when done, so getConnection must run
 * again before further use.
 */
public class SFTPConnect {

  /**
   * Returns the open sftp channel, or null when the host cannot be reached or refuses the login.
   */
  public ChannelSftp getConnection(String hostname, String uname, String pword)
  {
      try
      {
          Session session = new JSch().getSession(uname, hostname, 22);
          session.setPassword(pword);
          // Backup hosts are entered by the user, so there is no known_hosts file to check against.
          session.setConfig("StrictHostKeyChecking", "no");
          session.connect();
          ChannelSftp channelSftp = (ChannelSftp) session.openChannel("sftp");
          channelSftp.connect();
          return channelSftp;
      }
      catch(Exception e)
      {
          Constants.logger.error("Exception in SFTP getConnection : ",e);
      }
      return null;
  }

  /**
   * Uploads the local file fileWithPath into the remote folder remoteLocation, under its own name.
   */
  public boolean sendFile(String remoteLocation, String fileWithPath, ChannelSftp channelSftp)
  {
      boolean flag = false;
      try
      {
          if(remoteLocation.length()!=0)
          {
              channelSftp.cd(remoteLocation);
          }
          channelSftp.put(fileWithPath, new java.io.File(fileWithPath).getName());
          flag = true;
      }
      catch(Exception e)
      {
          Constants.logger.error("Exception in SFTP sendFile : ",e);
      }
      finally
      {
          disconnect(channelSftp);
      }
      return flag;
  }

  /**
   * Fetches remoteFileName from the remote folder remoteLocation into localPath+localFileName; the
   * two local parts are joined as plain strings, as FTPConnect.downloadFile does.
   */
  public boolean receiveFile(String remoteLocation, String remoteFileName, ChannelSftp channelSftp, String localPath, String localFileName)
  {
      boolean flag = false;
      try
      {
          if(remoteLocation.length()!=0)
          {
              channelSftp.cd(remoteLocation);
          }
          channelSftp.get(remoteFileName, localPath+localFileName);
          flag = true;
      }
      catch(Exception e)
      {
          Constants.logger.error("Exception in SFTP receiveFile : ",e);
      }
      finally
      {
          disconnect(channelSftp);
      }
      return flag;
  }

  private void disconnect(ChannelSftp channelSftp)
  {
      try
      {
          channelSftp.disconnect();
          channelSftp.getSession().disconnect();
      }
      catch(Exception e)
      {
          Constants.logger.error("Exception in SFTP disconnect : ",e);
      }
  }
}
