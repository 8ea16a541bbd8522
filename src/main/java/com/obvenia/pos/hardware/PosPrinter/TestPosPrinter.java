/*
 * Sends a text file straight to the parallel port by running a Windows shell command as a manual
 * printer test.
 */
package com.obvenia.pos.hardware.PosPrinter;

import java.io.IOException;

public class TestPosPrinter {

	   public static void main(String[] args) {
		   sendToPrinter();
		}
	
	   public static void sendToPrinter(){
			 try 
			 {       
				  // The redirect sends the output of type to lpt1, so the file's raw bytes reach
				  // the printer.
				  String s = "cmd /C type C:\\test.txt>lpt1"; 
				  Runtime rt = Runtime.getRuntime();
				  rt.exec( s );
			 } catch ( IOException excp ) 
			 {                
			       excp.printStackTrace();
			 }		
		}
}
