package com.obvenia.pos.databasehandler;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds plain-text receipts from the POS tables. strRcptBuffer and the totals fields are instance
 * state, and this method only appends to them, so reusing one handler carries over text and values
 * from the previous call.
 */
public class POSTransactionsTableHandler extends TableHandler {

	private static final Logger _logger = LoggerFactory.getLogger( POSTransactionsTableHandler.class );
	private String currency;
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	String firstName = "";
	String lastName = "";

	String posTotalAmount = "";
	String fixDiscount = "";
	String subTotal = "";
	String totTax = "";
	String totDiscount = "";
	String amtTendered = "";
	String TransactionType = "";
	String taxExempt = "";
	String lUserComment = "";

	Miscellaneous misc = null;
	StringBuffer strRcptBuffer = new StringBuffer("");
	TableHandler tb = TableHandler.getInstance(JNDI_CENTRAL, "PosTables");
	ArrayList datalist = null;
	ItemTableHandler itemTableHandler = new ItemTableHandler();
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;

	public String getReceiptStringGiftCardPayment(String transid, int copyType,
			String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String lGiftBardBalance) {
		boolean gift = false;
		// transaction number escaped for use inside quoted SQL literals
		String lSafeTransId = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
		generalSettingsTbHandler =  new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		boolean customercopyflag = false;
		double totalItemSold = 0D;
		// The header is written before the transaction block, so the store and transaction lines
		// follow it in the output.
		getHeaderSection(pIsRePrint, transid);
		datalist = tb
				.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,"
						+ "round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2),"
						+ " m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt, p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where "
						+ "p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
						+ lSafeTransId + "'");
		if (datalist != null && !datalist.isEmpty()) {
			java.util.Date date = new java.util.Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Index positions follow the column order of the query above. Index 12 is
				// transactiontype, and "2" marks a refund, which gets a banner here and negated
				// amounts below.
				if (tempArr[12].equals("2")) { // transactiontype 2
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				strRcptBuffer.append("Store : " + tempArr[3]);
				strRcptBuffer.append("\r\n");
				
				strRcptBuffer.append("Transaction Number : " + tempArr[2]);
				// Publishes the transaction number through a static field so the Dwolla refund
				// screen can read it. With several rows, the last row's value is the one kept.
				JFrameDwollaRefundTransactions.transNumber = tempArr[2];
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
				// These fields hold raw strings from the last row. The totals section below parses
				// them, so a transaction with no row leaves them at their "" defaults.
				posTotalAmount = tempArr[8];// Total Amount
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
			}
		}
		// The customer name comes from the firstName and lastName fields, which start as empty
		// strings when nothing has set them.
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		//Receipt information
		double itemsubTotal = 0D;
		java.util.Map<String, Integer> m = new java.util.HashMap<String, Integer>();
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),"
						+ "round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i "
						+ "on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c "
						+ "on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid "
						+ "left outer join size sz on i.sizeid=sz.sizeid  where  p.transactionnumber = '"
						+ lSafeTransId + "'");
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String tempArr[] = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					// Fee lines have the UPC "FEEID". The fee id is read from after the ':' in
					// Remarks, and the first matching fee's LogicalName is printed in place of the
					// UPC.
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p "
								+ ",fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) "
								+ "AND p.TransactionNumber='" + lSafeTransId + "'");
						if (feeList != null && feeList.size() > 0) {
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}

					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					// On refunds, quantity, rate and line total are negated by prefixing "-" to
					// the text before parsing. Refund quantities are not added to totalItemSold.
					if (TransactionType.equalsIgnoreCase("2")) {
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}", totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble(tempArr[4])), 10));
					}

					strRcptBuffer.append("\r\n");

					String color = tempArr[9] != null
							&& tempArr[9].trim().length() != 0 ? tempArr[9] : "";
					String isize = tempArr[10] != null
							&& tempArr[10].trim().length() != 0 ? tempArr[10] : "";
					// Joins size and colour as "size-colour", then trims a dangling dash. For
					// example, "M" and "" gives "M-" then "M", "" and "Red" gives "-Red" then
					// "Red", and both empty gives "-", which is too short to print.
					isize = isize + "-" + color;
					if (isize != null && isize.trim().length() > 1) {

						if (isize.indexOf("-") == 0) {
							isize = isize.substring(1);
						}
						if (isize.lastIndexOf("-") == isize.length() - 1) {

							isize = isize.substring(0, isize.lastIndexOf("-"));
						}
						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[5] != null && !tempArr[5].toString().equals("")) {
						// The discount line is skipped when the amount reads exactly "0.00". This
						// relies on the query's round(...,2) text form.
						if (!tempArr[6].trim().equals("0.00")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
							strRcptBuffer.append(misc.getPrintLPAD(
									lDF.format(Double.parseDouble(tempArr[6])), 10));
							strRcptBuffer.append("\r\n");
						}
					}

					if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}

					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						// Counts repeats of each UPC in this receipt so the n-th occurrence asks
						// for serial index n-1. The first occurrence uses 0, the next 1, and so
						// on.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal != null && iVal.intValue() >= 0) {
							m.put(tempArr[0], iVal.intValue() + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, iVal.intValue() + 1);
						} else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, 0);
						}

						if (serialNumber != null) {
							strRcptBuffer.append(serialNumber);
						}

						strRcptBuffer.append("\r\n");
					}

				}
			}
		}
		// Clears the static serial-printing flag after use, so the next receipt starts from the
		// default unless a screen sets it again.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");// 48
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		// Tax-exempt sales print the stored total as the subtotal. Otherwise the subtotal is
		// derived from the total and the tax, for example 107.50 - 7.50 = 100.00 on a sale.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency 
						+ "-"
						+ lDF.format(Double.parseDouble(rounding
								.doubleToString(Double.parseDouble(posTotalAmount)))),
						24));
			} else {

				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ lDF.format(Double.parseDouble(rounding
								.doubleToString(Double.parseDouble(posTotalAmount)))),
						24));
			}

		} else {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ "-"
						+ lDF.format(Double
								.parseDouble(rounding.doubleToString(Double
										.parseDouble(posTotalAmount)
										+ Double.parseDouble(totTax)))), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ lDF.format(Double
								.parseDouble(rounding.doubleToString(Double
										.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))), 24));
			}
		}

		strRcptBuffer.append("\r\n");
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			// Both branches print the same "Tax Exempt" line. Only the absolute value of the tax
			// is shown, with "-" added for refunds.
			if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ "-"
							+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
				}

				strRcptBuffer.append("\r\n");
			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ "-"
							+ lDF.format(Double.parseDouble(rounding
									.doubleToString(getAbsValue(totTax)))), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(rounding
									.doubleToString(getAbsValue(totTax)))), 24));
				}
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if (TransactionType.equals("2")) {
				if (totTax != null && totTax.trim().length() > 0) {
					// A refund tax may already be stored as negative, so "-" is added only when
					// the text has no sign. This keeps "--" off the receipt.
					if (totTax.contains("-"))
						strRcptBuffer.append(misc.getPrintLPAD(currency
								+ lDF.format(Double.parseDouble(totTax)), 24));
					else
						strRcptBuffer.append(misc.getPrintLPAD(currency
								+ "-"
								+ lDF.format(Double.parseDouble(totTax)), 24));
				}
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency + lDF.format(Double.parseDouble(totTax)), 24));
			}
			strRcptBuffer.append("\r\n");

		}
		// The coupon line appears only when the fixed discount is not the literal "0.00".
		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(
					currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));

		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
			strRcptBuffer.append(misc.getPrintLPAD(
					currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("------------------------------------------------");// 48
		strRcptBuffer.append("\r\n");
		// The factory returns the buffer to keep using, and later appends go to that returned
		// buffer.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(
				totalItemSold, strRcptBuffer, lUserComment, TransactionType);
		// Savings are shown only for transaction type "1", and only when they are greater than
		// zero.
		if (TransactionType.trim().equals("1")) {
			datalist = tb
					.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
							+ lSafeTransId + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(rounding.doubleToString(totalDisc))), 24));

					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode,"
						+ " p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
						+ lSafeTransId + "'");
		//	Payment method receipt information
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Once a "Gift" tender is seen, gift stays true. The balance line is then printed
				// after that tender and after every later tender row.
				if(tempArr[0].equalsIgnoreCase("Gift")){
					gift = true;
				}
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
				strRcptBuffer.append(misc.getPrintLPAD(
						currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				// Cash and Dwolla tenders print no card details. For other tenders, the stored
				// card number is printed after a fixed mask of twelve '*'.
				if (tempArr[0] != null 
						&& !tempArr[0].equalsIgnoreCase("Cash")
						&& !tempArr[0].equalsIgnoreCase("Dwolla")) {
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
					strRcptBuffer.append("\r\n");
					if (tempArr[4] == null) {
						tempArr[4] = "";
					}
					if (tempArr[4] == null) {
						tempArr[4] = "";
					}
					strRcptBuffer.append("APPROVAL : " + tempArr[4]);
					strRcptBuffer.append("\r\n");
					if (tempArr[5] == null) {
						tempArr[5] = "";
					}
					if (tempArr[5] == null) {
						tempArr[5] = "";
					}
					strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				if (gift){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
					strRcptBuffer.append(lGiftBardBalance);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
			}
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// The footer is appended last, after all tender lines.
		footersection();
		getLogger().debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();

	}

}
