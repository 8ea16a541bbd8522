package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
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
    
    private String currency ;
    rounding df = new rounding();
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    /**
     * Builds the printable customer receipt for the given transaction.
     */
    public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String strGiftCardBalance, boolean flagPreventVerification, String payCardType, boolean isLayaway) {
        _logger.info("In logger getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String strGiftCardBalance)");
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
        DecimalFormat lDF = new DecimalFormat("#########0.00");
        boolean gift = false;
        String transactionNumber = "";
        StringBuffer strRcptBuffer = new StringBuffer("");
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        double totalItemSold = 0;
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        // Training mode header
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
        try {
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
            if (listCustomerName != null && listCustomerName.size() > 0) {
                firstName = listCustomerName.get(0).toString();
                lastName = listCustomerName.get(1).toString();
            }
            
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }
        ArrayList datalist = null;
        ArrayList discountList = null;
        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5," +
                "footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0] != null && tempArr[0].length() > 0) {

                    strRcptBuffer.append("\r\n");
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
        strRcptBuffer.append("\r\n");
        String payModeID = ""; 
        ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='" + transid + "')");
        if (empList != null) {
            datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
                    + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid,"
                    + " round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, "
                    + "round(p.totalamount,2) totalAmt, m.description,"
                    + "round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),"
                    + "transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid " +
                    "and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + transid + "'");
        } else {
            datalist = tb.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
                    + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid,"
                    + " round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, "
                    + "m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),"
                    + "transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid "
                    + "and r.storeid = s.storeID and p.transactionnumber = '" + transid + "'");
        }
        if (datalist != null && !datalist.isEmpty()) {

            int size = datalist.size();
            String[] tempArr = null;
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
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
                posTotalAmount = tempArr[8];
                fixDiscount = tempArr[10];
                subTotal = tempArr[11];
                totTax = tempArr[6];
                totDiscount = tempArr[7];
                amtTendered = tempArr[5];
                TransactionType = tempArr[12];
                taxExempt = tempArr[13];
                lUserComment = tempArr[14];
                amtChanged = (tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";
                payModeID=tempArr[16];
            }
        }
        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        double itemsubTotal = 0;
        if (JLayAway.isLayawayPrint) {
            datalist = tb.executeQuery("SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),"
                    + "ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description "
                    + "FROM prepaidtransactiondetails p INNER JOIN item i "
                    + "ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid "
                    + "LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid "
                    + "WHERE  p.PrepaidTransNumber ='" + JLayAway.prepaid.getPrepaidTransNumber() + "'");
            ArrayList PrepaidTaxList = tb.executeQuery("SELECT SUM(pd.TaxAmount),(p.TotalAmount-p.LayawayFees) FROM prepaidtransaction p,prepaidtransactiondetails pd "
                    + "WHERE p.PrepaidTransNumber='" + JLayAway.prepaid.getPrepaidTransNumber() + "'"
                    + " AND p.PrepaidTransNumber=pd.PrepaidTransNumber"
                    + " GROUP BY p.TotalAmount");
            discountList = tb.executeQuery("SELECT IFNULL(d.Description,'Discount Amount'),ROUND(IFNULL(DiscountAmt,0.00),2),"
                    + "IFNULL(c.description,''),ROUND(IFNULL(p.CouponAmt,0.00),2) FROM prepaidtransactiondetails p LEFT JOIN  discount d "
                    + "ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid WHERE PrepaidTransNumber='" + JLayAway.prepaid.getPrepaidTransNumber() + "'");
            if (JLayAway.prepaid.getPrepaidTransNumber() != null) {
                String[] prepadListTbl = (String[]) PrepaidTaxList.get(0);
                totTax = prepadListTbl[0];
                posTotalAmount = prepadListTbl[1];
            }
            subTotal = "0.0";
            Double tempSubTot = 0.0;
            for (int i = 0; i < datalist.size(); i++) {
                String sub[] = (String[]) datalist.get(i);
                tempSubTot += Double.parseDouble(sub[4]);
            }
            subTotal = tempSubTot + "";
        } else if (JFramePrepay.isPrint) {
            datalist = tb.executeQuery("SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),"
                    + "ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description "
                    + "FROM prepaidtransactiondetails p INNER JOIN item i "
                    + "ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid "
                    + "LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid "
                    + "WHERE  p.PrepaidTransNumber ='" + JFramePrepay.prepaid.getPrepaidTransNumber() + "'");
            ArrayList PrepaidTaxList = tb.executeQuery("SELECT SUM(pd.TaxAmount),(p.TotalAmount-p.LayawayFees) FROM prepaidtransaction p,prepaidtransactiondetails pd "
                    + "WHERE p.PrepaidTransNumber='" + JFramePrepay.prepaid.getPrepaidTransNumber() + "'"
                    + " AND p.PrepaidTransNumber=pd.PrepaidTransNumber"
                    + " GROUP BY p.TotalAmount");
            discountList = tb.executeQuery("SELECT IFNULL(d.Description,'Discount Amount'),ROUND(IFNULL(DiscountAmt,0.00),2),"
                    + "IFNULL(c.description,''),ROUND(IFNULL(p.CouponAmt,0.00),2) FROM prepaidtransactiondetails p LEFT JOIN  discount d "
                    + "ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid WHERE PrepaidTransNumber='" + JFramePrepay.prepaid.getPrepaidTransNumber() + "'");
            if (JFramePrepay.prepaid.getPrepaidTransNumber() != null) {
                String[] prepadListTbl = (String[]) PrepaidTaxList.get(0);
                totTax = prepadListTbl[0];
                posTotalAmount = prepadListTbl[1];
            }
            subTotal = "0.0";
            Double tempSubTot = 0.0;
            for (int i = 0; i < datalist.size(); i++) {
                String sub[] = (String[]) datalist.get(i);
                tempSubTot += Double.parseDouble(sub[4]);
            }
            subTotal = tempSubTot + "";
        } else {
            datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),"
                    + "round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM "
                    + "postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  "
                    + "discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid "
                    + "left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid "
                    + "where  p.transactionnumber = '" + transid + "'");
        }
        Map<String, Integer> m = new HashMap<String, Integer>();
        ItemTableHandler itemTableHandler = new ItemTableHandler();

        if (datalist != null) {
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price" + "(" + currency + ")", 10));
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
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])),10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                         totalItemSold =totalItemSold+Double.parseDouble(tempArr[2]);
                         _logger.info("Total Item sold is {}",totalItemSold);
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }
                    strRcptBuffer.append("\r\n");
                    String color = (tempArr[9] != null && tempArr[9].trim().length() != 0) ? tempArr[9] : "";
                    String isize = (tempArr[10] != null && tempArr[10].trim().length() != 0) ? tempArr[10] : "";
                    isize = isize + "-" + color;
                    if (isize != null && isize.trim().length() > 1) {
                        if (isize.indexOf("-") == 0) {
                            isize = isize.substring(1);
                        }

                        if (isize.lastIndexOf("-") == (isize.length() - 1)) {
                            isize = isize.substring(0, isize.lastIndexOf("-"));

                        }
                        strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
                        strRcptBuffer.append("\r\n");
                    }
                    if (tempArr[5] != null && !tempArr[5].toString().equals("")) {
                        if (!tempArr[6].trim().equals("0.00")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));

                            strRcptBuffer.append("\r\n");
                        }
                    }

                    if (JFramePrepay.isPrint || JLayAway.isLayawayPrint) {
                        if (discountList != null && discountList.size() > 0) {
                            String[] discArr = (String[]) discountList.get(0);
                            if (discArr[0] != null && !discArr[0].toString().equals("")) {
                                if (!discArr[1].trim().equals("0.00")) {
                                    strRcptBuffer.append(misc.getPrintRPAD(discArr[0], 38));
                                    strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(discArr[1])), 10));

                                    strRcptBuffer.append("\r\n");
                                }
                            }
                        }
                    }

                    if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));

                        strRcptBuffer.append("\r\n");
                    }

                    if (JFramePrepay.isPrint || JLayAway.isLayawayPrint) {
                        if (discountList != null && discountList.size() > 0) {
                            String[] discArr = (String[]) discountList.get(0);
                            if (discArr[2] != null && !discArr[2].toString().equals("")) {
                                if (!discArr[3].trim().equals("0.00")) {
                                    strRcptBuffer.append(misc.getPrintRPAD(discArr[2], 38));
                                    strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(discArr[3])), 10));

                                    strRcptBuffer.append("\r\n");
                                }
                            }
                        }
                    }




                    itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);

                    // Serial numbers of repeated items are looked up by their occurrence index
                    if (!JFrameExchangeSale.isSerialPrintingChecked) {
                        Integer iVal = m.get(tempArr[0]);

                        String serialNumber = null;

                        if (iVal == null || iVal < 0) {
                            m.put(tempArr[0], 0);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, m.get(tempArr[0]));

                        } else {
                            m.put(tempArr[0], iVal + 1);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, m.get(tempArr[0]));

                        }


                        if (serialNumber != null) {
                            strRcptBuffer.append(serialNumber);

                        }

                        strRcptBuffer.append("\r\n");
                    }
                }
            }
        }
        JFrameExchangeSale.isSerialPrintingChecked = false;
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
            } else {
                if (JFramePrepay.isPrint) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(subTotal + "")))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
                }
            }

        } else {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));

            } else {
                if (!JFramePrepay.isPrepay) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                }
            }
        }

        strRcptBuffer.append("\r\n");
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                }
                strRcptBuffer.append("\r\n");
            } else {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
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
                if (totTax != null && totTax.contains("-")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                } else if ((JLayAway.isLayawayPrint || JFramePrepay.isPrint) && totTax != null) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                }
            }
            strRcptBuffer.append("\r\n");
        }

        if (fixDiscount != null && !fixDiscount.equals("")) {
            if (!fixDiscount.trim().equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
                strRcptBuffer.append("\r\n");

            }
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
        double amtSum = 0;
        double amtCoupon = 0;
        if (datalist != null) {
            if (!datalist.isEmpty()) {
                // Tender lines are printed in this fixed pay mode order
                String[] payMode = {"Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla"};
                int size = datalist.size();
                String[] tempArr = null;
                ArrayList<String[]> tempList = new ArrayList<String[]>();
                for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
                    for (int i = 0; i < size; i++) {
                        tempArr = (String[]) datalist.get(i);
                        if (tempArr[0].equalsIgnoreCase(payMode[lCnt])) {
                            if (payMode[lCnt].equals("Coupon")) {
                                amtCoupon = Double.parseDouble(tempArr[1]);
                                if (TransactionType.equals("2")) {
                                    if (tempArr[1].startsWith("-")) {
                                        tempList.add(new String[]{tempArr[0], tempArr[1]});
                                    } else {
                                        tempList.add(new String[]{tempArr[0], "-" + tempArr[1]});
                                    }
                                } else {
                                    tempList.add(new String[]{tempArr[0], tempArr[1]});
                                }
                            } else {
                                tempList.add(tempArr);
                            }
                        }
                    }
                }
                datalist = tempList;
                size = datalist.size();

                String[] changedTenderedAmount = new String[tempList.size()];
                double tempTenderedAmt = 0;
                for (int j = 0; j < tempList.size(); j++) {
                    changedTenderedAmount[j] = tempList.get(j)[1];
                    tempTenderedAmt = tempTenderedAmt + Double.parseDouble(changedTenderedAmount[j]);

                }

                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {
                        amtSum += Double.parseDouble(tempArr[1]);
                    }
                    if (tempArr[0] != null) {
                        if (tempArr[0].equals("Cash") && (Double.parseDouble((amtTendered != null && amtTendered.trim().length() > 0) ? amtTendered : "0.00")) > 0) {
                            strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
                            String amountTenderedstr = (amtTendered != null && amtTendered.trim().length() > 0) ? amtTendered : "0.0";
                            double amounttenderevalue = Double.parseDouble(amountTenderedstr);
                            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((amtTendered != null && amtTendered.trim().length() > 0) ? amounttenderevalue : "0.00"), 24));
                            strRcptBuffer.append("\r\n");
                        }

                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                        strRcptBuffer.append("\r\n");
                    }

                }
                if (TransactionType.equalsIgnoreCase("2")||TransactionType.equalsIgnoreCase("2")) {
                    if(payModeID.equals("4")){
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged));
                    }else if(payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")){
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
                    }else{
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged) - amtSum);
                    }
                } else if (TransactionType.equalsIgnoreCase("9")) {
                    if(payModeID.equals("4")){
                if (datalist != null && datalist.size() > 0) {
                    String[] arg = (String[]) datalist.get(0);
                    amtChanged = String.valueOf(Double.parseDouble(amtTendered)-Double.parseDouble(arg[1]));
                 }
                        
                    }else{
                if (datalist != null && datalist.size() > 0) {
                    String[] arg = (String[]) datalist.get(0);
                    amtChanged = String.valueOf(amtSum - Double.parseDouble(arg[1]));
                }
                    }
                    
                } else {
                    if(payModeID.equals("4")){
                    amtChanged = String.valueOf(Double.parseDouble(amtChanged));
                    }else{
                        amtChanged = String.valueOf((Double.parseDouble(amtChanged) + amtSum));
                    }
                }
            }
        } else {
            if (amtTendered != null && amtTendered.length() > 0) {
                if (Float.valueOf(amtTendered) > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
                    }
                    strRcptBuffer.append("\r\n");
                }
            }
        }
        strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
        if (amtChanged != null && Double.parseDouble(amtChanged) != 0) {
            if (TransactionType.equals("2")) {
                if (!JFramePrepay.isPrint) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
                }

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
        strRcptBuffer.append("\r\n");
        strRcptBuffer =  TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment,TransactionType);
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transid + "'");
            if (datalist != null) {
                if (!datalist.isEmpty()) {
                    String lSaving = ((String[]) datalist.get(0))[0];
                    double totalDisc = Double.parseDouble(lSaving);
                    totalDisc = totalDisc + Math.abs(amtCoupon);
                    if (totalDisc > 0) {
                        strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(totalDisc))), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\n\n");
                    }
                }
            }
        }
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + transid + "'");
     if (JFramePrepay.prepaid != null && JFramePrepay.prepaid.isFinalPrint()) {
     if (JFramePrepay.prepaid != null && JFramePrepay.prepaid.getLastBeforeFinalTransNo() != null) {
     datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" +JFramePrepay.prepaid.getLastBeforeFinalTransNo()+ "'");
     }
     JFramePrepay.prepaid.setFinalPrint(false);
     }
     
        if (datalist != null) {

            if (!datalist.isEmpty()) {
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
                        } else if(tempArr[0].equalsIgnoreCase("Coupon")){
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
                        strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
                        strRcptBuffer.append("\r\n");
                        if(tempArr[4]==null){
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
                        strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
                        strRcptBuffer.append("\r\n");
 
                        if(tempArr[4]==null){
                        tempArr[4] = "";
                        
                        }
                        strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                        strRcptBuffer.append("\r\n");
                                              strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                                              strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }

                    if (gift == true) {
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
            int length = promotionalMessage.length();
            char lastchr = promotionalMessage.charAt(length - 1);
            if (lastchr != (char) 32) {
                promotionalMessage = promotionalMessage + " ";
            }
            // Wrap the message at word boundaries into centred 48-column lines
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
                    System.out.println("last index is : " + subString.lastIndexOf(" "));
                    String subStringToPrint = "";
                    if (subString.lastIndexOf(" ") != -1) {
                        lastLength = startLength + subString.lastIndexOf(" ");
                        subStringToPrint = promotionalMessage.substring(startLength, lastLength);
                    } else {
                        subStringToPrint = subString;
                    }
                    remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
                    System.out.println("Print statement upto Space . " + subStringToPrint);
                    startLength = lastLength + 1;
                    if (startLength >= totalLength) {
                        check = false;
                    }

                    lastLength = lastLength + 48;
                    if (lastLength >= promotionalMessage.length()) {
                        lastLength = promotionalMessage.length();
                    }
                    if ((lastLength >= promotionalMessage.length()) && remainingValue.equalsIgnoreCase("")) {
                        lastLength = promotionalMessage.length();
                        lastLine = true;
                    }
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
                strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + promotionalMessage.length() / 2));
            }
        }
        
        if(JLayAway.isLayawayPrint || JFramePrepay.isPrint){
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("              LAYAWAY TRANSACTION              ");
            strRcptBuffer.append("\r\n");
        if(JLayAway.isLayawayPrint){
            datalist = tb.executeQuery("SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),"
                    + "ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description,p.AmountDue FROM prepaidtransactiondetails p INNER JOIN item i "
                    + "ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid "
                    + "LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid "
                    + "WHERE  p.PrepaidTransNumber ='" + JLayAway.prepaid.getPrepaidTransNumber() + "'");
        }else if(JFramePrepay.isPrint){
            datalist = tb.executeQuery("SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),"
                    + "ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description,p.AmountDue FROM prepaidtransactiondetails p INNER JOIN item i "
                    + "ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid "
                    + "LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid "
                    + "WHERE  p.PrepaidTransNumber ='" + JFramePrepay.prepaid.getPrepaidTransNumber() + "'");
        }
            double amt = 0.0;
            String pendingAmount = "0.0";
            Double subTotalLayaway = 0.0;
            String layawayFee = "0.0";
            String totalPaidAmount = "0.0";
            ArrayList datalist1 = null;
            if(JLayAway.isLayawayPrint){
                 datalist1 = new ArrayList();
                ArrayList datalist2 = tb.executeQuery("SELECT TransactionNumber FROM postransactions WHERE ExchangeTransaction='"+JLayAway.prepaid.getPrepaidTransNumber()+"'");
               for(int i =0;i<datalist2.size();i++){
               String transactionNumberList[] = (String[])datalist2.get(i);
                datalist1.addAll(tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + transactionNumberList[0] + "' and pm.paymodeid= p.paymodeid"));
               }
                if(datalist1 != null){
                 Double pAmt = 0.0;
                for (int i = 0; i < datalist1.size(); i++) {
                    String paidAmt[] = (String[]) datalist1.get(i);
                            pAmt += Double.parseDouble(paidAmt[1]);
                    }
                totalPaidAmount = (pAmt+"");
               }
            } else if(JFramePrepay.isPrint){
               datalist1 = JFramePrepay.prepaid.getTxnData();
               if (datalist1 != null) {
                   Double pAmt = 0.0;
                 for (int i = 0; i < datalist1.size(); i++) {
                    String paidAmt[] = (String[]) datalist1.get(i);
                            pAmt += Double.parseDouble(paidAmt[3]);
                    }
                 totalPaidAmount = (pAmt+JFramePrepay.prepaid.getTotalAmount()+"");
                }
                
            }
            if (datalist != null) {
                for (int i = 0; i < datalist.size(); i++) {
                    String str[] = (String[]) datalist.get(i);
                    amt = amt + Double.parseDouble(str[11]);
                }
            } else {
                amt = amt + 0;
            }
            
            if(JLayAway.isLayawayPrint){
                layawayFee = (JLayAway.prepaid.getLayAwayFees())+ "";
                subTotalLayaway = Double.parseDouble(totalPaidAmount)-JLayAway.prepaid.getLayAwayFees();
                pendingAmount = (Double.parseDouble(posTotalAmount) + JLayAway.prepaid.getLayAwayFees())-Double.parseDouble(totalPaidAmount)+"";
            }
            if(JFramePrepay.isPrint){
                 layawayFee = (JFramePrepay.prepaid.getLayAwayFees())+ "";
               ArrayList datalist2 = tb.executeQuery("select TotalAmount from prepaidtransaction where PrepaidTransNumber='"+JFramePrepay.prepaid.getPrepaidTransNumber()+"'");
               if (datalist2 != null) {
                String totAmt[] = (String[]) datalist2.get(0);
                posTotalAmount = Double.parseDouble(totAmt[0])- Double.parseDouble(layawayFee)+"";
                pendingAmount = (Double.parseDouble(posTotalAmount) + Double.parseDouble(layawayFee))-Double.parseDouble(totalPaidAmount)+"";
                 }
            }
            
            if(!TransactionType.equalsIgnoreCase("2") && datalist != null ){
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price" + "(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Paid", 8));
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
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                        if (TransactionType.equals("2")) {
                            strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])),10));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
                        } else {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                            totalItemSold = totalItemSold+Double.parseDouble(tempArr[2]);
                            _logger.info("Total Item sold is {}",totalItemSold);
                            if(JLayAway.isLayawayPrint){
                               Double  consumePaidAmt = Double.parseDouble(tempArr[3])+Double.parseDouble(totTax.substring(0))-Double.parseDouble(tempArr[11]);
                               strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                               strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(totalPaidAmount)), 10));
                            }else if(JFramePrepay.isPrint){
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                                if(JFramePrepay.prepaid != null){
                                if(JFramePrepay.prepaid.isFeeFromCustomer()){
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format(-(Double.parseDouble(JFramePrepay.prepaid.getCancellationAmount()))), 10));
                            }else{
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format((Double.parseDouble(totalPaidAmount))), 10));   
                            }
                        }else{
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format((Double.parseDouble(totalPaidAmount))), 10));
                            }
                            }
                    }
                        strRcptBuffer.append("\r\n");
                        String color = (tempArr[9] != null && tempArr[9].trim().length() != 0) ? tempArr[9] : "";
                        String isize = (tempArr[10] != null && tempArr[10].trim().length() != 0) ? tempArr[10] : "";
                        isize = isize + "-" + color;
                        if (isize != null && isize.trim().length() > 1) {
                            if (isize.indexOf("-") == 0) {
                                isize = isize.substring(1);
                            }

                            if (isize.lastIndexOf("-") == (isize.length() - 1)) {
                                isize = isize.substring(0, isize.lastIndexOf("-"));

                            }
                            strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
                            strRcptBuffer.append("\r\n");
                        }
                        if (tempArr[5] != null && !tempArr[5].toString().equals("")) {
                            if (!tempArr[6].trim().equals("0.00")) {
                                strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));

                                strRcptBuffer.append("\r\n");
                            }
                        }
                        if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));

                            strRcptBuffer.append("\r\n");
                        }

                        itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[11]);

                        // Serial numbers of repeated items are looked up by their occurrence index
                        if (!JFrameExchangeSale.isSerialPrintingChecked) {
                            Integer iVal = m.get(tempArr[0]);

                            String serialNumber = null;

                            if (iVal == null || iVal < 0) {
                                m.put(tempArr[0], 0);
                                serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, m.get(tempArr[0]));

                            } else {
                                m.put(tempArr[0], iVal + 1);
                                serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, m.get(tempArr[0]));

                            }


                            if (serialNumber != null) {
                                strRcptBuffer.append(serialNumber);

                            }

                            strRcptBuffer.append("\r\n");
                        }
                    }
                }
            }
            JFrameExchangeSale.isSerialPrintingChecked = false;
            strRcptBuffer.append("------------------------------------------------");
            if(JFramePrepay.prepaid != null){
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("Items", 24));
            if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                } else {
                    if (JLayAway.isLayawayPrint) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                    } else if (JFramePrepay.isPrint) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((JFramePrepay.prepaid.getTotalAmount())), 24));
                    }
                }

            } else {
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));

                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 24));
                }
            }
            }else{
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append(misc.getPrintRPAD("Items", 24));
            if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                } else {
                    if (JLayAway.isLayawayPrint) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                    } else if (JFramePrepay.isPrint) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((JFramePrepay.prepaid.getTotalAmount())), 24));
                    }
                }

            } else {
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));

                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 24));
                }
            }
            }
            if(JFramePrepay.isPrint){
                if(TransactionType.equals("2")){
                 strRcptBuffer.append("\r\n");
                 strRcptBuffer.append(misc.getPrintRPAD("Total Paid ", 24));
                 strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("-"+totalPaidAmount)),24));
                }else if(!pendingAmount.equals("0.0")){
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("Total Paid ", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totalPaidAmount)),24));
                }
                if(pendingAmount.equals("0.0")){
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)),24));
                }
            } else if(JLayAway.isLayawayPrint){
               strRcptBuffer.append("\r\n");
               strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
               strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)),24));
              }else if(pendingAmount.equals("0.0")){
              strRcptBuffer.append("\r\n");
              strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
              strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)),24));
              }
            if(JFramePrepay.prepaid != null){
                if(!JFramePrepay.prepaid.isIscancelPay()){
            if (taxExempt.trim().equalsIgnoreCase("1")) {
                if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                    strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    }
                } else {
                    strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    }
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
                    if (totTax != null && totTax.contains("-")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    } else if ((JLayAway.isLayawayPrint || JFramePrepay.isPrint) && totTax != null) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    }
                }
            }
              }
            }else if(JLayAway.prepaid != null){
                if (taxExempt.trim().equalsIgnoreCase("1")) {
                if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                    strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    }
                } else {
                    strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    }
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
                    if (totTax != null && totTax.contains("-")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    } else if ((JLayAway.isLayawayPrint || JFramePrepay.isPrint) && totTax != null) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    }
                }
            }
                }
            
          if(JFramePrepay.prepaid != null){
              if(!JFramePrepay.prepaid.isIscancelPay()){
                 if(JFramePrepay.isPrint && TransactionType.equals("2")){
                 strRcptBuffer.append("\r\n");
                 strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
                 strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)),24));
                }else if(JFramePrepay.prepaid != null){
                 if(!JFramePrepay.prepaid.isFeeFromCustomer()){
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
             strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)+ Double.parseDouble(layawayFee)),24));
                 }
                }else{
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)+ Double.parseDouble(layawayFee)),24));    
                }   
              }
            }
            if(!TransactionType.equals("2") && (JFramePrepay.prepaid == null || !JFramePrepay.prepaid.isFeeFromCustomer())){
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append(misc.getPrintRPAD("PENDING AMOUNT DUE ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(pendingAmount)),24));
            }else {
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("LAYAWAY FEE ", 24));
             String layAwayStr = (JFramePrepay.prepaid.getLayAwayFees())+ "";
             strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layAwayStr)),24));
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("CANCELLATION FEE ", 24));
             String cancellationStr = (JFramePrepay.prepaid.getCancelFee())+ "";
             strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(cancellationStr)),24));
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append("------------------------------------------------");
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("AMOUNT ", 24));
             Double refundAmount = 0.0;
             Double totalPaidAmt = Double.parseDouble(totalPaidAmount);
             Double amountToCust =(JFramePrepay.prepaid.getLayAwayFees()+ Double.parseDouble(JFramePrepay.prepaid.getCancelFee()));
             refundAmount = totalPaidAmt - amountToCust;
             refundAmount = -(refundAmount);
             String amtToRet = refundAmount+"";
             strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtToRet)),24));
            }
        }
        strRcptBuffer.append("\r\n\r\n");
     if(JLayAway.isLayawayPrint ||JFramePrepay.isPrint ){
     strRcptBuffer.append("\r\n");
     strRcptBuffer.append("\r\n");
     strRcptBuffer.append("Layaway Disclaimer:");
     strRcptBuffer.append("\r\n");
     strRcptBuffer.append("\r\n");
       if(JLayAway.isLayawayPrint ){
        String receiptLangeusge = JLayAway.prepaid.getReceiptLanguage();
    if( receiptLangeusge != null){
        // Wrap the disclaimer at word boundaries into centred 48-column lines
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
                    } else {
                        subStringToPrint = subString;
                    }

                    startLength = lastLength + 1;
                    if (startLength >= totalLength) {
                        check = false;
                    }

                    lastLength = lastLength + 48;
                    if (lastLength >= receiptLangeusge.length()) {
                        lastLength = receiptLangeusge.length();
                        lastLine = true;
                    }


                    strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                    strRcptBuffer.append("\r\n");
                }
        }else {
                strRcptBuffer.append(misc.getPrintLPAD(receiptLangeusge, 24+receiptLangeusge.length()/2));
            }
    }
     }else if(JFramePrepay.isPrint ){
     
        String receiptLangeusge = JFramePrepay.prepaid.getReceiptLanguage();
    if( receiptLangeusge != null){
     if(receiptLangeusge != null){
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
                    } else {
                        subStringToPrint = subString;
                    }

                    startLength = lastLength + 1;
                    if (startLength >= totalLength) {
                        check = false;
                    }

                    lastLength = lastLength + 48;
                    if (lastLength >= receiptLangeusge.length()) {
                        lastLength = receiptLangeusge.length();
                        lastLine = true;
                    }


                    strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                    strRcptBuffer.append("\r\n");
                }
        }else {
                strRcptBuffer.append(misc.getPrintLPAD(receiptLangeusge, 24+receiptLangeusge.length()/2));
            }
     }
    }
     }
        strRcptBuffer.append("\r\n");
        if (footer1 != null && footer1.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer2 != null &&footer2.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer3 != null &&footer3.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer4 != null &&footer4.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer5 != null && footer5.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Signature : _________________________ ");
        strRcptBuffer.append("\r\n");
        JFramePrepay.isPrint = false;
        }
        String receipt = strRcptBuffer.toString();
       
        getLogger().debug(receipt);
        getLogger().info(receipt);
        return receipt;
    }
}
