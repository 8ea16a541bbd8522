/*
 * Checked exception for serial-port scale failures; WeighingScaleManager.receiveEvent throws it
 * when the port setting is missing and wraps any other failure as its cause.
 */
package com.obvenia.externalinterface.rs232c;

public class RS232CInterfaceException extends Exception{
   private static final long serialVersionUID = 1L;

   public RS232CInterfaceException() {
   }

   public RS232CInterfaceException(String message) {
       super(message);
   }

   public RS232CInterfaceException (Throwable cause) {
       super(cause);
   }

   public RS232CInterfaceException(String message, Throwable cause) {
       super(message, cause);
   }
}
