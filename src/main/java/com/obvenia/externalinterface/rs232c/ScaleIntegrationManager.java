package com.obvenia.externalinterface.rs232c;

import com.obvenia.pos.ui.transactions.IPOSWeight;
import com.obvenia.pos.ui.transactions.POSWeight;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * This Scale Integration Manager class for doing weighing scale to serial interface
 * and get the data from weighing scale and make the data suitable for POS.
 */
public class ScaleIntegrationManager {

    private static final Logger _logger = LoggerFactory.getLogger(ScaleIntegrationManager.class);
    /**
     * Held for callers to set and read; nothing in this class uses it itself.
     */
    private RS232CInterface rs232cInterface;

    private ScaleIntegrationManager() {
    }
    //Initialization-on-demand holder idiom
    private static final class LazyHolderSIM {
        /**
         * Built on the first getInstance call; class initialisation gives one instance without
         * locking.
         */
        private static final ScaleIntegrationManager scaleIntegrationManager = new ScaleIntegrationManager();
    }
    public static ScaleIntegrationManager getInstance() {
        return LazyHolderSIM.scaleIntegrationManager;
    }

    public void initScale(){
    }
   

    /**
     * @return the _logger
     */
    private static Logger getLogger() {
        return _logger;
    }

    /**
     * @return the rs232cInterface
     */
    public RS232CInterface getRs232cInterface() {
        return rs232cInterface;
    }

    /**
     * @param rs232cInterface the rs232cInterface to set
     */
    public void setRs232cInterface(RS232CInterface rs232cInterface) {
        this.rs232cInterface = rs232cInterface;
    }
    
    /*
     * This method for handling the event and retrieve the weight data from Weighing scale
     * and set that qntity to pos weight object using interface of real time weight data for POS.
     * @param weighingSscale instance into the WeighingScale to setting weight data like .Qty,Unit.
     * @return always false.
     */
    public boolean handleEvent(WeighingScale weighingSscale) {
        // A new POSWeight is created for each reading, so no state is carried between events.
        IPOSWeight posWeight = new POSWeight();
        posWeight.reciveEvent(weighingSscale.getQuantity());
        // The return value carries no success information; callers get false every time.
        return false;
    }

  
}
