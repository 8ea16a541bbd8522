/*
 * Runs one SvInquiry request from start to finish. It fills every header field and the card fields
 * of a TccRequest with fixed values, sends the request through TCC.processPayment, and prints the
 * card number and status from the reply.
 */
package com.obvenia.paymentgateway.cards.tcc;

import java.util.ArrayList;

public class TestTcc {

	public static void main(String[] args) {
		TccRequest lTccRequest = new TccRequest();
		TccResponse lTccResponse = null;
		ArrayList<Integer> lArrayL = new ArrayList<>();
		lArrayL.add(TccConstants.TCC_CARD_TRANS_TYPE_SVINQUIRY);

		lTccRequest.setState("Live");
		lTccRequest.setFmtType("FMI");
		lTccRequest.setFmtVer("1.0.0");
		lTccRequest.setClient("123");
		lTccRequest.setClientCode("YOUR-TCC-CLIENT-GUID");
		lTccRequest.setLocation("1");
		lTccRequest.setRevenueCenter("48");
		lTccRequest.setTerminal("1");
		lTccRequest.setServer("1234");
		lTccRequest.setTransDate( "04/04/08");
		lTccRequest.setTransTime( "11:03");
		lTccRequest.setPosSerial( "1234");
		lTccRequest.setAmount("0.04");
		lTccRequest.setCardNbr("710001900606082");
		lTccRequest.setMessage("Hi Test");
		lTccRequest.setTransactionType(lArrayL);
		
		TCC lTcc = new TCC();
		lTccResponse = lTcc.processPayment(lTccRequest);
		// processPayment never returns null for a non-null request, so this line runs even when
		// the exchange failed and the error was only logged.
		System.out.println(lTccResponse.getCardNbr()+"   "+lTccResponse.getCardStatus());
	}
}
