package com.obvenia.externalinterface.rs232c;

/**
 * The RS232CInterface defines the interface method for starting the operation
 * with serial event and stopping the operation with serial event.  
 */
public interface RS232CInterface {
    
    /**
     * RS232CInterface starts receiving the event from the serial port.
     * @throws RS232CInterfaceException
     */
    public void receiveEvent() throws RS232CInterfaceException;
    
    /**
     * RS232CInterface stops receiving the event from the serial port.
     * @param event event data
     * @return true on successful operation else false.
     * @throws RS232CInterfaceException
     */
    public boolean triggerEvent(double event) throws RS232CInterfaceException;
}
