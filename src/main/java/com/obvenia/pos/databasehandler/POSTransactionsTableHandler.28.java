package com.obvenia.pos.databasehandler;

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
    DecimalFormat lDF = new DecimalFormat("#########0.00");
    String firstName = "";
    String lastName = "";
    String posTotalAmount = "";
    String fixDiscount = "";
    String subTotal = "";
    String totTax = "";
    String totDiscount = "";
    String amtTendered = "";
    String amtChanged = "";
    String TransactionType = "";
    String taxExempt = "";
    String lUserComment = "";
   
    Miscellaneous misc =null;
    StringBuffer strRcptBuffer = new StringBuffer("");
    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");

    ArrayList datalist = null;
    ItemTableHandler itemTableHandler = new ItemTableHandler();
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    // Builds the printable receipt text for a split-tender transaction: item lines, totals,
    // tax, tender breakdown and card or gift details.
    public String getReceiptStringForSplitTransaction(String transid,String referenceDocumentNumber,double taxExemptCpy, boolean pIsRePrint, String strGiftCardBalance,boolean flagPreventVerification,String payCardType) {
        boolean gift = false;
        boolean creditValidationFlag = true;
        boolean customercopyflag = false;

        double itemsubTotal = 0.0;
        double totalDisc = 0.0;
        double totalItemSold = 0.0;
        
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        
        getHeaderSection(pIsRePrint,transid);
        String paymodeid="";
        datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, " +
                "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, " +
                "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments,"
                + " if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid " +
                "and r.storeid = s.storeID and p.EmployeeID = u.employeeID " +
                "and p.transactionnumber = '" + transid + "'");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[12] != null && tempArr[12].equals("2")) {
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
                posTotalAmount = tempArr[8];
                fixDiscount = tempArr[10];
                subTotal = tempArr[11];
                totTax = tempArr[6];
                totDiscount = tempArr[7];
                amtTendered = tempArr[5];
                TransactionType = tempArr[12];
                taxExempt = tempArr[13];
                lUserComment = tempArr[14];
                amtChanged = tempArr[15] != null && tempArr[15].trim().length() > 0 ? tempArr[15].trim() : "0";
                paymodeid = tempArr[16];

            }

        }

        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        Map<String,Integer> m =new HashMap<String,Integer>();
        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),"
							+ "ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),"
							+ "ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description "
							+ "FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on "
							+ "p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid "
							+ "left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid "
							+ "where  p.transactionnumber = '" + transid + "'");

    	if ( datalist != null ) {
		strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
		strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
		strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
		strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
		strRcptBuffer.append("\r\n");
		if(!JFrameExchangeSale.isSerialPrintingChecked){
			strRcptBuffer.append(
				"Serial Number " );
			strRcptBuffer.append("\r\n");
		}
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if (!datalist.isEmpty() ) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
				strRcptBuffer.append("\r\n");
				if (tempArr[0].equalsIgnoreCase("FEEID")) {
					ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='" + transid + "'");
					if (feeList != null && feeList.size() > 0) {
						String[] feeArr = (String[]) feeList.get(0);
						tempArr[0] = feeArr[0];
					}
				}
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
				if (TransactionType.equalsIgnoreCase("2")) {
					strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
					totalItemSold += Double.parseDouble(tempArr[2]);
					_logger.info("Total Item sold is {}", totalItemSold);
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
				}
				strRcptBuffer.append("\r\n");
				//Add color and size details
				String color = (tempArr[9] != null && tempArr[9].trim().length() != 0) ? tempArr[9] : "";
				String isize = (tempArr[10] != null && tempArr[10].trim().length() != 0) ? tempArr[10] : "";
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
				if (tempArr[5] != null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
					strRcptBuffer.append("\r\n");
				}
				itemsubTotal += Double.parseDouble(tempArr[4]);
				if(!JFrameExchangeSale.isSerialPrintingChecked){
					Integer iVal = m.get(tempArr[0]);
					String serialNumber = null;
					if(iVal !=null && iVal >= 0){
						m.put(tempArr[0],iVal+1);
						serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid,iVal+1);
					}else{
						m.put(tempArr[0],0);
						serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid,0);
					}
					if (serialNumber !=null) {
						strRcptBuffer.append(serialNumber);
					}
				strRcptBuffer.append("\r\n");
				}
			}
		}
        }
        JFrameExchangeSale.isSerialPrintingChecked=false;
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");  
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
    		if (TransactionType.equals("2")) {
    			strRcptBuffer.append(misc.getPrintLPAD(
    					currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
    		} else {
    			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
    		}
    	} else {
    		if (TransactionType.equals("2")) {
    			strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
    					+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)))), 24));
    		} else {
    			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
    		}
    	}
    	strRcptBuffer.append("\r\n");
    	if (taxExempt.trim().equalsIgnoreCase("1")) {
    		if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
    			strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
    			if (TransactionType.equals("2")) {
    				strRcptBuffer.append(misc.getPrintLPAD(
    						currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
    			} else {
    				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
    			}
    			strRcptBuffer.append("\r\n");
    		} else {
    			strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
    			if (TransactionType.equals("2")) {
    				strRcptBuffer.append(misc.getPrintLPAD(
    						currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
    			} else {
    				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
    			}
    			strRcptBuffer.append("\r\n");
    		}
    	} else {
    		strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
    		if (TransactionType.equals("2")) {
    			if (totTax != null && totTax.contains("-")) {
    				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
    			} else {
    				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
    			}
    		} else {
    			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
    		}
    		strRcptBuffer.append("\r\n");
    	}
        if (!fixDiscount.trim().equals("0.00")) {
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
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + transid + "' and pm.paymodeid= p.paymodeid");
        double amtSum = 0.00;
        double amtCoupon = 0.00;
        if (datalist != null) {
        	if (!datalist.isEmpty() ) {
        		String[] payMode = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit" ,"Dwolla"};
        		int size = datalist.size();
        		String[] tempArr = null;
        		ArrayList<String[]> tempList = new ArrayList<String[]>();
        		for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
        			for (int i = 0; i < size; i++) {
        				tempArr = (String[]) datalist.get(i);
        				if (tempArr[0].equalsIgnoreCase(payMode[lCnt])&& payMode[lCnt].equals("Coupon")) {
        					amtCoupon = Double.parseDouble(tempArr[1]);
        					if (TransactionType.equals("2")) {
        						if (tempArr[1].startsWith("-")) {
        							tempList.add(new String[] { tempArr[0], tempArr[1] });
        						} else {
        							tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
        						}
        					} else {
        						tempList.add(new String[] { tempArr[0], tempArr[1] });
        					}
        				}else if(tempArr[0].equalsIgnoreCase(payMode[lCnt])&& !payMode[lCnt].equals("Coupon")){
        					tempList.add(tempArr);
        				}
        			}
        		}
        		datalist = tempList;
        		size = datalist.size();
        		String[] changedTenderedAmount = new String[tempList.size()];
        		double tempTenderedAmt = 0.00;
        		for (int j = 0; j < tempList.size(); j++) {
        			changedTenderedAmount[j] = ((String[]) tempList.get(j))[1];
        			tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
        		}
        		for (int i = 0; i < size; i++) {
        			tempArr = (String[]) datalist.get(i);
        			// Dwolla is left out of the non-cash sum
        			if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {
        				amtSum += Double.parseDouble(tempArr[1]);
        			}
        			if (tempArr[0] != null) {
        				if (tempArr[0].equals("Cash")&& Double.parseDouble(amtTendered != null	&& amtTendered.trim().length() > 0 ? amtTendered: "0.00")> 0.00) {
        					strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",24));
        					String amountTenderedstr = (amtTendered != null	&& amtTendered.trim().length() > 0 ? amtTendered: "0.0");
    						double amounttenderevalue = Double.parseDouble(amountTenderedstr);
        					strRcptBuffer.append(misc.getPrintLPAD(currency	+ lDF.format(	amtTendered != null	&& amtTendered.trim().length() > 0 ? amounttenderevalue: "0.00"),	24));
        					strRcptBuffer.append("\r\n");
        				}
        				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
        				strRcptBuffer.append(misc.getPrintLPAD(	currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
        				strRcptBuffer.append("\r\n");
        			}
        		}
        		if (TransactionType.equalsIgnoreCase("2")) {
        			if (paymodeid.equals("4")) {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged));
        			} else if (paymodeid.equals("6")|| paymodeid.equals("2") || paymodeid.equals("3")|| paymodeid.equals("5")) {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
        			} else {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged) - amtSum);
        			}
        		} else {
        			if (paymodeid.equals("4")) {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged));
        			} else {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
        			}
        		}
        	}

        } else {
            if (amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0.00) {
                strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
                }
                strRcptBuffer.append("\r\n");
            }
        }

        strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
        if (amtChanged != null && Double.parseDouble(amtChanged) != 0.00) {
        	if (TransactionType.equals("2")) {
        		strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)),	24));
        	} else {
        		strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
        	}
        } else {
        	amtChanged = "0.00";
        	if (TransactionType.equals("2")) {
        		strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)),	24));
        	} else {
        		strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
        	}
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment, TransactionType);
	
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transid + "'");
            if (datalist != null && !datalist.isEmpty()) {
                String lSaving = ((String[]) datalist.get(0))[0];
                double totalDisc1 = Double.parseDouble(lSaving);
                totalDisc = totalDisc1;
                totalDisc = totalDisc + Math.abs(amtCoupon);                
                if (totalDisc > 0.00) {                    
                    strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(totalDisc))), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }
            }
        }

        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + transid + "'");
        if (datalist != null && !datalist.isEmpty() ) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")) {
                    gift = true;
                } else {
                    strRcptBuffer.append("\r\n");
                    if (tempArr[0].equalsIgnoreCase("Cash")) {                       
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }else if (tempArr[0].equalsIgnoreCase("Coupon")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }
                }


                if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));                    
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : " + "************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");
                    if (tempArr[4] == null) {
                        tempArr[4] = "";
                    }
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }

                if (tempArr[0].equalsIgnoreCase("Credit") && payCardType.equalsIgnoreCase("Credit")) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : " + "************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");
                    if (tempArr[4] == null) {
                        tempArr[4] = "";
                    }
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    creditValidationFlag = false;
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Signature : _________________________ ");
                    strRcptBuffer.append("\r\n");                  
                }

                if(gift) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(strGiftCardBalance);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    gift=false;
                }
            }
        }   

        strRcptBuffer.append("\r\n");
        footersection();          
      
        getLogger().debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();
    }

   
}
