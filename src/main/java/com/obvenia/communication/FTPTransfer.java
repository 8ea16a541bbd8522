/*
 * Exposes init, send and receive; send and receive always return true.
 */
package com.obvenia.communication;

public class FTPTransfer
{
	public void init()
	{
	
	}
	
	public boolean send()
	{
		return true;
	}
	public boolean receive() 
	{
		return true;
	}
}
