/*
 * Sends one message at each of the debug, error and info levels through the shared
 * Constants.logger, so running main shows which levels its configuration lets through.
 */
package com.obvenia.utilities;

public class TestLogger {

    public void test()
    {
        
        Constants.logger.debug("debug from logger ");
        Constants.logger.error("error messgae");
        Constants.logger.info("info messgae");
        
    }
    public static void main(String args[])
    {
        TestLogger tl = new TestLogger();
        tl.test();
    }
}
