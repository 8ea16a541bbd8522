package com.obvenia.pos.hardware.PosPrinter;

import com.obvenia.pos.hardware.BarCodeScanner.CommPortLister;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initialises the printer classes once, before PrintReportString is first used: it loads the
 * print services (the default one receives USB printer jobs and cash drawer commands) and the
 * comm port list (serial printers and drawers). A failure is only logged, so the printing code
 * still runs its own error paths.
 */
public class PrinterInit {

    private static final Logger _logger = LoggerFactory.getLogger(PrinterInit.class);

    public static void printerInit() {
        try {
            PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
            _logger.info("Print services: " + PrintServiceLookup.lookupPrintServices(null, null).length
                    + ", default: " + (defaultService == null ? "none" : defaultService.getName()));
            new CommPortLister();
        } catch (Exception e) {
            _logger.error("Printer initialisation failed", e);
        }
    }
}
