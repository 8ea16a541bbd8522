/*
 * Exposes init and send, which take no arguments and return nothing.
 */
package com.obvenia.communication;

public class Mail
{
	public void init()
	{
	
	}
	
	public void send()
	{	
	}
}
