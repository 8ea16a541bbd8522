package com.obvenia.pos.hardware.BarCodeScanner;

import java.util.Enumeration;

import javax.comm.CommPortIdentifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists the ports that javax.comm finds, one log line each with its kind, so the log shows which
 * ports the scanner can be matched against.
 */
public class CommPortLister {

    private static final Logger _logger = LoggerFactory.getLogger(CommPortLister.class);

    public CommPortLister() {
        Enumeration pList = CommPortIdentifier.getPortIdentifiers();
        if (!pList.hasMoreElements()) {
            _logger.debug("No comm ports found");
        }
        while (pList.hasMoreElements()) {
            CommPortIdentifier cpi = (CommPortIdentifier) pList.nextElement();
            if (cpi.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                _logger.debug("Port " + cpi.getName() + " is a Serial Port");
            } else if (cpi.getPortType() == CommPortIdentifier.PORT_PARALLEL) {
                _logger.debug("Port " + cpi.getName() + " is a Parallel Port");
            } else {
                _logger.debug("Port " + cpi.getName() + " is an Unknown Port");
            }
        }
    }
}
