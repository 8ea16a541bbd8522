package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds the plain-text receipt for one transaction from the central PosTables data source, laying
 * out columns with Miscellaneous left and right padding.
 */
public class POSTransactionsTableHandler1 extends TableHandler {

	private static String currency = "$";

	rounding df = new rounding();

	int totalItemSoldInTrans = 0;

	/**
	 * Returns the receipt as one string with CRLF line breaks. flagPreventVerification true prints
	 * the merchant copy, false the customer copy, and only the customer copy gets the promotional
	 * message. payCardType decides whether Gift or Credit card details are printed.
	 */
	public String getUsbReceiptString(String transid,
			String referenceDocumentNumber, double taxExemptCpy,
			boolean pIsRePrint, String strGiftCardBalance,
			boolean flagPreventVerification, String payCardType) {
		// 1 sale, 2 refund,

		System.out.println("for split cash and gift");

		String description = "", firstName = "", lastName = "",
				posTotalAmount = "", fixDiscount = "";
		String subTotal = "", totTax = "", totDiscount = "", amtTendered = "";
		String amtChanged = "", footer1 = "", footer2 = "", footer3 = "", footer4 = "", footer5 = "", promotionalMessage = "";
		boolean customercopyflag = false;
		String TransactionType = "", taxExempt = "", lUserComment = "";
		String CustomerId = null;

		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		boolean gift = false;
		boolean creditValidationFlag = true;
		DecimalFormat lDF = new DecimalFormat("#########0.00");

		StringBuffer strRcptBuffer = new StringBuffer("");
		ArrayList datalist = null;
		TableHandler tb = null;

		tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

		// Every query below puts the transaction number inside a quoted SQL literal, so it must go
		// through this escaping first.
		String transidLiteral = escapeSqlLiteral(transid);

		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}

		if (pIsRePrint) {
			// Re-print receipt
			strRcptBuffer.append("          *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}

		if (flagPreventVerification) {
			// Merchant Copy
			strRcptBuffer.append("      MERCHANT COPY                 ");
			strRcptBuffer.append("\r\n");
		} else {
			customercopyflag = true;
			// Customer Copy
			strRcptBuffer.append("      CUSTOMER COPY                 ");
			strRcptBuffer.append("\r\n");
		}

		// If several rows match, the last one wins. With no match the names stay empty and the
		// customer line prints as a single space.
		datalist = tb
				.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"
						+ transidLiteral + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				firstName = tempArr[0];
				lastName = tempArr[1];
				CustomerId = tempArr[2];
			}
		}
		
		// Header lines are printed as soon as they are read, but footers and the promotional
		// message are only kept here and printed at the end. An empty header line is skipped
		// instead of printed as a blank line.
		datalist = tb
				.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				if (tempArr[0].length() > 0) {
					strRcptBuffer.append("\r\n");
					// Padding to 26 plus half the text length centres the line on column 26. For
					// example, a 10-character header is padded to width 31.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26
							+ (tempArr[0].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26
							+ (tempArr[1].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26
							+ (tempArr[2].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26
							+ (tempArr[3].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26
							+ (tempArr[4].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}

		String payModeID = "";

		// Only paymodes 1, 6 and 8 count toward the tendered amount. The change column is paid
		// minus total for a sale (type 1) and paid plus total otherwise, with paymode 4 also
		// counted as paid there.
		datalist = tb
				.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
						+ transidLiteral + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			// The printed time comes from the local clock at print time, not from the stored
			// transaction. Only the date column comes from the database.
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Transaction type "2" is a refund. Later blocks use the same test to prefix
				// amounts with "-".
				if (tempArr[12].equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				strRcptBuffer.append("Store : " + tempArr[3]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : " + tempArr[2]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Emp : " + tempArr[1]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Pos : " + tempArr[0]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Date: " + tempArr[4]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Time: " + time);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");

				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// A blank or null change value becomes "0" so the parseDouble calls further down
				// do not fail.
				amtChanged = (tempArr[15] != null && tempArr[15].trim()
						.length() > 0) ? tempArr[15].trim() : "0";
				payModeID = tempArr[16];

			}
		}
		strRcptBuffer.append("Customer Details : ");

		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");

		double itemsubTotal = 0;

		// The left joins keep items that have no discount or coupon. A missing discount
		// description falls back to 'Discount Amount', and a missing coupon description becomes an
		// empty string.
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '"
						+ transidLiteral + "'");
		// The column header is printed whenever the query returns a list, even when that list is
		// empty.
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")",
					10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));

			strRcptBuffer.append("\r\n");
			strRcptBuffer
					.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					
					strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(
							tempArr[1], 48)));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					
					strRcptBuffer.append(misc
							.getPrintLPAD("-" + tempArr[2], 17));
					strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[3],
							11));
					strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[4], 10));
					strRcptBuffer.append("\r\n");

					// A discount line is printed only when there is a description and the rounded
					// discount is not exactly "0.00".
					if (!(tempArr[5].toString().equals(""))
							&& !(tempArr[6].trim().equals("0.00"))) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));

						// The pad width shrinks as the description gets longer, so the amount ends
						// near the same column on every line.
						if (tempArr[5].toString().length() == 9) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									19));
						} else if (tempArr[5].toString().length() == 10) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									18));
						} else if (tempArr[5].toString().length() == 11) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									18));
						} else if (tempArr[5].toString().length() == 12) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									15));
						} else if (tempArr[5].toString().length() == 13) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									15));
						} else if (tempArr[5].toString().length() == 14) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									14));
						} else if (tempArr[5].toString().length() == 15) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									13));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									13));
						}
						strRcptBuffer.append("\r\n");
					}

					// A coupon line is printed only when the joined coupon has a description. The
					// width table below aims to put the coupon amount in a fixed column.
					if (!(tempArr[7].toString().equals(""))) {
						if (tempArr[7].toString().length() > 0
								&& tempArr[7].toString().length() < 4) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 42));
						} else if (tempArr[7].toString().length() == 4) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 41));
						} else if (tempArr[7].toString().length() == 5) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 40));
						} else if (tempArr[7].toString().length() == 6) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 39));
						} else if (tempArr[7].toString().length() >= 7
								&& tempArr[7].toString().length() < 9) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 39));
						} else if (tempArr[7].toString().length() == 9) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 40));
						} else if (tempArr[7].toString().length() == 10) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 39));
						} else if (tempArr[7].toString().length() == 11) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 38));
						} else if (tempArr[7].toString().length() == 12) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 37));
						} else if (tempArr[7].toString().length() == 13) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 36));
						} else if (tempArr[7].toString().length() == 14) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 35));
						} else if (tempArr[7].toString().length() == 15) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 34));
						} else if (tempArr[7].toString().length() > 15) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 24));
						}

						strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 19));
						strRcptBuffer.append("\r\n");
					}

					itemsubTotal += Double.parseDouble(tempArr[4]);

				}
			}
		}
		strRcptBuffer
				.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 30));

		// A TaxExempt value of "1" means the stored total already has no tax, so the subtotal is
		// the total itself. Otherwise the tax is taken out of a sale total, and added to a refund
		// total before the minus sign is put in front.
		if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency
								+ "-"
								+ rounding.doubleToString(Double
										.parseDouble(posTotalAmount)), 26));
			} else {
				strRcptBuffer.append(misc
						.getPrintLPAD(currency
								+ rounding.doubleToString(Double
										.parseDouble(posTotalAmount)), 26));
			}
		} else {

			if (TransactionType.equals("2")) {
				strRcptBuffer
						.append(misc
								.getPrintLPAD(
										currency
												+ "-"
												+ rounding
														.doubleToString(Double
																.parseDouble(posTotalAmount)
																+ Double.parseDouble(totTax)),
										26));
			} else {
				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ rounding
												.doubleToString(Double
														.parseDouble(posTotalAmount)
														- Double.parseDouble(totTax)),
								26));
			}
		}
		strRcptBuffer.append("\r\n");

		// This reads taxExempt without a null check, unlike the test above. Both branches print
		// the absolute tax under "Tax Exempted", even when it is zero.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			if (!(rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))) {

				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));

				if (TransactionType.equals("2")) {

					strRcptBuffer.append(misc
							.getPrintLPAD(
									currency
											+ "-"
											+ rounding
													.doubleToString(getAbsValue(totTax)),
									28));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(
							currency
									+ rounding
											.doubleToString(getAbsValue(totTax)),
							28));
				}

				strRcptBuffer.append("\r\n");

			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc
							.getPrintLPAD(
									currency
											+ "-"
											+ rounding
													.doubleToString(getAbsValue(totTax)),
									28));
				} else {

					strRcptBuffer.append(misc.getPrintLPAD(
							currency
									+ rounding
											.doubleToString(getAbsValue(totTax)),
							28));
				}
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 32));

			if (TransactionType.equals("2")) {
				// When a refund's tax already carries a minus sign, no second "-" is added.
				if (totTax != null && totTax.contains("-")) {

					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ totTax.substring(0), 27));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
							+ totTax.substring(0), 27));
				}
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + totTax, 27));
			}

			strRcptBuffer.append("\r\n");
		}

		if (!fixDiscount.trim().equals("0.00")) {

			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + fixDiscount, 24));
			strRcptBuffer.append("\r\n");

		}

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(
					currency + "-" + posTotalAmount, 25));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 30));
			strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount,
					26));
		}
		strRcptBuffer.append("\r\n");

		strRcptBuffer
				.append("--------------------------------------------------------------------");

		strRcptBuffer.append("\r\n");

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(
					currency + "-" + posTotalAmount, 29));
		} else {

			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc
					.getPrintLPAD(currency + posTotalAmount, 28));

		}
		strRcptBuffer.append("\r\n");
		// The tender rows are reordered into the fixed payMode order: Cash, Coupon, Check, Gift,
		// Debit, Credit, Dwolla. A row whose description is not in that list is left off the
		// receipt.
		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"
						+ transidLiteral
						+ "' and pm.paymodeid= p.paymodeid");
		double amtSum = 0;
		double amtCoupon = 0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				String payMode[] = { "Cash", "Coupon", "Check", "Gift",
						"Debit", "Credit", "Dwolla" };
				int size = datalist.size();
				String[] tempArr = null;
				int lCnt = 0;
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				// order the tender rows by pay mode
				for (lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);
						// Coupon rows are copied with a "-" prefix on refunds. amtCoupon keeps the
						// amount of the last coupon row, for the savings line.
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt])
								&& payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2"))
								tempList.add(new String[] { tempArr[0],
										"-" + tempArr[1] });
							else
								tempList.add(new String[] { tempArr[0],
										tempArr[1] });
						} else if (tempArr[0]
								.equalsIgnoreCase(payMode[lCnt])
								&& !payMode[lCnt].equals("Coupon"))
							tempList.add(tempArr);
					}
				}
				datalist = tempList;
				size = datalist.size();
				// One slot is filled per ordered tender row.
				String[] changedTenderedAmount = new String[10];

				double tempTenderedAmt = 0;
				for (int j = 0; j < tempList.size(); j++) {

					changedTenderedAmount[j] = tempList.get(j)[1];

					// tempTenderedAmt adds up all ordered tender rows. It is printed as "Amount
					// Tendered", not the stored amount paid. For example, cash 20.00 and gift 5.00
					// print 25.00.
					tempTenderedAmt += Double
							.parseDouble(changedTenderedAmount[j]);
				}
				for (int i = 0; i < size; i++) {

					tempArr = (String[]) datalist.get(i);
					// amtSum collects every non-Cash, non-Dwolla tender, and is used below to
					// adjust the change.
					if (tempArr[0] != null && !tempArr[0].equals("Cash")
							&& !tempArr[0].equals("Dwolla"))
						amtSum += Double.parseDouble(tempArr[1]);
					if (tempArr[0] != null) {
						// The "Amount Tendered" line comes just before the Cash row, and only when
						// the stored tendered amount is positive.
						if (tempArr[0].equals("Cash")
								&& Double
										.parseDouble((amtTendered != null && amtTendered
												.trim().length() > 0) ? amtTendered
												: "0.00") > 0) {
							strRcptBuffer.append(misc.getPrintRPAD(
									"Amount Tendered", 23));
							strRcptBuffer
									.append(misc.getPrintLPAD(
											currency
													+ (lDF
															.format((amtTendered != null && amtTendered
																	.trim().length() > 0) ? tempTenderedAmt
																	: "0.00")),
											26));
							strRcptBuffer.append("\r\n");
						}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 30));
						if (tempArr[0].equals("Cash")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency
									+ tempArr[1], 27));
						} else if (tempArr[0].equals("Gift")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency
									+ tempArr[1], 29));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(currency
									+ tempArr[1], 27));
						}
						strRcptBuffer.append("\r\n");
					}
				}
				// The change is adjusted by the non-cash sum according to the paymode of the
				// transaction. Paymode 4 leaves it unchanged. On refunds, paymodes 2, 3, 5 and 6
				// add the sum and any other paymode subtracts it. On sales, every paymode other
				// than 4 adds it.
				if (TransactionType.equalsIgnoreCase("2")) {

					if (payModeID.equals("4")) {
						amtChanged = Double.parseDouble(amtChanged) + "";
					} else if (payModeID.equals("6") || payModeID.equals("2")
							|| payModeID.equals("3") || payModeID.equals("5")) {
						amtChanged = (Double.parseDouble(amtChanged) + (amtSum))
								+ "";
					} else {
						amtChanged = (Double.parseDouble(amtChanged) - amtSum)
								+ "";
					}
				} else {
					if (payModeID.equals("4")) {
						amtChanged = Double.parseDouble(amtChanged) + "";
					} else {
						amtChanged = (Double.parseDouble(amtChanged) + (amtSum))
								+ "";
					}
				}
			}
		} else {

			// This branch runs only when the split-tender query returns null, not when it returns
			// an empty list. It then prints a single Cash line from the stored tendered amount.
			if (amtTendered != null && amtTendered.length() > 0
					&& Float.valueOf(amtTendered) > 0) {
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 32));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
							+ amtTendered, 26));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ amtTendered, 26));
				}
				strRcptBuffer.append("\r\n");
			}

		}

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 28));

		// A zero change is shown as 0.00 with a pad one column wider than a non-zero change.
		if (amtChanged != null && Double.parseDouble(amtChanged) != 0) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency
								+ "-"
								+ lDF.format(Double.parseDouble(amtChanged)),
						26));

			} else {

				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ lDF.format(Double
												.parseDouble(amtChanged)), 26));

			}

		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency
								+ "-"
								+ lDF.format(Double.parseDouble(amtChanged)),
						27));

			} else {

				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ lDF.format(Double
												.parseDouble(amtChanged)), 27));

			}
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// Add user comment
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(
				totalItemSoldInTrans, strRcptBuffer, lUserComment,
				TransactionType);
		// A savings line is printed only on sales. It is the stored savings plus the absolute
		// coupon amount, and only when that total is positive.
		if (TransactionType.trim().equals("1")) {
			datalist = tb
					.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
							+ transidLiteral + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc = totalDisc + Math.abs(amtCoupon);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",
							24));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ df.doubleToString(totalDisc), 29));
					strRcptBuffer.append("\r\n");
				}
			}
		}

		// This second pass over the tenders prints card details, and Cash and Coupon again. A Gift
		// row shows card data only when payCardType is also Gift, and a Credit row only when
		// payCardType is Credit.
		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where "
						+ " pm.paymodeid= p.paymodeid and transactionnumber = '"
						+ transidLiteral + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				if (tempArr[0].equalsIgnoreCase("Gift")
						&& payCardType.equalsIgnoreCase("Gift")) {
					// This flag lasts for a single row. The balance line it triggers is printed at
					// the end of this same iteration and then the flag is cleared.
					gift = true;
				} else if (tempArr[0].equalsIgnoreCase("Cash")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempArr[1], 32));
					strRcptBuffer.append("\r\n");
				} else if (tempArr[0].equalsIgnoreCase("Coupon")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 28));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempArr[1], 24));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[0].equalsIgnoreCase("Gift")
						&& payCardType.equalsIgnoreCase("Gift")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 29));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempArr[1], 30));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("APPROVAL : " + tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[0].equalsIgnoreCase("Credit")
						&& payCardType.equalsIgnoreCase("Credit")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 28));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempArr[1], 28));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("APPROVAL : " + tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
					strRcptBuffer.append("\r\n");
					creditValidationFlag = false;
					strRcptBuffer.append("\r\n");
					// Only the Credit branch adds a signature line.
					strRcptBuffer.append("Signature : _________________________ ");
					strRcptBuffer.append("\r\n");
				}

				if (gift == true) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
					strRcptBuffer.append(strGiftCardBalance);
					strRcptBuffer.append("\r\n");
					gift = false;
				}

			}
		}

		strRcptBuffer.append("\r\n");

		if (footer1.length() > 0) {
			// Footers are centred on column 27, one more than the header lines. Footer 5 gets no
			// line break after it.
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 27
					+ (footer1.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 27
					+ (footer2.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 27
					+ (footer3.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 27
					+ (footer4.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 27
					+ (footer5.length() / 2)));
		}

		strRcptBuffer.append("\r\n" + "\r\n");

		if (customercopyflag) {
			if (promotionalMessage.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 27
						+ (promotionalMessage.length() / 2)));
			}
		}
		Constants.tracklog.debug(strRcptBuffer.toString());

		return strRcptBuffer.toString();
	}

	/**
	 * Backslashes are doubled so a trailing backslash cannot escape the closing quote, and single
	 * quotes are doubled to stay inside the literal. For example, a\'b becomes a\\''b. A null
	 * input returns null, which the concatenation above turns into the text null.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
