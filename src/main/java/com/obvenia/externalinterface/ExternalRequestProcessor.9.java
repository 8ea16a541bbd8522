package com.obvenia.externalinterface;
import java.util.ArrayList;

public class ExternalRequestProcessor {

    // Builds the full transaction XML payload for a single RID.
    private String getAllTransctionDataFromAllTable(String[] sendParamsList, ArrayList posTransactionList, ArrayList transactionPackageItems, ArrayList posTransactionDetail, ArrayList spiltTenderList, ArrayList pcChargeList, ArrayList authNetList) {
        StringBuffer sendBuffer = new StringBuffer();
        sendBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + sendParamsList[2] + "</UNAME><PASS>" + sendParamsList[3] + "</PASS>");
        sendBuffer.append("<MID>" + sendParamsList[5] + "</MID></AUTH><ACTION>" + "consolidateregister" + "</ACTION>");
        sendBuffer.append("<PARAMS><RID>" + sendParamsList[4] + "</RID>" + "<DATA>");
        //postransactions
        sendBuffer.append("<TXNNUM>");
        String[] temp = null;
        if (null != posTransactionList && posTransactionList.size() > 0) {
            for (int i = 0; i < posTransactionList.size(); i++) {
                temp = (String[]) posTransactionList.get(i);
                sendBuffer.append("<LI>");
                //0 transactionNumber
                sendBuffer.append(temp[0]);
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</TXNNUM>");
        //postransactions
        sendBuffer.append("<POSTRANS>");
        if (null != posTransactionList && posTransactionList.size() > 0) {
            for (int i = 0; i < posTransactionList.size(); i++) {
                temp = (String[]) posTransactionList.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("Insert into postransactions(TransactionID,TransactionNumber,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,"
                        + "TotalAmount,AmountPaid,ReferenceDocumentNumber,commission,Royalty,TaxExempt,DiscountReasonID,DiscountAmount,RefundReasonID,Comments,Savings) values('");
                //0 TransactionID
                sendBuffer.append(temp[1] + "','");
                //1 transactionNumber
                sendBuffer.append(temp[0] + "','");
                //2 transactionType
                sendBuffer.append(temp[2] + "','");
                //3 date
                sendBuffer.append(temp[3] + "',");
                //4 remarks
                sendBuffer.append(null == temp[4] || temp[4].trim().length() <= 0 ? null : "'" + temp[4] + "'");
                sendBuffer.append(",");
                //5 customerID
                sendBuffer.append(null == temp[5] || temp[5].trim().length() <= 0 ? null : "'" + temp[5] + "'");
                sendBuffer.append(",'");
                //6 POSID
                sendBuffer.append(temp[6] + "','");
                //7 EmployeeID
                sendBuffer.append(temp[7] + "','");
                //8 PayModeID
                sendBuffer.append(temp[8] + "',");
                //9 TaxID
                sendBuffer.append(null == temp[9] || temp[9].trim().length() <= 0 ? null : ("'" + temp[9] + "'"));
                sendBuffer.append(",");
                //10 TotalTax
                sendBuffer.append(null == temp[10] || temp[10].trim().length() <= 0 ? null : "'" + temp[10] + "'");
                sendBuffer.append(",");
                //11 TotalDiscount
                sendBuffer.append(null == temp[11] || temp[11].trim().length() <= 0 ? null : "'" + temp[11] + "'");
                sendBuffer.append(",");
                //12 TotalAmount
                sendBuffer.append("'" + temp[12] + "',");
                //13 AmountPaid
                sendBuffer.append(null == temp[13] || temp[13].trim().length() <= 0 ? null : "'" + temp[13] + "'");
                sendBuffer.append(",");
                //14 ReferenceDocumentNumber
                sendBuffer.append(null == temp[14] || temp[14].trim().length() <= 0 ? null : ("'" + temp[14] + "'"));
                sendBuffer.append(",");
                //15 commission
                sendBuffer.append(null == temp[15] || temp[15].trim().length() <= 0 ? null : "'" + temp[15] + "'");
                sendBuffer.append(",");
                //16 Royalty
                sendBuffer.append(null == temp[16] || temp[16].trim().length() <= 0 ? null : "'" + temp[16] + "'");
                sendBuffer.append(",");
                //17 TaxExempt
                sendBuffer.append(null == temp[17] || temp[17].trim().length() <= 0 ? null : "'" + temp[17] + "'");
                sendBuffer.append(",");
                //18 DiscountReasonID
                sendBuffer.append(null == temp[18] || temp[18].trim().length() <= 0 ? (0) + "" : "'" + temp[18] + "'");
                sendBuffer.append(",'");
                //19 DiscountAmount
                sendBuffer.append(temp[19] + "',");
                //20 RefundReasonID
                sendBuffer.append(null == temp[20] || temp[20].trim().length() <= 0 ? null : "'" + temp[20] + "'");
                sendBuffer.append(",");
                //21 Comments
                sendBuffer.append(null == temp[21] || temp[21].trim().length() <= 0 ? null : "'" + temp[21] + "'");
                sendBuffer.append(",");
                //22 Savings
                sendBuffer.append(null == temp[22] || temp[22].trim().length() <= 0 ? null : "'" + temp[22] + "'");
                sendBuffer.append(" )");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANS>");
        //postransactionspackageitemdetails
        sendBuffer.append("<POSTRANSPACKDETAILS>");
        if (null != transactionPackageItems && transactionPackageItems.size() > 0) {
            for (int i = 0; i < transactionPackageItems.size(); i++) {
                temp = (String[]) transactionPackageItems.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("Insert into Insert into postransactionspackageitemdetails(TransactionNumber, ItemSrl, ItemID, quantity, Rate, DiscountID, TaxID, Remarks, Discount, Tax, manipulatedRate, packageID, UnitCost) values('");
                //0 transactionNumber
                sendBuffer.append(temp[0] + "','");
                //1 itemSrl,
                sendBuffer.append(temp[1] + "','");
                sendBuffer.append(temp[3] + "','");
                sendBuffer.append(temp[4] + "','");
                sendBuffer.append(temp[5] + "',");
                sendBuffer.append(null != temp[6] ? ("'" + temp[6] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[7] ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[8] ? ("'" + temp[8] + "'") : null);
                sendBuffer.append(",'");
                sendBuffer.append(temp[9] + "',");
                sendBuffer.append(null != temp[10] ? ("'" + temp[10] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",'");
                sendBuffer.append(temp[12] + "','");
                sendBuffer.append(temp[13] + "','");
                sendBuffer.append(temp[14] + "',");
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANSPACKDETAILS>");
        //postransactionsitemdetails
        sendBuffer.append("<POSTRANSDETAILS>");
        if (null != posTransactionDetail && posTransactionDetail.size() > 0) {
            for (int i = 0; i < posTransactionDetail.size(); i++) {
                temp = (String[]) posTransactionDetail.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("Insert into postransactionsitemdetails(TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,CoupanID,CoupanAmt,Tax,UnitCost,Savings) values('");
                //0 transactionNumber
                sendBuffer.append(temp[0] + "','");
                //1 itemSrl,
                sendBuffer.append(temp[1] + "','");
                //2 ItemID,
                sendBuffer.append(temp[2] + "','");
                //3 quantity,
                sendBuffer.append(temp[3] + "',");
                //4 Rate,
                sendBuffer.append(null != temp[4] ? ("'" + temp[4] + "'") : null);
                sendBuffer.append(",");
                //5 DiscountID,
                sendBuffer.append(null != temp[5] ? ("'" + temp[5] + "'") : null);
                sendBuffer.append(",");
                //6 TaxID,
                sendBuffer.append(null != temp[6] ? ("'" + temp[6] + "'") : null);
                sendBuffer.append(",");
                //7 Remarks,
                sendBuffer.append(null != temp[7] ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(",");
                //8 Discount,
                sendBuffer.append(null != temp[8] ? ("'" + temp[8] + "'") : null);
                sendBuffer.append(",");
                //9 CoupanID,
                sendBuffer.append(null != temp[9] ? ("'" + temp[9] + "'") : null);
                sendBuffer.append(",");
                //10 CoupanAmt,
                sendBuffer.append(null != temp[10] ? ("'" + temp[10] + "'") : null);
                sendBuffer.append(",");
                //11 Tax,
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",");
                //12 UnitCost,
                sendBuffer.append(null != temp[12] ? ("'" + temp[12] + "'") : null);
                sendBuffer.append(",");
                //13 Savings
                sendBuffer.append(null != temp[13] ? ("'" + temp[13] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANSDETAILS>");
        //postransactionssplittenderdetails
        sendBuffer.append("<POSTRANSSPTEN>");
        if (null != spiltTenderList && spiltTenderList.size() > 0) {
            for (int i = 0; i < spiltTenderList.size(); i++) {
                temp = (String[]) spiltTenderList.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("Insert into postransactionssplittenderdetails (TransactionNumber,PaymodeID,Amount,ReferenceNumber,AuthCode,CardNumber,CheckValidated,cardtype) values('");
                //0 TransactionNumber,
                sendBuffer.append(temp[0] + "','");
                //1 PaymodeID,
                sendBuffer.append(temp[1] + "','");
                //2 Amount,
                sendBuffer.append(temp[2] + "',");
                //3 ReferenceNumber,
                sendBuffer.append(null != temp[3] && temp[3].trim().length() > 0 ? ("'" + temp[3] + "'") : null);
                sendBuffer.append(",");
                //4 AuthCode,
                sendBuffer.append(null != temp[4] && temp[4].trim().length() > 0 ? ("'" + temp[4] + "'") : null);
                sendBuffer.append(",'");
                //5 CardNumber,
                sendBuffer.append(temp[5] + "','");
                //6 CheckValidated,
                sendBuffer.append(temp[6] + "',");
                //7 cardtype,
                sendBuffer.append(null != temp[7] && temp[7].trim().length() > 0 ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANSSPTEN>");
        //postransactionspc
        sendBuffer.append("<POSTRANPC>");
        if (null != pcChargeList && pcChargeList.size() > 0) {
            for (int i = 0; i < pcChargeList.size(); i++) {
                temp = (String[]) pcChargeList.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("insert into pcchargetransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result,TransactionNumber,AuthCode,ReferenceNumber,SequenceNumber) VALUES(");
                //0 TransactionDate
                sendBuffer.append(null != temp[0] && temp[0].trim().length() > 0 ? ("'" + temp[0] + "'") : null);
                sendBuffer.append(",");
                //1 troutd
                sendBuffer.append(null != temp[1] && temp[1].trim().length() > 0 ? ("'" + temp[1] + "'") : null);
                sendBuffer.append(",");
                //2 cardtype
                sendBuffer.append(null != temp[2] && temp[2].trim().length() > 0 ? ("'" + temp[2] + "'") : null);
                sendBuffer.append(",");
                //3 TransactionType
                sendBuffer.append(null != temp[3] && temp[3].trim().length() > 0 ? ("'" + temp[3] + "'") : null);
                sendBuffer.append(",");
                //4  Amount
                sendBuffer.append(null != temp[4] && temp[4].trim().length() > 0 ? ("'" + temp[4] + "'") : null);
                //5  Result
                sendBuffer.append(",");
                sendBuffer.append(null != temp[5] && temp[5].trim().length() > 0 ? ("'" + temp[5] + "'") : null);
                sendBuffer.append(",");
                //6 TransactionNumber
                sendBuffer.append(null != temp[6] && temp[6].trim().length() > 0 ? ("'" + temp[6] + "'") : null);
                sendBuffer.append(",");
                //7 AuthCode
                sendBuffer.append(null != temp[7] && temp[7].trim().length() > 0 ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(",");
                //8 ReferenceNumber
                sendBuffer.append(null != temp[8] && temp[8].trim().length() > 0 ? ("'" + temp[8] + "'") : null);
                sendBuffer.append(",");
                //9 SequenceNumber
                sendBuffer.append(null != temp[9] && temp[9].trim().length() > 0 ? ("'" + temp[9] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANPC>");
        //postransactionsAuthnet
        sendBuffer.append("<POSTRANAUTHNET>");
        if (null != authNetList && authNetList.size() > 0) {
            for (int i = 0; i < authNetList.size(); i++) {
                temp = (String[]) authNetList.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("insert into authorizedotnettransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, TransactionNumber,Result,AuthCode,AvsCode,CvsCode,TransactionKey,ReferenceNumber,SequenceNumber) VALUES(");
                //0 TransactionDate
                sendBuffer.append(null != temp[0] && temp[0].trim().length() > 0 ? ("'" + temp[0] + "'") : null);
                sendBuffer.append(",");
                //1 troutd
                sendBuffer.append(null != temp[1] && temp[1].trim().length() > 0 ? ("'" + temp[1] + "'") : null);
                sendBuffer.append(",");
                //2 cardtype
                sendBuffer.append(null != temp[2] && temp[2].trim().length() > 0 ? ("'" + temp[2] + "'") : null);
                sendBuffer.append(",");
                //3 TransactionType
                sendBuffer.append(null != temp[3] && temp[3].trim().length() > 0 ? ("'" + temp[3] + "'") : null);
                sendBuffer.append(",");
                //4  Amount
                sendBuffer.append(null != temp[4] && temp[4].trim().length() > 0 ? ("'" + temp[4] + "'") : null);
                //5  TransactionNumber
                sendBuffer.append(",");
                sendBuffer.append(null != temp[5] && temp[5].trim().length() > 0 ? ("'" + temp[5] + "'") : null);
                sendBuffer.append(",");
                //6 Result
                sendBuffer.append(null != temp[6] && temp[6].trim().length() > 0 ? ("'" + temp[6] + "'") : null);
                sendBuffer.append(",");
                //7 AuthCode
                sendBuffer.append(null != temp[7] && temp[7].trim().length() > 0 ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(",");
                //8 AvsCode
                sendBuffer.append(null != temp[8] && temp[8].trim().length() > 0 ? ("'" + temp[8] + "'") : null);
                sendBuffer.append(",");
                //9 CvsCode
                sendBuffer.append(null != temp[9] && temp[9].trim().length() > 0 ? ("'" + temp[9] + "'") : null);
                sendBuffer.append(",");
                //10 TransactionKey
                sendBuffer.append(null != temp[10] && temp[10].trim().length() > 0 ? ("'" + temp[10] + "'") : null);
                sendBuffer.append(",");
                //11 ReferenceNumber
                sendBuffer.append(null != temp[11] && temp[11].trim().length() > 0 ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",");
                //12 SequenceNumber
                sendBuffer.append(null != temp[12] && temp[12].trim().length() > 0 ? ("'" + temp[12] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANAUTHNET>");
        sendBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String tempLOg = sendBuffer.toString().replace(sendParamsList[3], "*******");
        tempLOg = tempLOg.replace(sendParamsList[2], "*******");
        return sendBuffer.toString();

    }

    // Builds the request XML for fetching transaction data.
    private String getRequestXMLStr(String[] parameters) {
        StringBuffer sb = new StringBuffer();
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetTransactionData" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><SDATE>" + parameters[6] + "</SDATE><EDATE>" + parameters[7] + "</EDATE>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for a single item lookup.
    private String getItemRequestXMLStr(String[] parameters) {
        //uname~pass~loacalid~reg
        StringBuffer sb = new StringBuffer();
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetItemData" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><ITEMID>" + parameters[6] + "</ITEMID><UPC>" + parameters[7] + "</UPC>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for fetching all items.
    private String getAllItemRequestXMLStr(String[] parameters) {
        //uname~pass~loacalid~reg
        StringBuffer sb = new StringBuffer();
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetAllItemData" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><ITEMID>" + parameters[6] + "</ITEMID><UPC>" + parameters[7] + "</UPC>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for refund verification of transactions.
    private String getAllTransRequestXMLStr(String[] parameters) {
        //username,password,globalId,regid,transactionnumber,
        StringBuffer sb = new StringBuffer();
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "getVerifyRefundTransDtl" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><TRANSNUMBER>" + parameters[6] + "</TRANSNUMBER>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for fetching all transaction data by transaction id.
    private String getAllTransactionRequestXMLStr(String[] parameters) {
        //username,password,globalId, regid, transactionNumber,
        StringBuffer sb = new StringBuffer();
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetAllTransactonData" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><TRANSACTIONID>" + parameters[6] + "</TRANSACTIONID>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for fetching the customer price book id by query.
    private String getCustomerPriceBookIdRequestXMLStr(String[] parameters) {
        //username,password,globalId,regid,query,
        StringBuffer sb = new StringBuffer();
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetCustomerPriceBookId" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><PRICEBOOK_QUERY>" + parameters[6] + "</PRICEBOOK_QUERY>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }
}
