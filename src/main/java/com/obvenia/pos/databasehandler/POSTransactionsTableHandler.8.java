package com.obvenia.pos.databasehandler;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.JLayAway;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSTransactionsTableHandler extends TableHandler {
	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);

	private String currency;

	rounding df = new rounding();

	private GeneralSettingsTableHandler generalSettingsTbHandler = null;

	/**
	 * Builds the customer copy receipt text for a transaction, including the
	 * layaway/prepay section when one of those is being printed.
	 *
	 * @param transid
	 *            the transaction number
	 * @return the receipt text
	 */
	public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy,
			boolean pIsRePrint, String strGiftCardBalance) {
		// The layout depends on static UI state as well as the arguments: the JLayAway and
		// JFramePrepay print flags, JFrameExchangeSale.isSerialPrintingChecked and the
		// JFrameCashSale split-tender fields. Several of these are reset further down, so a second
		// call in a row can produce a different receipt for the same transaction.
		_logger.info(
				"In logger getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String strGiftCardBalance)");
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
		Double creditAmount = (double) 0;
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		// Two decimal places, with no grouping separators, for every printed amount.
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		boolean gift = false;
		String transactionNumber = "";
		StringBuffer strRcptBuffer = new StringBuffer("");
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		double totalItemSold = 0.0;
		// The currency prefix is fetched again on each call and put in front of every amount
		// column.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		if (InstallSetup.APP_MODE != null) {
			if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\t\tTraining Mode");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
			}
		}

		if (pIsRePrint) {
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");

		}

		strRcptBuffer.append("                 CUSTOMER COPY                 ");
		strRcptBuffer.append("\r\n");

		try {
			// The helper's list is read as first name at index 0 and last name at index 1. Any
			// failure is logged, and the customer line then prints blank names.
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);
			if (listCustomerName != null && listCustomerName.size() > 0) {
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}

		String[] tempArr = null;
		int size = 0;
		ArrayList datalist = null;
		ArrayList discountList = null;

		datalist = tb.executeQuery(
				"SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				size = datalist.size();

				// Header lines print for every store row, but the footers and promotional message
				// keep only the values from the last row.
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					if (tempArr[0] != null && tempArr[0].length() > 0) {
						strRcptBuffer.append("\r\n");
						// The pad width of 24 plus half the text length centres the text on the
						// 48-column receipt. For example, a 10-character header is padded to width
						// 29, leaving 19 leading spaces.
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + tempArr[0].length() / 2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[1] != null && tempArr[1].length() > 0) {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + tempArr[1].length() / 2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[2] != null && tempArr[2].length() > 0) {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + tempArr[2].length() / 2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[3] != null && tempArr[3].length() > 0) {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length() / 2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[4] != null && tempArr[4].length() > 0) {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length() / 2));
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
		}
		strRcptBuffer.append("\r\n");
		String payModeID = "";
		// When the transaction's employee exists, the detail query joins the employee table to
		// print the name. Otherwise the second query prints an empty employee name.
		ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u "
				+ "WHERE u.EmployeeID=(SELECT EmployeeID FROM " + "postransactions WHERE TransactionNumber='"
				+ escapeSqlLiteral(transid) + "')");
		if (empList != null) {
			datalist = tb.executeQuery(
					"select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8,9),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype in (1,9),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
							+ escapeSqlLiteral(transid) + "'");
		} else {
			datalist = tb.executeQuery(
					"select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8,9),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype in (1,9),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '"
							+ escapeSqlLiteral(transid) + "'");

		}
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				size = datalist.size();

				// The printed time is the time of printing, not the transaction time; the date, in
				// contrast, comes from the transaction row.
				Date date = new Date();
				DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
				String time = dfmt.format(date);

				for (int i = 0; i < size; i++) {

					tempArr = (String[]) datalist.get(i);
					// Transaction type "2" marks a refund throughout this method. Quantities,
					// prices, totals, tax and change then get a leading minus sign.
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
					transactionNumber = tempArr[2];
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
					// If several rows match, the totals from the last row win. The header lines
					// above print once for every row.
					posTotalAmount = tempArr[8];
					fixDiscount = tempArr[10];
					subTotal = tempArr[11];
					totTax = tempArr[6];
					totDiscount = tempArr[7];
					amtTendered = tempArr[5];
					TransactionType = tempArr[12];
					taxExempt = tempArr[13];

					lUserComment = tempArr[14];

					// A blank or null change column becomes "0". This lets the Double.parseDouble
					// calls further down run without a null check.
					amtChanged = (tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";

					payModeID = tempArr[16];

				}
			}
		}

		if (JFramePrepay.prepaid != null) {

			// On a final prepay print, the tendered amount shown is taken from the transaction
			// just before the final one rather than from transid. The other columns are read but
			// only index 5 is kept.
			if (JFramePrepay.prepaid.isFinalPrint()) {
				datalist = tb.executeQuery(
						"select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
								+ escapeSqlLiteral(JFramePrepay.prepaid.getLastBeforeFinalTransNo()) + "'");
				if (datalist != null) {
					if (!datalist.isEmpty()) {
						size = datalist.size();

						Date date = new Date();
						DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
						// The formatted time here is discarded. Only the tendered amount from this
						// query is used.
						dfmt.format(date);

						for (int i = 0; i < size; i++) {

							tempArr = (String[]) datalist.get(i);

							amtTendered = tempArr[5];

						}
					}
				}
			}
		}
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0.0;
		// Layaway and prepay receipts take their items, tax and discounts from the prepaid tables.
		if (JLayAway.isLayawayPrint) {

			datalist = tb.executeQuery(
					"SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description FROM prepaidtransactiondetails p INNER JOIN item i ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid WHERE  p.PrepaidTransNumber ='"
							+ escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber()) + "'");
			ArrayList PrepaidTaxList = tb.executeQuery(
					"SELECT SUM(pd.TaxAmount),(p.TotalAmount-p.LayawayFees) FROM prepaidtransaction p,prepaidtransactiondetails pd WHERE p.PrepaidTransNumber='"
							+ escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber())
							+ "' AND p.PrepaidTransNumber=pd.PrepaidTransNumber GROUP BY p.TotalAmount");
			discountList = tb.executeQuery(
					"SELECT IFNULL(d.Description,'Discount Amount'),ROUND(IFNULL(DiscountAmt,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CouponAmt,0.00),2) FROM prepaidtransactiondetails p LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid WHERE PrepaidTransNumber='"
							+ escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber()) + "'");
			if (JLayAway.prepaid.getPrepaidTransNumber() != null) {
				// The tax and net total come from the first row of the grouped query: the summed
				// detail TaxAmount, and TotalAmount minus LayawayFees. This row is read only when
				// a prepaid transaction number is set.
				String[] prepadListTbl = (String[]) PrepaidTaxList.get(0);
				totTax = prepadListTbl[0];
				posTotalAmount = prepadListTbl[1];

			}
			// For prepaid receipts the subtotal is rebuilt from column 4 of the item rows, which
			// is quantity times rate rounded to two places. For example, rows of 2 x 3.50 and 1 x
			// 4.00 give 11.0.
			subTotal = "0.0";
			Double tempSubTot = 0.0;
			for (int i = 0; i < datalist.size(); i++) {
				String[] sub = (String[]) datalist.get(i);
				tempSubTot = tempSubTot + Double.parseDouble(sub[4]);
			}
			subTotal = tempSubTot + "";

		} else if (JFramePrepay.isPrint) {

			datalist = tb.executeQuery(
					"SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description FROM prepaidtransactiondetails p INNER JOIN item i ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid WHERE  p.PrepaidTransNumber ='"
							+ escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber()) + "'");
			ArrayList PrepaidTaxList = tb.executeQuery(
					"SELECT SUM(pd.TaxAmount),(p.TotalAmount-p.LayawayFees) FROM prepaidtransaction p,prepaidtransactiondetails pd WHERE p.PrepaidTransNumber='"
							+ escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber())
							+ "' AND p.PrepaidTransNumber=pd.PrepaidTransNumber GROUP BY p.TotalAmount");
			discountList = tb.executeQuery(
					"SELECT IFNULL(d.Description,'Discount Amount'),ROUND(IFNULL(DiscountAmt,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CouponAmt,0.00),2) FROM prepaidtransactiondetails p LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid WHERE PrepaidTransNumber='"
							+ escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber()) + "'");
			if (JFramePrepay.prepaid.getPrepaidTransNumber() != null) {
				// This is the same as the layaway branch: the tax is summed from the prepaid
				// details, and the total excludes the layaway fees.
				String[] prepadListTbl = (String[]) PrepaidTaxList.get(0);
				totTax = prepadListTbl[0];
				posTotalAmount = prepadListTbl[1];

			}
			subTotal = "0.0";
			Double tempSubTot = 0.0;
			for (int i = 0; i < datalist.size(); i++) {
				String[] sub = (String[]) datalist.get(i);
				tempSubTot = tempSubTot + Double.parseDouble(sub[4]);
			}
			subTotal = tempSubTot + "";

		}
		else {
			datalist = tb.executeQuery(
					"SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '"
							+ escapeSqlLiteral(transid) + "'");
		}

		// Counts how often each UPC was printed, to pick the matching serial number.
		Map<String, Integer> m = new HashMap<String, Integer>();

		ItemTableHandler itemTableHandler = new ItemTableHandler();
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

			String color;
			String isize;
			if (!datalist.isEmpty()) {

				size = datalist.size();

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");

					// Service fee lines show the fee's logical name instead of the UPC.
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb
								.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  "
										+ "WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"
										+ escapeSqlLiteral(transid) + "'");
						if (feeList != null) {
							if (feeList.size() > 0) {
								String[] feeArr = (String[]) feeList.get(0);
								tempArr[0] = feeArr[0];
							}
						}
					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					if (TransactionType.equals("2")) {
						// Refund lines negate by prefixing "-" to the text before parsing. The
						// totals here are therefore the stored values shown with a reversed sign,
						// and they are not added to totalItemSold.
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
						strRcptBuffer
								.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
						strRcptBuffer
								.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));

					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}", totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));

					}
					strRcptBuffer.append("\r\n");

					color = "";
					isize = "";
					if (tempArr[9] != null) {
						if (tempArr[9].trim().length() != 0) {
							color = tempArr[9];
						}
					}

					if (tempArr[10] != null) {
						if (tempArr[10].trim().length() != 0) {

							isize = tempArr[10];

						}
					}

					// Size and colour are joined with "-", and a leading or trailing dash is
					// trimmed. For example, "M" with no colour gives "M-", which prints as "M".
					// When both are empty the result is "-", which is one character long, so
					// nothing prints.
					isize = isize + '-' + color;

					if ((isize != null) && (isize.trim().length() > 1)) {

						if (isize.indexOf("-") == 0) {
							isize = isize.substring(1);
						}
						if (isize.lastIndexOf("-") == (isize.length() - 1)) {
							isize = isize.substring(0, isize.lastIndexOf("-"));
						}

						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");

					}

					if (tempArr[5] != null) {
						// A discount line is printed only when it has a description and its amount
						// is not the text "0.00".
						if (!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
							strRcptBuffer.append("\r\n");
						}
					}
					// On prepaid receipts the discount line comes from the first discount row.
					// That same row is printed under every item.
					if (JFramePrepay.isPrint || JLayAway.isLayawayPrint) {
						if (discountList != null && discountList.size() > 0) {
							String[] discArr = (String[]) discountList.get(0);
							if (discArr[0] != null) {
								if (!discArr[0].toString().equals("") && !discArr[1].trim().equals("0.00")) {
									strRcptBuffer.append(misc.getPrintRPAD(discArr[0], 38));
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(discArr[1])), 10));
									strRcptBuffer.append("\r\n");
								}
							}
						}
					}
					if (tempArr[7] != null) {
						if (!tempArr[7].toString().equals("")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
							strRcptBuffer.append("\r\n");
						}
					}

					// This is the same first-row reuse for the coupon description and amount on
					// prepaid receipts.
					if (JFramePrepay.isPrint || JLayAway.isLayawayPrint) {
						if (discountList != null && discountList.size() > 0) {
							String[] discArr = (String[]) discountList.get(0);
							if (discArr[2] != null) {
								if (!discArr[2].toString().equals("") && !discArr[3].trim().equals("0.00")) {
									strRcptBuffer.append(misc.getPrintRPAD(discArr[2], 38));
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(discArr[3])), 10));
									strRcptBuffer.append("\r\n");
								}
							}
						}
					}
					// itemsubTotal accumulates line totals but does not feed any printed figure in
					// this method.
					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);

					// Serial lines are printed only when the exchange screen's flag is false. That
					// flag is reset after the item loop so the next receipt prints serials again.
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal == null || iVal < 0) {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);

						} else {
							m.put(tempArr[0], iVal + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
						}
						if (serialNumber != null) {
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}
				}
			}
		}
		// This reset has to stay after the item loop, because the loop reads the flag on every
		// row.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

		// For a tax-exempt sale the subtotal shows the stored total unchanged. Otherwise the total
		// minus tax is shown, so that subtotal plus tax adds back up to the total.
		if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
						+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))),
						24));
			} else {
				// A tax-exempt prepay shows the item subtotal rebuilt from the prepaid rows
				// instead of the total.
				if (JFramePrepay.isPrint) {
					strRcptBuffer.append(misc
							.getPrintLPAD(currency + lDF.format(Double
									.parseDouble(rounding.doubleToString(Double.parseDouble(subTotal + "")))), 24));
				}
				else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))),
							24));
				}
			}

		} else {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(
										Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))),
						24));
			} else {
				if (JFramePrepay.isPrepay) {
					strRcptBuffer
							.append(misc.getPrintLPAD(currency
									+ lDF.format(Double.parseDouble(rounding
											.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))),
									24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(
									Double.parseDouble(rounding.doubleToString(
											Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))),
									24));
				}
			}

		}
		strRcptBuffer.append("\r\n");

		// taxExempt is used here without a null check, so it relies on the detail query having set
		// it. Both branches print the absolute tax under the Tax Exempt label.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {

				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc
							.getPrintLPAD(
									currency
											+ "-" + lDF.format(
													Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
									24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(
									Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
				}
				strRcptBuffer.append("\r\n");
			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc
							.getPrintLPAD(
									currency
											+ "-" + lDF.format(
													Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
									24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(
									Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
				}
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if (TransactionType.equals("2")) {
				// Refund tax already carrying a minus is printed unchanged; otherwise a minus is
				// prefixed, so the tax always shows as negative. totTax.substring(0) is the whole
				// string.
				if (totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(
							currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(
							currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
				}
			} else {

				// A sale with stored negative tax prints that value as it is. A null totTax prints
				// 0.00 in both remaining branches.
				if (totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
				} else if (JLayAway.isLayawayPrint || JFramePrepay.isPrint) {
					if (totTax != null) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
					} else {
						strRcptBuffer
								.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("0.0")), 24));
					}
				} else {
					if (totTax != null) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
					} else {
						strRcptBuffer
								.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("0.0")), 24));
					}

				}
			}
			strRcptBuffer.append("\r\n");
		}

		// The Coupon line prints the transaction-level DiscountAmount only when it is present and
		// not "0.00".
		if (fixDiscount != null && !fixDiscount.equals("") && !fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		strRcptBuffer.append("\r\n");

		datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm"
				+ " where transactionnumber = '" + escapeSqlLiteral(transid) + "' and pm.paymodeid= p.paymodeid");

		// On a final prepay print, the tender lines come from the transaction before the final one
		// and replace the list just read for transid.
		if (JFramePrepay.prepaid != null) {
			if (JFramePrepay.prepaid.isFinalPrint()) {
				if (JFramePrepay.prepaid.getLastBeforeFinalTransNo() != null) {
					datalist = tb.executeQuery(
							"SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm"
									+ " where transactionnumber = '"
									+ escapeSqlLiteral(JFramePrepay.prepaid.getLastBeforeFinalTransNo()) + "' and pm.paymodeid= p.paymodeid");
				}
			}
		}

		double amtSum = 0;
		double amtCoupon = 0.0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				// Tenders are printed in this order.
				String payMode[] = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla", "Store Credit" };
				size = datalist.size();
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);
						// Coupon amounts are kept in amtCoupon for the savings line. On a refund a
						// positive coupon amount gets a leading minus, and an amount that already
						// starts with "-" is kept as it is.
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								if (tempArr[1].startsWith("-")) {
									tempList.add(new String[] { tempArr[0], tempArr[1] });
								} else {
									tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
								}
							} else {
								tempList.add(new String[] { tempArr[0], tempArr[1] });
								creditAmount = creditAmount + Double.parseDouble(tempArr[1]);
							}
						} else if (payMode[lCnt].equals("Store Credit")) {
							if (tempArr[0].equals("Store Credit")) {
								tempList.add(tempArr);
								creditAmount = creditAmount + Double.parseDouble(tempArr[1]);
							}
						} else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
							tempList.add(tempArr);
						}

					}
				}
				datalist = tempList;

				Double amountToPay = 0.0;
				for (String[] str : tempList) {
					amountToPay = amountToPay + Double.parseDouble(str[1]);
				}
				// When the regrouped tenders net below zero, the accumulated coupon and
				// store-credit amount is negated to match.
				if (amountToPay < 0) {
					creditAmount = -creditAmount;
				}

				size = datalist.size();
				// These copies and this running sum are built but not read later in this method.
				String[] changedTenderedAmount = new String[tempList.size()];
				double tempTenderedAmt = 0.0;
				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = tempList.get(j)[1];
					tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
				}
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					// amtSum totals only the non-cash tenders. Cash, Dwolla and Store Credit are
					// excluded because the change figure is adjusted by this sum below.
					if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")
							&& !tempArr[0].equals("Store Credit")) {

						amtSum = amtSum + Double.parseDouble(tempArr[1]);

					}

					if (tempArr[0] != null) {
						if (tempArr[0].equals("Cash")) {

							// The Amount Tendered line is printed just before the Cash line, and
							// only when the stored tendered amount is above zero. A blank amount
							// is treated as 0.00.
							if ((Double
									.parseDouble((amtTendered != null && amtTendered.trim().length() > 0) ? amtTendered
											: "0.00") > 0)) {
								strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));

								String amountTenderedstr = (amtTendered != null && amtTendered.trim().length() > 0)
										? amtTendered
										: "0.0";
								double amounttenderevalue = Double.parseDouble(amountTenderedstr);
								strRcptBuffer.append(misc.getPrintLPAD(
										currency + lDF.format((amtTendered != null && amtTendered.trim().length() > 0)
												? amounttenderevalue : "0.00"),
										24));
								strRcptBuffer.append("\r\n");
							}
						}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));

						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
					}
				}

				// The change amount from the query is adjusted by payment mode. On refunds, modes
				// 6, 2, 3 and 5 add the non-cash sum, mode 4 keeps it, and other modes subtract
				// it. Mode 9 is changed only after a split tender that used credit; it then
				// subtracts the sum and adds JFrameCashSale.changeAmt.
				if (TransactionType.equalsIgnoreCase("2")) {
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else if (payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3")
							|| payModeID.equals("5")) {
						amtChanged = String.valueOf((Double.parseDouble(amtChanged)) + amtSum);
					} else if (payModeID.equals("9")) {
						if (JFrameCashSale.fromSplitTender && JFrameCashSale.isCreditPaymode) {
							amtChanged = String.valueOf((Double.parseDouble(amtChanged)) - amtSum);
							amtChanged = String
									.valueOf((Double.parseDouble(amtChanged)) + Double.parseDouble(JFrameCashSale.changeAmt));
						}
					} else {
						amtChanged = String.valueOf((Double.parseDouble(amtChanged)) - amtSum);
					}
				} else {
					// On sales, only modes 4, 6 and 9 change the amount. Every other mode keeps
					// the change computed by the query.
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else if (payModeID.equals("6")) {
						amtChanged = String.valueOf((Double.parseDouble(amtChanged)) + amtSum);
					} else if (payModeID.equals("9")) {
						if (JFrameCashSale.fromSplitTender && JFrameCashSale.isCreditPaymode) {
							amtChanged = String.valueOf((Double.parseDouble(amtChanged)) - amtSum);
							amtChanged = String
									.valueOf((Double.parseDouble(amtChanged)) + Double.parseDouble(JFrameCashSale.changeAmt));
						}
					}
				}

			}
		} else if (amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0) {
			strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc
						.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
			}
			strRcptBuffer.append("\r\n");
		}
		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A change of exactly zero, or a null change, is normalised to "0.00" and printed in the
		// else branch. A refund prints it with a leading minus.
		if (amtChanged != null && Double.parseDouble(amtChanged) != 0) {
			if (TransactionType.equals("2")) {
				// A prepay refund prints the Change label with no amount beside it.
				if (!JFramePrepay.isPrint) {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
				}
			} else {
				if (JFramePrepay.isPrint) {
					// When the prepay fee comes from the customer, the change is printed as 0.00
					// whatever amtChanged holds.
					if (JFramePrepay.prepaid.isFeeFromCustomer()) {
						strRcptBuffer.append(
								misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("0.0") + Double.parseDouble("0.0")), 24));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
					}
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
				}
			}

		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				strRcptBuffer
						.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
			}

		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer,
				lUserComment, TransactionType);

		// Savings are printed only for type "1" transactions. The stored savings are added to the
		// absolute coupon tender amount, and the line appears only when that sum is above zero.
		if (TransactionType.trim().equals("1")) {
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
					+ escapeSqlLiteral(transid) + "'");

			if (datalist != null) {
				if (!datalist.isEmpty()) {
					String lSaving = ((String[]) datalist.get(0))[0];
					double totalDisc = Double.parseDouble(lSaving);
					totalDisc = totalDisc + Math.abs(amtCoupon);
					if (totalDisc > 0) {
						strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
						strRcptBuffer.append("\r\n");
						strRcptBuffer
								.append(misc.getPrintLPAD(currency + lDF.format(
										Double.parseDouble(df.doubleToString(totalDisc))), 24));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\n\n");
					}
				}
			}
		}
		datalist = tb
				.executeQuery(
						"SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, "
								+ "p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
								+ escapeSqlLiteral(transid) + "'");

		if (JFramePrepay.prepaid != null) {
			if (JFramePrepay.prepaid.isFinalPrint()) {
				if (JFramePrepay.prepaid.getLastBeforeFinalTransNo() != null) {
					// The card-detail tender list is swapped to the previous transaction in the
					// same way. The final-print flag is then cleared so later receipts read their
					// own transaction again.
					datalist = tb.executeQuery(
							"SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, "
									+ "p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
									+ escapeSqlLiteral(JFramePrepay.prepaid.getLastBeforeFinalTransNo()) + "'");
				}
				// Clearing this is what ends the final-print override. Both earlier override
				// points check isFinalPrint, so they must stay above this line.
				JFramePrepay.prepaid.setFinalPrint(false);
			}
		}

		if (datalist != null) {
			if (!datalist.isEmpty()) {
				size = datalist.size();

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);

					// The gift flag is set when a Gift tender is seen. The balance block then
					// prints once after that tender's card details, and the flag is cleared for
					// the next row.
					if (tempArr[0].equalsIgnoreCase("Gift")) {
						gift = true;
					} else {
						strRcptBuffer.append("\r\n");
						if (tempArr[0].equalsIgnoreCase("Cash")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
							strRcptBuffer
									.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("\r\n");
						} else if (tempArr[0].equalsIgnoreCase("Coupon")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
							strRcptBuffer
									.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("\r\n");

						}

					}
					if (tempArr[0].equalsIgnoreCase("Gift")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));

						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");

						strRcptBuffer.append(tempArr[2]);
						strRcptBuffer.append("\r\n");

						// Only the stored card number suffix follows the mask, and a null approval
						// code prints as blank.
						strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
						strRcptBuffer.append("\r\n");

						tempArr[4] = tempArr[4] == null ? "" : tempArr[4];

						strRcptBuffer.append("APPROVAL : " + tempArr[4]);

						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					// Credit tenders print the card type, masked number, approval and sequence,
					// the same as gift cards, but without a balance line.
					if (tempArr[0].equalsIgnoreCase("Credit")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));

						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(tempArr[2]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
						strRcptBuffer.append("\r\n");

						tempArr[4] = tempArr[4] == null ? "" : tempArr[4];

						strRcptBuffer.append("APPROVAL : " + tempArr[4]);

						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					if (gift) {
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Gift Card Balance:");
						strRcptBuffer.append(strGiftCardBalance);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
						gift = false;
					}
				}
			}
		}

		strRcptBuffer.append("\r\n\r\n");

		if (promotionalMessage != null && promotionalMessage.length() > 0) {

			int length1 = promotionalMessage.length();

			// A trailing space is added so that the word-wrap loop below always finds a break
			// after the last word.
			char lastchr = promotionalMessage.charAt(length1 - 1);
			if (lastchr != ' ') {
				promotionalMessage = promotionalMessage + " ";
			}
			// Wrap the message at word boundaries into lines of at most 48 characters.
			if (promotionalMessage.length() > 48) {
				boolean check = true;
				boolean lastLine = false;
				int totalLength = promotionalMessage.length();

				int lastLength = 48;
				int startLength = 0;

				int looptime = totalLength / 48;

				String remainingValue = "";
				while (check) {

					if (lastLine) {
						check = false;
					}
					String subString = promotionalMessage.substring(startLength, lastLength);
					String subStringToPrint = "";

					System.out.println("last index is : " + subString.lastIndexOf(" "));
					if (subString.lastIndexOf(" ") != -1) {

						lastLength = startLength + subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength, lastLength);
					} else
						subStringToPrint = subString;

					remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
					System.out.println("Print statement upto Space . " + subStringToPrint);

					startLength = lastLength + 1;
					if (startLength >= totalLength)
						check = false;

					lastLength = lastLength + 48;

					// The window end is capped at the message length so that substring stays in
					// range. The last line is flagged once nothing remains after the break.
					if (lastLength >= promotionalMessage.length()) {
						lastLength = promotionalMessage.length();
					}
					if ((lastLength >= promotionalMessage.length()) && remainingValue.equalsIgnoreCase("")) {
						lastLength = promotionalMessage.length();
						lastLine = true;
					}
					// Embedded line breaks in a wrapped piece split it into separately centred
					// lines.
					if (subStringToPrint.contains("\n")) {
						String array[] = subStringToPrint.split("\n");

						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + array[i].length() / 2));
							strRcptBuffer.append("\r\n");
						}
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
						strRcptBuffer.append("\r\n");
					}

				}
			} else {
				// A message of 48 characters or fewer is centred as one line without a trailing
				// line break.
				strRcptBuffer
						.append(misc.getPrintLPAD(promotionalMessage, 24 + (promotionalMessage.length() / 2)));
			}

		}

		// Layaway / prepay section.
		if (JLayAway.isLayawayPrint || JFramePrepay.isPrint) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("              LAYAWAY TRANSACTION              ");
			strRcptBuffer.append("\r\n");
			if (JLayAway.isLayawayPrint) {
				datalist = tb.executeQuery(
						"SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description,p.AmountDue FROM prepaidtransactiondetails p INNER JOIN item i ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid WHERE  p.PrepaidTransNumber ='"
								+ escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber()) + "'");
			} else if (JFramePrepay.isPrint) {
				datalist = tb.executeQuery(
						"SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description,p.AmountDue FROM prepaidtransactiondetails p INNER JOIN item i ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid WHERE  p.PrepaidTransNumber ='"
								+ escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber()) + "'");
			}
			double amt = 0;
			String pendingAmount = "0.0";
			Double subTotalLayaway = 0.0;
			String layawayFee = "0.0";
			String totalPaidAmount = "0.0";
			ArrayList datalist1 = null;
			if (JLayAway.isLayawayPrint) {
				datalist1 = new ArrayList<>();
				// A layaway's payments are spread over every POS transaction whose
				// ExchangeTransaction points at the layaway number. Each of their tender rows is
				// collected and summed into totalPaidAmount.
				ArrayList datalist2 = tb.executeQuery(
						"SELECT TransactionNumber FROM postransactions WHERE ExchangeTransaction='" + escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber()) + "'");
				for (int i = 0; i < datalist2.size(); i++) {
					String[] transactionNumberList = (String[]) datalist2.get(i);
					datalist1.addAll(tb.executeQuery(
							"SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm"
									+ " where transactionnumber = '" + escapeSqlLiteral(transactionNumberList[0])
									+ "' and pm.paymodeid= p.paymodeid"));
				}
				if (datalist1 != null) {
					Double pAmt = 0.0;
					for (int i = 0; i < datalist1.size(); i++) {
						String[] paidAmt = (String[]) datalist1.get(i);
						pAmt = pAmt + Double.parseDouble(paidAmt[1]);
					}
					totalPaidAmount = pAmt + "";
				}
			} else if (JFramePrepay.isPrint) {
				datalist1 = JFramePrepay.prepaid.getTxnData();
				if (datalist1 != null) {
					Double pAmt = 0.0;
					for (int i = 0; i < datalist1.size(); i++) {
						String[] paidAmt = (String[]) datalist1.get(i);
						pAmt = pAmt + Double.parseDouble(paidAmt[3]);
					}
					// The total paid for a prepay is the sum of column 3 of the prepaid
					// transaction data plus the prepaid object's own total amount.
					totalPaidAmount = pAmt + (JFramePrepay.prepaid.getTotalAmount()) + "";
				}
			}

			if (datalist != null) {
				for (int i = 0; i < datalist.size(); i++) {
					String[] str = (String[]) datalist.get(i);
					// Column 11 of the layaway item rows is AmountDue. The sum kept in amt covers
					// all items.
					amt = amt + Double.parseDouble(str[11]);
				}
			} else {
				amt = amt + 0.0;
			}

			if (JLayAway.isLayawayPrint) {
				layawayFee = JLayAway.prepaid.getLayAwayFees() + "";
				// Pending amount is the stored total plus the layaway fee, minus everything paid
				// so far. For example, a total of 100, a fee of 5 and payments of 40 leave 65.00
				// pending.
				subTotalLayaway = Double.parseDouble(totalPaidAmount) - JLayAway.prepaid.getLayAwayFees();
				pendingAmount = (Double.parseDouble(posTotalAmount) + JLayAway.prepaid.getLayAwayFees())
						- Double.parseDouble(totalPaidAmount) + "";
			}
			if (JFramePrepay.isPrint) {
				layawayFee = JFramePrepay.prepaid.getLayAwayFees() + "";
				ArrayList datalist2 = tb.executeQuery(
						"select TotalAmount from prepaidtransaction where PrepaidTransNumber='" + escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber()) + "'");
				if (datalist2 != null) {
					// Only the first row of the prepaid total query is read; it is matched by
					// PrepaidTransNumber.
					String totAmt[] = (String[]) datalist2.get(0);

					// For a prepay, the printed total is the stored prepaid TotalAmount minus the
					// layaway fee, so the fee is listed separately. The pending amount adds the
					// fee back before subtracting what was paid.
					posTotalAmount = (Double.parseDouble(totAmt[0]) - Double.parseDouble(layawayFee)) + "";
					pendingAmount = (Double.parseDouble(posTotalAmount) + Double.parseDouble(layawayFee))
							- Double.parseDouble(totalPaidAmount) + "";
				}

			}

			if (!TransactionType.equalsIgnoreCase("2")) {
				if (datalist != null) {
					strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));

					strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
					strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
					strRcptBuffer.append(misc.getPrintLPAD("Paid", 8));
					strRcptBuffer.append("\r\n");

					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						strRcptBuffer.append("Serial Number ");
						strRcptBuffer.append("\r\n");
					}
					strRcptBuffer.append("------------------------------------------------");
					strRcptBuffer.append("\r\n");

					String color = "";
					String isize = "";
					if (!datalist.isEmpty()) {

						size = datalist.size();

						for (int i = 0; i < size; i++) {
							tempArr = (String[]) datalist.get(i);
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
							// Refund receipts skip this item table entirely because of the check
							// above, so this branch does not print.
							if (TransactionType.equals("2")) {
								strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
								strRcptBuffer.append(
										misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
								strRcptBuffer.append(
										misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
							} else {
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
								totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
								_logger.info("Total Item sold is {}", totalItemSold);
								// The Paid column shows the whole amount paid on the layaway
								// against each item, not a per-item share.
								if (JLayAway.isLayawayPrint) {
									Double amtToPush = Double.parseDouble(tempArr[3]) +
											Double.parseDouble(totTax.substring(0)) - Double.parseDouble(tempArr[11]);
									strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
									strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(totalPaidAmount)), 10));
								} else if (JFramePrepay.isPrint) {
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));

									if (JFramePrepay.prepaid != null) {
										// When the prepay fee comes from the customer, the Paid
										// column shows the negated cancellation amount.
										if (JFramePrepay.prepaid.isFeeFromCustomer()) {
											strRcptBuffer.append(misc.getPrintLPAD(
													lDF.format(-(Double.parseDouble(JFramePrepay.prepaid.getCancellationAmount()))), 10));
										} else {
											strRcptBuffer.append(
													misc.getPrintLPAD(lDF.format(Double.parseDouble(totalPaidAmount)), 10));
										}
									} else {
										strRcptBuffer.append(
												misc.getPrintLPAD(lDF.format(Double.parseDouble(totalPaidAmount)), 10));
									}

								}
							}
							strRcptBuffer.append("\r\n");

							color = "";
							isize = "";
							if (tempArr[9] != null) {
								if (tempArr[9].trim().length() != 0) {
									color = tempArr[9];
								}
							}

							if (tempArr[10] != null) {
								if (tempArr[10].trim().length() != 0) {

									isize = tempArr[10];

								}
							}

							isize = isize + '-' + color;

							if ((isize != null) && (isize.trim().length() > 1)) {

								if (isize.indexOf("-") == 0) {
									isize = isize.substring(1);
								}
								if (isize.lastIndexOf("-") == (isize.length() - 1)) {
									isize = isize.substring(0, isize.lastIndexOf("-"));
								}

								strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
								strRcptBuffer.append("\r\n");

							}

							if (tempArr[5] != null) {
								if (!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
									strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
									strRcptBuffer.append("\r\n");
								}
							}

							if (tempArr[7] != null) {
								if (!tempArr[7].toString().equals("")) {
									strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
									strRcptBuffer.append("\r\n");
								}
							}

							itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[11]);

							if (!JFrameExchangeSale.isSerialPrintingChecked) {
								Integer iVal = m.get(tempArr[0]);
								String serialNumber = null;
								if (iVal == null || iVal < 0) {
									m.put(tempArr[0], 0);
									serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);

								} else {
									m.put(tempArr[0], iVal + 1);
									serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
								}

								if (serialNumber != null) {
									strRcptBuffer.append(serialNumber);

								}
								strRcptBuffer.append("\r\n");
							}

						}
					}
				}
			}
			JFrameExchangeSale.isSerialPrintingChecked = false;
			strRcptBuffer.append("------------------------------------------------");
			// The Items line is computed the same way whether or not JFramePrepay.prepaid is set.
			// A tax-exempt prepay sale shows the prepaid object's total instead of total minus
			// tax.
			if (JFramePrepay.prepaid != null) {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("Items", 24));
				if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))),
								24));
					} else {
						if (JLayAway.isLayawayPrint) {
							strRcptBuffer.append(misc
									.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding
											.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
						} else if (JFramePrepay.isPrint) {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(JFramePrepay.prepaid.getTotalAmount()), 24));

						}
					}

				} else {
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))),
								24));
					} else {
						strRcptBuffer.append(
								misc.getPrintLPAD(currency + lDF.format(
										(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax))), 24));
					}

				}

			} else {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("Items", 24));
				if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))),
								24));
					} else {
						if (JLayAway.isLayawayPrint) {
							strRcptBuffer
									.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding
											.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
						} else if (JFramePrepay.isPrint) {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(JFramePrepay.prepaid.getTotalAmount()), 24));

						}
					}

				} else {
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))),
								24));
					} else {
						strRcptBuffer.append(
								misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount) -
										Double.parseDouble(totTax)), 24));
					}
				}
			}

			if (JFramePrepay.isPrint) {
				if (TransactionType.equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Total Paid ", 24));
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("-" + totalPaidAmount)),
									24));
				} else if (!pendingAmount.equals("0.0")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Total Paid ", 24));
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totalPaidAmount)), 24));
				}
				// The layaway fee line appears only when nothing is pending, which is the same
				// text comparison on "0.0".
				if (pendingAmount.equals("0.0")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)), 24));
				}
			} else {

				if (JLayAway.isLayawayPrint) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)), 24));
				} else if (pendingAmount.equals("0.0")) {

					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)), 24));
				}
			}

			if (JFramePrepay.prepaid != null) {
				// The tax lines are skipped for a cancelled prepay. Otherwise the same sign rules
				// as the main receipt apply.
				if (!JFramePrepay.prepaid.isIscancelPay()) {
					if (taxExempt.trim().equalsIgnoreCase("1")) {
						if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {

							strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
							if (TransactionType.equals("2")) {
								strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
										+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
										24));
							} else {
								strRcptBuffer.append(misc
										.getPrintLPAD(
												currency + lDF.format(Double
														.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
												24));
							}

						} else {
							strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
							if (TransactionType.equals("2")) {
								strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
										+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
										24));
							} else {
								strRcptBuffer.append(misc
										.getPrintLPAD(
												currency + lDF.format(Double
														.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
												24));
							}
						}
					} else {
						strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
						if (TransactionType.equals("2")) {
							if (totTax != null && totTax.contains("-")) {
								strRcptBuffer.append(misc.getPrintLPAD(
										currency + lDF.format(Double.parseDouble(totTax.substring(0))),
										24));
							} else {
								strRcptBuffer.append(misc.getPrintLPAD(
										currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))),
										24));
							}
						} else {

							if (totTax != null && totTax.contains("-")) {
								strRcptBuffer.append(
										misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
							} else if (JLayAway.isLayawayPrint || JFramePrepay.isPrint) {
								if (totTax != null) {
									strRcptBuffer
											.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)),
													24));
								}
							}
						}
					}
				}

			} else if (JLayAway.prepaid != null) {
				if (taxExempt.trim().equalsIgnoreCase("1")) {
					if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {

						strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
						if (TransactionType.equals("2")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
									+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
									24));
						}

					} else {
						strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
						if (TransactionType.equals("2")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
									+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
									24));
						}
					}
				} else {
					strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
					if (TransactionType.equals("2")) {
						if (totTax != null && totTax.contains("-")) {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
						}
					} else {

						if (totTax != null && totTax.contains("-")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
						} else if (JLayAway.isLayawayPrint || JFramePrepay.isPrint) {
							if (totTax != null) {
								strRcptBuffer
										.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
							}
						}
					}
				}
			}

			if (JFramePrepay.prepaid != null) {
				if (!JFramePrepay.prepaid.isIscancelPay()) {

					// A prepay refund prints the total without the fee. The other prepay totals
					// add the layaway fee back unless the fee comes from the customer.
					if (JFramePrepay.isPrint && TransactionType.equals("2")) {
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
						strRcptBuffer.append(misc
								.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));

					} else if (JFramePrepay.prepaid != null) {
						if (!JFramePrepay.prepaid.isFeeFromCustomer()) {
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
							strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)
									+ Double.parseDouble(layawayFee)), 24));
						}

					} else {
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)
								+ Double.parseDouble(layawayFee)), 24));

					}
				}
			}

			// The pending amount is shown for sales unless the prepay fee comes from the customer.
			// Refunds and customer-paid fees get the fee and refund breakdown instead, which reads
			// JFramePrepay.prepaid.
			if (!TransactionType.equals("2")
					&& (JFramePrepay.prepaid == null || !JFramePrepay.prepaid.isFeeFromCustomer())) {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("PENDING AMOUNT DUE ", 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(pendingAmount)), 24));
			} else {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("LAYAWAY FEE ", 24));
				String layAwayStr = JFramePrepay.prepaid.getLayAwayFees() + "";
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layAwayStr)), 24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("CANCELLATION FEE ", 24));
				String cancellationStr = JFramePrepay.prepaid.getCancelFee() + "";
				strRcptBuffer
						.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(cancellationStr)), 24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("AMOUNT ", 24));
				Double refundAmount = 0.0;
				Double totalPaidAmt = Double.parseDouble(totalPaidAmount);
				// On a cancelled prepay, the customer keeps what was paid minus the layaway and
				// cancellation fees. The amount is negated so it prints as money going back. For
				// example, a payment of 50 with a fee of 5 and a cancellation fee of 10 prints
				// -35.00.
				Double amountToCust = (JFramePrepay.prepaid.getLayAwayFees())
						+ Double.parseDouble(JFramePrepay.prepaid.getCancelFee());
				refundAmount = (totalPaidAmt - amountToCust);
				refundAmount = -refundAmount;
				String amtToRet = refundAmount + "";
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtToRet)), 24));
			}
		}
		// Ordinary sales and refunds end with the store footers and a signature line. The
		// split-tender credit state is cleared here once its change amount has been printed.
		if (!JLayAway.isLayawayPrint && !JFramePrepay.isPrint) {
			if (TransactionType.equals("2")) {

				if (JFrameCashSale.fromSplitTender && JFrameCashSale.isCreditPaymode) {
					JFrameCashSale.isCreditPaymode = false;
					JFrameCashSale.fromSplitTender = false;
					JFrameCashSale.changeAmt = "0.0";

				} else if (JFrameCashSale.isCreditPaymode) {
				}
			}

			else {
				// On a sale, the split-tender state is cleared only when a positive change amount
				// was carried from the cash sale screen.
				if (JFrameCashSale.fromSplitTender && JFrameCashSale.isCreditPaymode
						&& Double.parseDouble(JFrameCashSale.changeAmt) > 0) {
					JFrameCashSale.isCreditPaymode = false;
					JFrameCashSale.fromSplitTender = false;
					JFrameCashSale.changeAmt = "0.0";

				} else if (JFrameCashSale.isCreditPaymode) {
				}
			}

			strRcptBuffer.append("\r\n");
			if (footer1 != null && footer1.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer2 != null && footer2.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
				strRcptBuffer.append("\r\n");
			}

			if (footer3 != null && footer3.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
				strRcptBuffer.append("\r\n");
			}

			if (footer4 != null && footer4.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
				strRcptBuffer.append("\r\n");
			}

			if (footer5 != null && footer5.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));

			}

			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Signature : _________________________ ");
			strRcptBuffer.append("\r\n");
		} else {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Layaway Disclaimer:");
			strRcptBuffer.append("\r\n\r\n");
			// The disclaimer text is wrapped at word boundaries into lines of at most 48 characters.
			if (JLayAway.isLayawayPrint) {
				String receiptLangeusge = JLayAway.prepaid.getReceiptLanguage();
				if (receiptLangeusge != null) {
					if (receiptLangeusge.length() > 48) {
						boolean check = true;
						boolean lastLine = false;
						int totalLength = receiptLangeusge.length();

						int lastLength = 48;
						int startLength = 0;

						int looptime = totalLength / 48;

						while (check) {

							if (lastLine) {
								check = false;
							}
							String subString = receiptLangeusge.substring(startLength, lastLength);
							String subStringToPrint = "";

							if (subString.lastIndexOf(" ") != -1) {

								lastLength = startLength + subString.lastIndexOf(" ");
								subStringToPrint = receiptLangeusge.substring(startLength, lastLength);
							} else
								subStringToPrint = subString;

							startLength = lastLength + 1;
							if (startLength >= totalLength)
								check = false;

							lastLength = lastLength + 48;

							// Once the window reaches the end, the next pass is marked as the last
							// one and the loop ends after printing it.
							if (lastLength >= receiptLangeusge.length()) {
								lastLength = receiptLangeusge.length();
								lastLine = true;
							}

							strRcptBuffer
									.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
							strRcptBuffer.append("\r\n");

						}
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(receiptLangeusge, 24 + receiptLangeusge.length() / 2));

					}
				}

			} else if (JFramePrepay.isPrint) {
				String receiptLangeusge = JFramePrepay.prepaid.getReceiptLanguage();
				if (receiptLangeusge != null) {
					if (receiptLangeusge != null) {
						if (receiptLangeusge.length() > 48) {
							boolean check = true;
							boolean lastLine = false;
							int totalLength = receiptLangeusge.length();

							int lastLength = 48;
							int startLength = 0;

							int looptime = totalLength / 48;

							while (check) {

								if (lastLine) {
									check = false;
								}
								String subString = receiptLangeusge.substring(startLength, lastLength);
								String subStringToPrint = "";

								if (subString.lastIndexOf(" ") != -1) {

									lastLength = startLength + subString.lastIndexOf(" ");
									subStringToPrint = receiptLangeusge.substring(startLength, lastLength);
								} else
									subStringToPrint = subString;

								startLength = lastLength + 1;
								if (startLength >= totalLength)
									check = false;

								lastLength = lastLength + 48;

								if (lastLength >= receiptLangeusge.length()) {
									lastLength = receiptLangeusge.length();
									lastLine = true;
								}

								strRcptBuffer
										.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
								strRcptBuffer.append("\r\n");

							}
						} else {
							strRcptBuffer
									.append(misc.getPrintLPAD(receiptLangeusge, 24 + receiptLangeusge.length() / 2));
						}
					}
				}
			}

			if (TransactionType.equals("2")) {

				if (JFrameCashSale.isCreditPaymode) {
				}
			}

			else {

				if (JFrameCashSale.isCreditPaymode && (Double.parseDouble(amtChanged) > 0)) {
				}
			}

			strRcptBuffer.append("\r\n");
			if (footer1 != null && footer1.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer2 != null && footer2.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer3 != null && footer3.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer4 != null && footer4.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer5 != null && footer5.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));

			}

			strRcptBuffer.append("\r\n\r\n");
			strRcptBuffer.append("Signature : _________________________ ");
			strRcptBuffer.append("\r\n");
			// The prepay print flag is cleared so that the next receipt goes back to the ordinary
			// item and total layout.
			JFramePrepay.isPrint = false;
		}

		String receipt = strRcptBuffer.toString();
		getLogger().debug(receipt);
		getLogger().info(receipt);
		// The receipt text is logged at both debug and info level before the store credit receipt
		// state is reset and the text is returned.
		resetStoreCreditReceipt();
		return receipt;

	}

	/**
	 * Escapes a value for use inside a single-quoted SQL string literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// A null value comes back as null. String concatenation in the callers then puts the four
		// letters null between the quotes.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are doubled. The quote step adds only quotes, so
		// nothing it produces is escaped a second time. For example, O'Brien becomes O''Brien, and
		// a\'b becomes a\\''b. Every query in this class wraps the result in single quotes, so the
		// value has to stay inside one literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
