/*
 * Word-wraps a message into lines of at most messageLength characters, breaking at the last space
 * in each window; lines are trimmed and end with CRLF, and a line holding newlines is split
 * further, each piece also printed to standard output. Input that fits comes back as is, with a
 * trailing space if it lacked one and no CRLF. Null or empty input gives an empty string and any
 * exception gives null.
 */
package com.obvenia.utilities;

public class StringFormatter {
	public static String getFormattedStringForWelcomeMessage(String input,int messageLength){
		StringBuffer welcomeMessage = new StringBuffer();
		try{
			if(input!=null &&  input.length()>0){
				int length =input.length();
				char lastchr=input.charAt(length-1);

				if(lastchr!=' '){
					// The extra space lets the final window end in a space, so the last word is
					// cut like the others.
					input =input+" ";
				}
				if(input.length()>messageLength){
					boolean check=true;
					boolean lastLine=false;
					int totalLength=input.length();
					int lastLength=messageLength;
					int startLength=0;
					int looptime=totalLength/messageLength;
					String remainingValue="";
					while(check){
						if(lastLine){
							check=false;
						}

						// Trace for "aaa bbb ccc" with messageLength 5: after the added space the
						// input has 12 characters; the windows 0-5, 4-8 and 8-12 break at their
						// last spaces, yielding "aaa", "bbb" and "ccc", each followed by CRLF, and
						// then startLength reaches 12 and the loop stops.
						String subString=input.substring(startLength,lastLength);

						String subStringToPrint="";

						if(subString.lastIndexOf(" ")!=-1){
							lastLength=startLength+subString.lastIndexOf(" ");
							subStringToPrint=input.substring(startLength,lastLength);
							subStringToPrint=subStringToPrint.trim();
						}else{
							subStringToPrint=subString;
						}

						// startLength skips the space at the break, and the next window ends
						// messageLength characters later, capped at the input length.
						remainingValue = input.substring(lastLength+1, input.length());
						startLength=lastLength+1;
						if(startLength>=totalLength){
							check=false;
						}
						lastLength=lastLength+messageLength;
						if(lastLength>=input.length()){

							lastLength=input.length();
						}
						if(lastLength>=input.length() && remainingValue.equalsIgnoreCase("")){
							lastLength=input.length();
							lastLine=true;
						}
						if(subStringToPrint.contains("\n")){
							String array[]=subStringToPrint.split("\n");
							for (int i = 0; i < array.length; i++) {
								System.out.println(array[i]);
								welcomeMessage.append(array[i]);
								welcomeMessage.append("\r\n");
							}
						}else{
							welcomeMessage.append(subStringToPrint);
							welcomeMessage.append("\r\n");
						}
					}
				}else{
					welcomeMessage.append(input);
				}
			}
		}catch(Exception ex){
			return null;
		}
		return welcomeMessage.toString();
	}
}
