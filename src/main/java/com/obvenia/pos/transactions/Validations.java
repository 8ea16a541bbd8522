/*
 * Checks one text value and reports a problem as a message string, returning null when the value
 * passes.
 */
package com.obvenia.pos.transactions;

import javax.swing.JFrame;

public class Validations extends JFrame
{

	/**
	 * Checks run in order: null first, so trim is never called on null; then blank after trimming;
	 * then more than 50 characters after trimming. For example, "  abc  " trims to length 3 and
	 * returns null, while a 51-character value returns the length message.
	 */
	public String validateString(String strString)
	{

		String msg = null;
		if (strString == null)
		{
			msg = "Enter Value";
		}
		else if (strString.trim().length() == 0)
		{
			msg = "Zero length ";
		}
		else if (strString.trim().length() > 50)
		{
			msg = "Please Check length ";
		}
		return msg;
	}

	/**
	 * Returns an empty string on every call; this body never throws the declared Exception.
	 */
	public String validateNumbers() throws Exception
	{
		return "";
	}
}
