/*
 * Classifies a card number by brand: the number is tested against six anchored regular expressions
 * in order, and the index of the first match picks a one-letter code, or "invalid" when none
 * match.
 */
package com.obvenia.paymentgateway.cards;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardType {

	public String GetCardType(String CreditCardNumber) {
		String _cardType = "";
		int i;
		int _cardNo = -1;
		String[] cardPatterns = new String[] {
		        "^4[0-9]{12}(?:[0-9]{3})?$",      //VISA
		        "^5[1-5][0-9]{14}$",              //MASTERCARD    
		        "^3[47][0-9]{13}$",           	  //AMERICAN EXPRESS
		        "^3(?:0[0-5]|[68][0-9])[0-9]{11}$",//DINERS CLUB
		        "^6(?:011|5[0-9]{2})[0-9]{12}$",  //DISCOVER    
		        "^(?:2131|1800|35\\d{3})\\d{11}$"  //JCB		           
		    };
		// The first match wins and ends the loop, leaving _cardNo at -1 only when nothing matches.
		// Because every pattern is anchored with ^ and $, a number containing spaces or dashes
		// matches none of them. For example, "4" followed by 15 digits matches index 0 and returns
		// "V".
		for(i=0; i<cardPatterns.length; i++) {
			Pattern p = Pattern.compile(cardPatterns[i]);
		    Matcher m = p.matcher(CreditCardNumber);
		    if (m.matches()) {
		    	_cardNo = i;
		    	break;
		    }
		}		
		
		switch (_cardNo) {
			case 0:
				_cardType = "V";
				break;
			case 1:
				_cardType = "M";
				break;
			case 2:
				_cardType = "X";
				break;
			case 3:
				_cardType = "I";
				break;
			case 4:
				_cardType = "R";
				break;
			case 5:
				_cardType = "J";
				break;
			default:
				_cardType = "invalid";
				break;
		}

		return _cardType;
	}
}
