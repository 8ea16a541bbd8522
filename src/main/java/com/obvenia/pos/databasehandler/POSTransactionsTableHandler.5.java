package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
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
	 * Builds the customer-copy receipt text for one transaction as CRLF-separated lines laid out
	 * for a 48-character width, reading store, transaction, item, tender and savings data from the
	 * central tables. pIsRePrint adds a re-print banner at the top.
	 */
	public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy,
			boolean pIsRePrint) {
		String description = "", firstName = "", lastName = "",
				posTotalAmount="", fixDiscount="", subTotal="", totTax="", totDiscount="", amtTendered="", amtChanged="", footer1="",
				footer2="", footer3="",footer4="",footer5="", promotionalMessage="", TransactionType="", taxExempt="", lUserComment="",CustomerId=null;
		Miscellaneous misc = null;
		String transactionNumber="";
		String creditAmount = "";
		misc = Miscellaneous.getInstance();
		boolean gift = false;

		DecimalFormat lDF = new DecimalFormat("#########0.00");

		// transaction number escaped for use inside SQL string literals
		String sqlTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

		StringBuffer strRcptBuffer = new StringBuffer("");
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		double totalItemSold = 0.0;
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		// Training mode puts a banner at the top so the receipt cannot be mistaken for a live one.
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
		strRcptBuffer.append("                 CUSTOMER COPY                 ");
		strRcptBuffer.append("\r\n");
		TableHandler tb = TableHandler.getInstance(JNDI_CENTRAL, "PosTables");
		ArrayList<String> listCustomerName;
		try {
			// The customer list is read as first name at index 0 and last name at index 1. Any
			// exception is logged and both names stay empty.
			listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);
			if (listCustomerName != null && listCustomerName.size() > 0) {
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}

		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
		ArrayList datalist = null;
		datalist = tb
				.executeQuery(
						"SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 "
								+ ",footerline5,PromotionalMessage " + "FROM store");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;

			// Each store row appends its header lines again, and the footers and promotional
			// message are overwritten on each row, so the last row's footers win.
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				// store header lines, centred on the receipt
				if (tempArr[0] != null && tempArr[0].length() > 0) {
					strRcptBuffer.append("\r\n");
					// The width is 24 plus half the text length, so the text sits around the
					// middle of the 48-character line. For example, a 10-character header gives a
					// width of 29. The footers and the promotional message use the same rule.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + (tempArr[0].length()) / 2));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[1] != null && tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + (tempArr[1].length()) / 2));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[2] != null && tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + (tempArr[2].length()) / 2));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[3] != null && tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + (tempArr[3].length()) / 2));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[4] != null && tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + (tempArr[4].length()) / 2));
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
		ArrayList empList = tb
				.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM "
						+ "postransactions WHERE TransactionNumber='" + sqlTransid + "')");
		// When the employee lookup returns null, the second query is used. It prints an empty
		// employee name and has no employee join condition.
		if (empList != null) {
			datalist = tb
					.executeQuery(
							"select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
									+ "round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0),2) AmtPaid, "
									+ "round(p.totaltax,2) tax, "
									+ "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, "
									+ "m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + "
									+ "p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode "
									+ "from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and "
									+ "r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = "
									+ "'" + sqlTransid + "'");
		} else {
			datalist = tb
					.executeQuery(
							"select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
									+ "round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0),2) AmtPaid, "
									+ "round(p.totaltax,2) tax, "
									+ "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, "
									+ "m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + "
									+ "p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode "
									+ "from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and "
									+ "r.storeid = s.storeID and "
									+ "p.transactionnumber = " + "'" + sqlTransid + "'");
		}

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			// If several rows come back, the totals and header lines of the last row are the ones
			// used for the rest of the receipt.
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Transaction type "2" is printed as a refund, and the later sections negate
				// amounts for it. Any other type prints as a sale.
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
				transactionNumber=tempArr[2];
				// This writes a static field, so the refund screen sees the number of the last
				// receipt built.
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


				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// A null or blank change amount becomes "0" so the later parseDouble calls have a
				// number.
				amtChanged = (tempArr[15] != null) && (tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";
				payModeID = tempArr[16];
			}
		}

		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0.0;
		datalist = tb
				.executeQuery(
						"SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description "
								+ "FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left "
								+ "outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = " + "'"
								+ sqlTransid + "'");
		// The map counts how many rows of each UPC have been printed so far. The first row of a
		// UPC asks for serial index 0, the next for 1, and so on, so repeated items get distinct
		// serials.
		Map<String, Integer> m = new HashMap<String, Integer>();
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
				String[] tempArr = null;

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);

					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					String color = tempArr[9]!= null && tempArr[9].trim().length() != 0 ? tempArr[9] : "";
					String isize = tempArr[10] != null && tempArr[10].trim().length() != 0 ? tempArr[10] : "";
					// The line is built as "size-color", and the dashes are trimmed below. For
					// example, an empty size with color "Red" gives "-Red", which prints as "Red".
					// With both empty, the value is just "-", and the length check skips it.
					isize = isize + "-" + color;

					// Fee rows carry the marker "FEEID" instead of a UPC. The marker is replaced
					// with the logical name of the first fee found for the transaction, and it
					// also becomes the key in the serial map.
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb
								.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f "
										+ " WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND "
										+ "p.TransactionNumber=" + "'" + sqlTransid + "'");
						if (feeList != null && feeList.size() > 0) {
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}

					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));

					// Refund lines prefix "-" to the quantity, rate and line total text. Only
					// non-refund lines add to the items-sold count.
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(("-" + tempArr[3]))), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(("-" + tempArr[4]))), 10));
						_logger.info("Total Item sold is {}", totalItemSold);

					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold += Double.valueOf(tempArr[2]);
						_logger.info("Total Item sold is {}", totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
					}
					strRcptBuffer.append("\r\n");
					if (isize != null && isize.trim().length()>1) {
						if (isize.indexOf("-") == 0)
							isize = isize.substring(1);

						if (isize.lastIndexOf("-") == (isize.length() - 1))
							isize = isize.substring(0, (isize.lastIndexOf("-")));

						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");
					}

					// The discount line is printed only when it has a description and its amount
					// is not "0.00". The SQL rounding to 2 decimals makes that string comparison
					// work.
					if (tempArr[5] != null && !(tempArr[5].toString().equals("")) && !tempArr[6].trim().equals("0.00")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));

						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}

					if (tempArr[7] != null && !(tempArr[7].toString().equals(""))) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));

						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}

					itemsubTotal += Double.parseDouble(tempArr[4]);
					// serial number of each sold unit, counted per UPC
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal != null && iVal >= 0) {
							m.put(tempArr[0], iVal + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
						} else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
						}
						if (serialNumber != null)
							strRcptBuffer.append(serialNumber);

						strRcptBuffer.append("\r\n");
					}
				}
			}
		}

		// The static flag is cleared after every receipt, so the next receipt prints serial
		// numbers unless a screen sets the flag again.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

		// tax exempt transactions show the total without the tax
		if ((taxExempt != null) && (taxExempt.trim().equalsIgnoreCase("1"))) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble((posTotalAmount))), 24));
			} else {
				strRcptBuffer
						.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
			}
		} else {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(
						misc.getPrintLPAD(
								currency + "-"
										+ rounding.doubleToString(
												Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)),
								24));
			} else {
				if (posTotalAmount != null && !posTotalAmount.equals(""))
					strRcptBuffer.append(misc.getPrintLPAD(currency + (rounding
							.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax))), 24));
			}
		}

		strRcptBuffer.append("\r\n");
		// Both branches print the same "Tax Exempt" line. Tax is shown as an absolute value, with
		// a "-" prefix on refunds.
		if ((taxExempt.trim().equalsIgnoreCase("1"))) {
			if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				}
				strRcptBuffer.append("\r\n");
			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				}
				strRcptBuffer.append("\r\n");
			}

		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if (TransactionType.equals("2")) {
				// On a refund, tax that is already negative prints as is, and positive tax gets a
				// "-" prefix, so the printed value is always negative.
				if (totTax != null && totTax.contains("-"))
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
			} else {
				if (totTax != null && !totTax.equals(""))
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
			}
			strRcptBuffer.append("\r\n");
		}

		// A coupon line appears only when the fixed discount is not "0.00".
		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));

			strRcptBuffer.append("\r\n");
		}

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		}
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
		}
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		/* Split Tender */
		datalist = tb
				.executeQuery(
						"SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = "
								+ "'" + sqlTransid + "' and pm.paymodeid= p.paymodeid");

		// tendered amount, zero when none was recorded
		String amtTend = amtTendered != null && (amtTendered.trim().length() > 0) ? amtTendered : "0.00" ;
		double amtCoupon = 0.0, amtSum = 0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				// Split tenders are reordered to follow this list, with rows of one mode keeping
				// their query order. A tender whose description matches none of these names is
				// left off the receipt. On refunds, coupon amounts are forced negative.
				String[] payMode = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla", "Layaway",
						"Store Credit" };
				int size = datalist.size();
				String[] tempArr = null;
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				// order the tenders by pay mode; coupons are shown negative on refunds
				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);

						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								if (tempArr[1].startsWith("-"))
									tempList.add(new String[] { tempArr[0], tempArr[1] });
								else
									tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
							} else
								tempList.add(new String[] { tempArr[0], tempArr[1] });
						} else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon"))
							tempList.add(tempArr);
					}
				}
				datalist = tempList;
				Double amountToPay = 0.0;
				for (String[] strings : tempList) {
					amountToPay += Double.parseDouble(strings[1]);
				}
				// creditAmount holds the absolute value of the summed tenders.
				if (amountToPay < 0.0)
					creditAmount = -amountToPay + "";
				else
					creditAmount = amountToPay + "";

				size = datalist.size();
				String changedTenderedAmount[] = new String[tempList.size()];
				double tempTenderedAmt = 0.0;
				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = tempList.get(j)[1];
					tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
				}

				for (int i = 0; i < size; i++) {

					tempArr = (String[]) datalist.get(i);
					// amtSum totals every tender except Cash and Dwolla. On refunds it is added to
					// the change for pay modes 6, 2, 3 and 5.
					if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla"))
						amtSum = amtSum + Double.parseDouble(tempArr[1]);

					if (tempArr[0] != null) {
						// Because && binds tighter than ||, Cash always gets an "Amount Tendered"
						// line before it, and Dwolla gets one only when the tendered amount is
						// above zero.
						if (tempArr[0].equals("Cash")
								|| tempArr[0].equals("Dwolla") && (Double.parseDouble(amtTend) > 0)) {
							strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
							String amountTenderedstr = (amtTend != null) && (amtTend.trim().length() != 0) ? amtTend.trim()
									: "0.0";
							double amtTendereddouble = Double.parseDouble(amountTenderedstr);
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format((amtTend != null && (amtTend.trim().length() > 0)) ? amtTendereddouble : "0.00"),
									24));
							strRcptBuffer.append("\r\n");
						}

						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));


						strRcptBuffer.append("\r\n");
					}
				}

				if (TransactionType.equalsIgnoreCase("2")) {
					if (payModeID.equals("4"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					else if (payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3")
							|| payModeID.equals("5"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
					else
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
				} else if (payModeID.equals("4")) {
					amtChanged = String.valueOf(Double.parseDouble(amtChanged));
				}
			}
		} else if (amtTendered != null && amtTendered.length() > 0) {
			if (Float.valueOf(amtTendered) > 0) {
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)),
							23));
				} else {
					strRcptBuffer
							.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
				}


				strRcptBuffer.append("\r\n");
			}
		}

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A zero or missing change is printed as 0.00, still with the "-" prefix on refunds.
		if ((amtChanged != null) && (Double.parseDouble(amtChanged) != 0)) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
			}
		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
			}
		}

		strRcptBuffer.append("\r\n");

		/* End Split Tender */

		strRcptBuffer.append("\r\n");

		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer,lUserComment, TransactionType);

		// ------------ Begin Total Saving -----------------------------

		if (TransactionType.trim().equals("1")) {
			datalist = tb.executeQuery(
					"SELECT round(savings,2) savings FROM postransactions where transactionnumber = " + "'" + sqlTransid + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc += Math.abs(amtCoupon);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency + df.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n");
					strRcptBuffer.append("\n");
				}
			}
		}
		// ---------------------- End Total Saving ---------------------------------------------
		if (TransactionType.equals("2")) {
			if (JFrameCashSale.isCreditPaymode) {
				strRcptBuffer.append("\r\n");
			}
		} else {
			if (JFrameCashSale.isCreditPaymode && (Double.parseDouble(amtChanged) > 0)) {
				}
		}


		strRcptBuffer.append("\r\n");

		if (footer1 != null && footer1.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + (footer1.length()) / 2));
			strRcptBuffer.append("\r\n");
		}


		if (footer2 != null && footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + (footer2.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer3 != null && footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + (footer3.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer4 != null && footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + (footer4.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer5 != null && footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + (footer5.length()) / 2));
		}
		strRcptBuffer.append("\r\n\r\n");

		/* the promotional message is wrapped at spaces into centred lines of at most 48 characters */
		String subStringToPrint = "";
		if (promotionalMessage != null && promotionalMessage.length() > 0) {


			int totalLength,lastLength ;
			int length = promotionalMessage.length();
			// A trailing space is added so the last word of the message can also be found as a
			// break point by lastIndexOf(" ").
			char lastchr = promotionalMessage.charAt(length - 1);
			if (lastchr != ' ') {
				promotionalMessage = promotionalMessage + " ";
			}
			totalLength = promotionalMessage.length();

			boolean check = false;
			boolean lastLine = false;
			int startLength = 0;
			lastLength = 48;
			int looptime = totalLength / 48;
			String remainingValue = "";
			if (promotionalMessage.length() > 48) {
				check = true;
				while (check) {
					if (lastLine) {
						check = false;
					}
					// Each pass takes a window of up to 48 characters from startLength and cuts it
					// at its last space, and the next line starts just after that space. For
					// example, a 60-character message with its last in-window space at 40 prints
					// characters 0 to 39. It then starts at 41, and the window end becomes 88,
					// capped to 60.
					String subString = promotionalMessage.substring(startLength, lastLength);
					System.out.println("last index is : " + subString.lastIndexOf(" "));
					if (subString.lastIndexOf(" ") != -1) {
						lastLength = startLength + (subString.lastIndexOf(" "));
						subStringToPrint = (promotionalMessage.substring(startLength, lastLength));
					} else {
						// A window with no space is printed whole.
						subStringToPrint = subString;
					}
					remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
					System.out.println("Print statement upto Space . " + subStringToPrint);
					startLength = lastLength + 1;
					// The loop stops once the start passes the end of the message, or one pass
					// after the last window reaches the end with nothing remaining.
					if (startLength >= totalLength) {
						check = false;
					}
					lastLength = lastLength + (48);
					if (lastLength >= promotionalMessage.length()) {
						lastLength = promotionalMessage.length();
					}

					if ((lastLength >= promotionalMessage.length()) && (remainingValue.equalsIgnoreCase(""))) {
						lastLength = promotionalMessage.length();
						lastLine = true;
					}

					// Newlines inside a wrapped piece are split out so that each part is centred
					// on its own line.
					if (subStringToPrint.contains("\n")) {
						String[] array = subStringToPrint.split("\n");
						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + (array[i].length()) / 2));
							strRcptBuffer.append("\r\n");
						}
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + (subStringToPrint.length()) / 2));
						strRcptBuffer.append("\r\n");
					}
				}
			} else {
				// Messages of 48 characters or fewer, counting the added trailing space, are
				// printed centred as one line without wrapping.
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + (promotionalMessage.length()) / 2));
			}
		}
		System.out.println(strRcptBuffer.toString());
		getLogger().debug(strRcptBuffer.toString());
		// Store-credit receipt state is reset after every receipt is built, before the text is
		// returned.
		resetStoreCreditReceipt();
		return strRcptBuffer.toString();
	}

}
