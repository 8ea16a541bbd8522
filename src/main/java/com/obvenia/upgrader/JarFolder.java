/*
 * Builds a jar from a directory's contents, either in-process or by running an external jar tool.
 * makejar uses the directory's META-INF/MANIFEST.MF as the manifest when present and adds every
 * other top-level file and folder; addFolderToJar and addFileToJar recurse so entry names keep the
 * path below that directory. makejarByRunTime writes and runs a batch file, draining the child's
 * output on StreamGobbler threads while it waits.
 */
package com.obvenia.upgrader;

import com.obvenia.utilities.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class JarFolder 
{
	public static void makejar(String pDestJar,String pDestDir) throws Exception
	{
		System.out.println("MAKE JAR");
		JarOutputStream lJar= null;
		FileOutputStream fileWriter=null;

		fileWriter=new FileOutputStream(pDestJar);
		lJar=new JarOutputStream(fileWriter);

		File lFile=new File(pDestDir);
		// pDestDir must be an existing directory; otherwise listFiles returns null and the loop
		// throws.
		File[] lFileArr=lFile.listFiles();
		for(File lTempFile:lFileArr)
		{
			if(lTempFile.isDirectory() && lTempFile.getName().equalsIgnoreCase("META-INF"))
			{
				File lManiFestFile=new File(lTempFile.getAbsolutePath()+"/MANIFEST.MF");
				InputStream lStream= new FileInputStream(lManiFestFile);
				Manifest lManifest=new Manifest(lStream);
				// Replaces lJar with a stream on the same file that writes the manifest first;
				// later entries go through this stream.
				lJar=new JarOutputStream(fileWriter,lManifest);
				lStream.close();

			}
		}

		for(File lTempFile:lFileArr)
		{
			// META-INF is skipped, case-insensitively, because its manifest was already handled.
			if(!lTempFile.getName().equalsIgnoreCase("META-INF"))
			{
				if(lTempFile.isDirectory())
				{
					addFolderToJar("",lTempFile.getAbsolutePath(), lJar);
				}
				else
				{
					byte buf[]=new byte[1024];
					BufferedInputStream bis=null;
					JarEntry lEntry=new JarEntry(lTempFile.getName());
					lJar.putNextEntry(lEntry);
					bis= new BufferedInputStream(new FileInputStream(lTempFile));
					int len=0;
					while ((len=bis.read(buf)) != -1)
					{
						lJar.write(buf, 0, len);
					}
					bis.close();
				}
			}
		}
		lJar.flush();
		lJar.close();
	}



	private static void addFileToJar(String path, String srcFile, JarOutputStream pJar) throws Exception 
	{
		File folder = new File(srcFile);
		if (folder.isDirectory()) 
		{
			addFolderToJar(path, srcFile, pJar);
		} 
		else 
		{
			byte buf[]=new byte[1024];
			BufferedInputStream bis=null;
			JarEntry lEntry=new JarEntry(path + "/" +folder.getName());
			pJar.putNextEntry(lEntry);
			bis= new BufferedInputStream(new FileInputStream(srcFile));
			int len=0;
			while ((len=bis.read(buf)) != -1)
			{
				pJar.write(buf, 0, len);
			}
			bis.close();

		}
	}

	/**
	 * Entry names are built from folder names: with folder lib holding x/b, the calls run
	 * addFolderToJar("", ".../lib"), then addFileToJar("lib", ".../lib/x"), then
	 * addFolderToJar("lib", ".../lib/x"), giving the entry "lib/x/b".
	 */
	private static void addFolderToJar(String path, String srcFolder, JarOutputStream pZip)	throws Exception
	{
		File folder = new File(srcFolder);

		for (String fileName : folder.list()) 
		{
			if (path.equals("")) 
			{
				addFileToJar(folder.getName(), srcFolder + "/" +  fileName, pZip);
			}
			else 
			{
				addFileToJar(path + "/" + folder.getName(),srcFolder + "/" +  fileName, pZip);
			}
		}

	}
	
	/**
	 * Writes posupdate.bat in the working directory, which changes into pDestDir and runs jar from
	 * two levels up to pack that directory, with its manifest, into POSGUI.jar there.
	 */
	public void makejarByRunTime(String pDestDir) throws Exception
	{
    	File lFile=new File("posupdate.bat");
    	if(lFile.exists())
    	{
    		lFile.delete();
    	}
    	lFile.createNewFile();
    	FileOutputStream lOutStream =new FileOutputStream(lFile); 
    	StringBuffer lBatchContent=new StringBuffer();
    	lBatchContent.append("cd "+pDestDir+"\r\n");
    	lBatchContent.append("..\\..\\jar -cvfm POSGUI.jar META-INF\\MANIFEST.MF .\r\n");
    	lOutStream.write(lBatchContent.toString().getBytes());
    	lOutStream.close();
		Runtime lRunTime=Runtime.getRuntime();
		System.out.println("PROCESS START");
		Process lProcess=lRunTime.exec("posupdate.bat");
		// Both child streams are read on their own threads so the child process does not stall on
		// a full output pipe while waitFor blocks.
		StreamGobbler errorGobbler=new StreamGobbler(lProcess.getErrorStream(),"ERROR");
		StreamGobbler outputGobbler=new StreamGobbler(lProcess.getInputStream(),"OUTPUT");
		errorGobbler.start();
		outputGobbler.start();
		int exitVal = lProcess.waitFor();
		// A positive exit code is only printed; the method still returns normally and deletes the
		// batch file.
		if(exitVal>0)
		{
			System.out.println("POSUPDATE.BAT PROCESS DOES NOT COMPLETED NORMALY");
		}
		System.out.println("PROCESS END");
		if(lFile.exists())
		{
			lFile.delete();
		}
	}	
	

	/**
	 * Reads its stream line by line until the stream ends, logging one fixed error message per
	 * line; the line's text and the type label are not logged.
	 */
	class StreamGobbler extends Thread
	{
		InputStream is;
		String type;

		StreamGobbler(InputStream is, String type)
		{
			this.is = is;
			this.type = type;
		}
		
		public void run()
		{
			try
			{
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				while ( (line = br.readLine()) != null)
					Constants.logger.error("Error in Run time Exceution for UPDATE.BAT");
			} 
			catch (IOException ioExcp)
			{
				Constants.logger.info("IO Exception in utility"+ioExcp);
			}
		}
	}


}
