/*
 * Rounds double and float values half-up through BigDecimal. Also formats doubles as fixed-decimal
 * strings using DecimalFormat patterns, which returnZeros builds to the requested number of
 * places.
 */
package com.obvenia.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class rounding{

  public static void main(String[] args) {
    System.out.println(round(9.075, 2));
	  
  }

  /**
   * For example, with places 2, "9.075" rounds to 9.08 before it is converted back to a double.
   */
  public static double round(double val, int places) {

    // Built from the string form so that e.g. 9.075 rounds up as written
    BigDecimal bd = new BigDecimal(val + "");
    bd = bd.setScale(places,RoundingMode.HALF_UP);
    return bd.doubleValue();
  }

  public static float round(float val, int places) {

    // Widening a float to double can expose extra digits, such as 0.1f becoming
    // 0.10000000149011612. Rounding then works on that longer string.
    return (float)round((double)val, places);
  }
  public static String doubleToString(double val) {
	  // The pattern always gives two decimals, so 2.5 becomes "2.50".
	  NumberFormat formatter = new DecimalFormat("#0.00");
	  String retVal = null;
		retVal=formatter.format(val);
		 return retVal;
 }
  public static String priceDoubleToString(double val, int rnd) {
	  String sb = "#0.";
	  String join = returnZeros(sb,rnd);
	  NumberFormat formatter = new DecimalFormat(join);
	  String retVal = null;
	 		retVal=formatter.format(val);
	 		 return retVal;
 }
  /**
   * Appends rnd zeros, so rnd 3 turns "#0." into "#0.000". A zero or negative rnd returns sb
   * unchanged.
   */
  public static String returnZeros (String sb , int rnd){
		for(int i =0 ; i < rnd; i++){
			sb = sb.concat("0");
		}
		return sb;
	}
  
}
