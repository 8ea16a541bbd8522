/*
 * Decrypts a fixed token with EncryptDecrypt, splits the text on ":-:" and reads the first two
 * parts as epoch seconds, printing them as start and end dates. A decryption failure is logged at
 * SEVERE; text without two numeric parts throws uncaught.
 */
package com.obvenia.utilities;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SanthoshTest {
 public static void main(String[] args){
    try {
        EncryptDecrypt encDec= new EncryptDecrypt();
        String lDecStr=encDec.decrypt("ybL8/ADsWF2wcKPBHjqE/blKyr6V5Rkw");
        System.out.println(lDecStr);
        

        String millis[] = lDecStr.split(":-:");

        System.out.println(millis[0] + "   " + millis[1]);

        long stdatestr = Long.parseLong(millis[0]);
        // Scaled by 1000 because Date takes milliseconds.
        Date stdate = new Date(stdatestr * 1000L);

        long enddatestr = Long.parseLong(millis[1]);
        Date enddate = new Date(enddatestr * 1000L);

        System.out.println("start date " + stdate + "   end date  " + enddate);

    } catch (EncryptDecrypt.EncryptionException ex) {
        Logger.getLogger(SanthoshTest.class.getName()).log(Level.SEVERE, null, ex);
    }
 }
}
