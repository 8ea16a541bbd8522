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
 * Builds the plain-text customer receipt for one transaction. Lines end in "\r\n" and columns are
 * padded with the Miscellaneous RPAD/LPAD helpers.
 */
public class POSTransactionsTableHandler1 extends TableHandler {

	private static String currency = "$";

	rounding df = new rounding();

	int totalItemSoldInTrans = 0;

	/**
	 * Transaction type "2" is printed as a refund: a banner is added and most amounts get a "-"
	 * prefix. Type "1" alone gets the Total Savings line. pIsRePrint only adds the RE-PRINT
	 * banner. taxExemptCpy is not read here.
	 */
	public String getUsbReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint) {

		System.out.println("inside getUsbReceiptString POSTransactionsTableHandler1");

		System.out.println("inside refund receipt POSTransactionsTableHandler1");

		// backslashes and quotes are escaped before the id goes into the SQL text
		String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount = "";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "";
		String totDiscount = "";
		String amtTendered = "";
		String amtChanged = "";
		String footer1 = "";
		String footer2 = "";
		String footer3 = "";
		String footer4 = "";
		String footer5 = "";
		String promotionalMessage = "";
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";

		String CustomerId = null;

		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();

		boolean gift = false;
		DecimalFormat lDF = new DecimalFormat("#########0.00");

		StringBuffer strRcptBuffer = new StringBuffer("");

		// The training banner goes first, above the re-print and copy lines.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {

			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

		}

		if (pIsRePrint) {
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}

		strRcptBuffer.append("                CUSTOMER COPY              ");
		strRcptBuffer.append("\r\n");

		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

		// If several rows match, the loop keeps the last one. With no match, the names stay empty
		// and the customer line prints only a space.
		ArrayList datalist = tb.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + safeTransid + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				firstName = tempArr[0];
				lastName = tempArr[1];
				CustomerId = tempArr[2];

			}
		}

		// Headers 1 to 5 print only when non-empty, and a blank line goes before the first.
		// Footers and the promotional message are held until the end of the receipt.
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				if (tempArr[0] != null && tempArr[0].length() > 0) {
					strRcptBuffer.append("\r\n");
					// The pad width is 26 plus half the text length. For example, a 10-character
					// header gets width 31, which centres it near column 26. Footers use 27 in the
					// same way.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26 + (tempArr[0].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[1] != null && tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26 + (tempArr[1].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[2] != null && tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26 + (tempArr[2].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[3] != null && tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26 + (tempArr[3].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[4] != null && tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26 + (tempArr[4].length()) / 2));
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

		// changeAmt is amount paid minus total on a sale, but amount paid plus total on a refund.
		// Paid counts only for pay modes 1, 4, 6 and 8 here, while the AmtPaid column uses 1, 6
		// and 8.
		datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, " + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, "
				+ "round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, " + "if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),"
				+ "round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode " + "from postransactions p,register r,paymode m,store s,employee u,pos ps "
				+ "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + safeTransid + "'");

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;

			Date date = new Date();
			// The printed time is when this receipt is built, not when the transaction took place.
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				// Column 12 is the transaction type. It is read before the header lines so that
				// the refund banner comes above the store details.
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
				// An empty or null change value becomes "0", so the later parseDouble calls get a
				// number.
				amtChanged = (tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";

				payModeID = tempArr[16];

			}

		}

		strRcptBuffer.append("Customer Details : ");

		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		double itemsubTotal = 0.00;

		// A missing discount description falls back to 'Discount Amount', and a missing coupon
		// description to ''. Missing amounts fall back to 0.00.
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM " + "postransactionsitemdetails p inner join item i on p.itemid=i.itemid "
				+ "left join  discount d on p.discountid = d.discountid " + "left join  coupon c on p.coupanid = c.couponid " + "where  p.transactionnumber = '" + safeTransid + "'");

		// The column header prints even when there are no item rows, as long as the query returned
		// a list.
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 22));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String tempArr[] = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					System.out.println("tempArr[1]" + tempArr[1].toString());
					strRcptBuffer.append(this.removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
					System.out.println("tempArr[1] after remove apsces" + tempArr[1].toString());
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					// On refunds the quantity, rate and line total are each printed with a leading
					// "-".
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2] + "", 14));
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[3] + "", 11));
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[4] + "", 11));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 14));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 11));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 11));
					}

					strRcptBuffer.append("\r\n");

					// A discount line prints only when there is a description and the discount is
					// not exactly "0.00".
					if (!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 36));
						System.out.println("inside discount");

						// The pad width shrinks as the description gets longer. This keeps the
						// discount amount near the same column.
						if (tempArr[5].toString().length() == 9) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 19));
						} else if (tempArr[5].toString().length() == 10) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 18));
						} else if (tempArr[5].toString().length() == 11) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 15));
						} else if (tempArr[5].toString().length() == 12) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
						} else if (tempArr[5].toString().length() == 13) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
						} else if (tempArr[5].toString().length() == 14) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 13));

						}

						strRcptBuffer.append("\r\n");

					}
					// A coupon line prints when the coupon description is non-empty. Its pad width
					// also depends on the description length, so the amount stays roughly aligned.
					if (!tempArr[7].toString().equals("")) {
						if (tempArr[7].toString().length() > 0 && tempArr[7].toString().length() < 4) {
							System.out.println("inside cash sale simple");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 43));
						} else if (tempArr[7].toString().length() == 4) {
							System.out.println("inside cash sale simple 11");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 42));
						} else if (tempArr[7].toString().length() == 5) {
							System.out.println("inside cash sale simple 11");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 41));
						} else if (tempArr[7].toString().length() == 6) {
							System.out.println("inside cash sale simple 11");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
						} else if (tempArr[7].toString().length() >= 7 && tempArr[7].toString().length() < 9) {

							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
						} else if (tempArr[7].toString().length() == 9) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
						} else if (tempArr[7].toString().length() == 10) {

							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 39));
						} else if (tempArr[7].toString().length() == 11) {
							System.out.println("inside cash sale simple 11");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						} else if (tempArr[7].toString().length() == 12) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 37));
						} else if (tempArr[7].toString().length() == 13) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 36));
						} else if (tempArr[7].toString().length() == 14) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 35));
						}

						else if (tempArr[7].toString().length() == 15) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 34));
						} else if (tempArr[7].toString().length() > 15) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 23));

						}

						System.out.println("inside p2");
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 16));

						strRcptBuffer.append("\r\n");
					}

					// Column 4 is quantity times rate, rounded to 2 places.
					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);

				}
			}
		}

		strRcptBuffer.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

		// If tax-exempt ("1"), the subtotal is the stored total. Otherwise a sale shows total
		// minus tax, and a refund shows total plus tax, with a minus sign.
		if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 31));

			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 31));
			}

		}

		else {
			if (TransactionType.equals("2")) {

				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)), 31));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 31));
			}

		}

		strRcptBuffer.append("\r\n");

		// A tax-exempt receipt prints the absolute tax amount as "Tax Exempted" in both branches.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			if (!(rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));

				if (TransactionType.equals("2")) {

					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 27));

				} else

				{
					strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 27));
				}
				strRcptBuffer.append("\r\n");

			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
				if (TransactionType.equals("2")) {

					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 27));

				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 27));
				}
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 26));

			// on refunds the tax is shown negative, without doubling an existing minus sign
			if (TransactionType.equals("2")) {
				if (totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + totTax.substring(0), 32));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + totTax.substring(0), 32));
				}
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + totTax, 32));
			}

			strRcptBuffer.append("\r\n");
		}

		// The coupon line is skipped only when the discount is exactly "0.00".
		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + fixDiscount, 28));
			strRcptBuffer.append("\r\n");
		}

		// Refunds print the stored total with a "-" prefix under TOTAL REFUND and Refund Due.
		if (TransactionType.equals("2")) {

			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + posTotalAmount, 24));

		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount, 31));

		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + posTotalAmount, 28));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount, 27));

		}

		strRcptBuffer.append("\r\n");

		// Tender rows come from the split-tender details, joined to paymode for their
		// descriptions.
		datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM " + "postransactionssplittenderdetails p,paymode pm "
				+ "where transactionnumber = '" + safeTransid + "' and pm.paymodeid= p.paymodeid");

		double amtSum = 0.00;
		double amtCoupon = 0.00;

		if (datalist != null) {
			if (!datalist.isEmpty()) {

				// Tender lines are printed in this fixed order. A row whose description matches
				// none of these names, ignoring case, is dropped.
				String payMode[] = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla" };

				int size = datalist.size();
				String tempArr[] = null;

				ArrayList<String[]> tempList = new ArrayList<String[]>();

				// tender lines are reordered by pay mode; coupon amounts are negated on refunds
				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);

						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
							// Only the last coupon row's amount is kept. It is later added, as an
							// absolute value, to Total Savings.
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
							} else {
								tempList.add(new String[] { tempArr[0], tempArr[1] });
							}

						}

						else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
							tempList.add(tempArr);
						}

					}

				}

				datalist = tempList;
				size = datalist.size();

				// Holds up to ten tender amounts, one per reordered row.
				String changedTenderedAmount[] = new String[10];
				double tempTenderedAmt = 0;

				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = ((String[]) tempList.get(j))[1];

					tempTenderedAmt = tempTenderedAmt + Double.parseDouble(changedTenderedAmount[j]);
				}

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);

					// Every tender except Cash and Dwolla is added into amtSum, which then adjusts
					// the change.
					if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {

						amtSum = amtSum + Double.parseDouble(tempArr[1]);
					}

					if (tempArr[0] != null) {
						// "Amount Tendered" goes just above the Cash line. For Dwolla it appears
						// only when the amount paid is above zero. An empty amount prints 0.00.
						if (tempArr[0].equals("Cash") || (tempArr[0].equals("Dwolla") && Double.parseDouble((amtTendered != null && amtTendered.trim().length() > 0 ? amtTendered : "0.00")) > 0)) {
							strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 21));
							double amtTenderedDouble = (amtTendered != null) ? Double.parseDouble(amtTendered) : 0.0;
							strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((amtTendered != null && amtTendered.trim().length() > 0 ? amtTenderedDouble : "0.00")), 27));
							strRcptBuffer.append("\r\n");
						}

						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 27));
						strRcptBuffer.append(misc.getPrintLPAD(currency + tempArr[1], 29));
						strRcptBuffer.append("\r\n");
					}

				}

				// The stored change is adjusted by the non-cash tenders. Pay mode 4 leaves it as
				// is. On refunds, modes 2, 3, 5 and 6 add amtSum and any other mode subtracts it.
				// On sales, every mode except 4 adds amtSum.
				if (TransactionType.equalsIgnoreCase("2")) {
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else if (payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
					} else {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged) - amtSum);
					}
				} else {
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
					}
				}

			}
		} else {
			// With no tender list at all, a single Cash line is printed, but only when the
			// tendered amount is above zero.
			if (amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0) {
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 26));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + amtTendered + "", 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + amtTendered + "", 24));
				}
				strRcptBuffer.append("\r\n");
			}
		}

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A zero or null change prints as 0.00, with the refund "-" prefix kept.
		if (amtChanged != null && Double.parseDouble(amtChanged) != 0) {
			if (TransactionType.equals("2")) {
				System.out.println("ghghghghghghghgh");
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 30));
			} else {
				System.out.println("klklklklklklklklkl");
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 30));
			}
		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				System.out.println("mnmnmnmnmnmnmnmnm");
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 30));
			} else {
				System.out.println("opopoppopopop");
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 30));
			}
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		// The helper may return a different buffer, so later lines append to whatever it returns.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(this.totalItemSoldInTrans, strRcptBuffer, lUserComment, TransactionType);

		if (TransactionType.trim().equals("1")) {
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + safeTransid + "'");

			if (datalist != null && !datalist.isEmpty()) {

				// Only the first row's savings is used.
				String lSaving = ((String[]) datalist.get(0))[0];

				double totalDisc = Double.parseDouble(lSaving);

				totalDisc = totalDisc + Math.abs(amtCoupon);

				// The savings line appears only when savings plus coupon is above zero.
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 28));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}

			}
		}
		if (footer1 != null && footer1.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 27 + (footer1.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer2 != null && footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 27 + (footer2.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer3 != null && footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 27 + (footer3.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer4 != null && footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 27 + (footer4.length()) / 2));
			strRcptBuffer.append("\r\n");
		}

		// No line break follows footer 5; the "\r\n\r\n" below ends it.
		if (footer5 != null && footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 27 + (footer5.length()) / 2));
		}
		strRcptBuffer.append("\r\n\r\n");

		// A null promotional message would throw here, since unlike the footers it is not checked
		// for null.
		if (promotionalMessage.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 27 + (promotionalMessage.length()) / 2));

		}

		Constants.tracklog.debug(strRcptBuffer.toString());

		return strRcptBuffer.toString();
	}

}
