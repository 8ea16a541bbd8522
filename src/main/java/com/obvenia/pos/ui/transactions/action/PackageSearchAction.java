/*
 * Regroups the rows of an exchange-sale screen's transaction table into package rows.
 * packageSearch reads the relevant rows into string arrays and takes them out of the table, either
 * row by row or by resetting the whole transaction. It hands the arrays to forPackageItemList,
 * then adds back whatever comes out as Sales or Refund rows and recalculates totals.
 * forPackageItemList merges duplicate item rows. For each package those items belong to, it
 * repeatedly takes the component quantities out of matching sale (positive) or refund (negative)
 * rows and adds or counts up one package row in their place, asking the user when only a
 * quantity-one component is missing. One shared instance and a static parent frame hold the state,
 * so getPackageSearch must be called with the frame before packageSearch; chkFlagForNoOption, set
 * during grouping, decides whether the grouped list or an untouched copy is written back.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.rounding;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <code>PackageSearchAction</code><br>
 * <br>
 * 
 * Package item search implementation class.<br>
 * 
 */
public class PackageSearchAction {
    
    private static final Logger _logger = LoggerFactory.getLogger(PackageSearchAction.class);
    /**
     * Frame whose transaction table is read and rewritten. It is static, so every user of the
     * shared instance sees the frame passed by the latest getPackageSearch call.
     */
    private static JFrameExchangeSale parent;
    private int chkPackageTypeSales = 0;
    private int chkPackageTypeRefund = 0;
    private int chkPackageTypeSales1 = 0;
    private int chkPackageTypeRefund1 = 0;
    private int chkPackageTypeNone = 0;
    /**
     * Total of component selling price times quantity for the package that forPackageItemList
     * processed most recently. It is reset to zero at the start of each package and is used to
     * price the offer for a missing quantity-one component. Being public and static, it keeps the
     * last package's value after the call returns.
     */
    public static double sumOfItemPrice = 0.0;
    /**
     * Set during forPackageItemList when the factory reports a completed package or the user
     * accepts an offer. packageSearch reads it to choose between the grouped rows and the
     * untouched copy, and clears it at the start of every call.
     */
    private boolean chkFlagForNoOption = false;

    /**
     * Private, so the only instance is the one created by the lazy holder below.
     */
    private PackageSearchAction() {
    }

    /**
     * Holder idiom: the JVM initialises this class, and so creates the single instance, on the
     * first call to getPackageSearch, and class initialisation runs once even with several
     * threads.
     */
    private static final class LazyHolderPackageSearchAction {

        public static final PackageSearchAction packageSearch = new PackageSearchAction();
    }

    /**
     * Stores the given frame in the static parent before returning the shared instance, so the
     * frame passed here is the one packageSearch works on. Passing null makes later getParent()
     * calls return null.
     */
    public static PackageSearchAction getPackageSearch(JFrameExchangeSale parent) {
        setParent(parent);
        return LazyHolderPackageSearchAction.packageSearch;
    }

    public static Logger getLogger() {
        return _logger;
    }

    public static JFrameExchangeSale getParent() {
        return parent;
    }

    public static void setParent(JFrameExchangeSale parent) {
        PackageSearchAction.parent = parent;
    }

    /**
     * Rebuilds the transaction table with package rows. Rows are collected in one of three modes,
     * taken out of the table, and grouped by forPackageItemList when their item ids match package
     * definitions. Each row with a non-blank price is then added back with a 1-based sequence
     * number. Any exception is printed and logged, and the table keeps whatever state it had
     * reached by then.
     */
    public void packageSearch() {
        // Cleared first so that a grouping from an earlier call cannot make this call write back
        // the grouped list.
        chkFlagForNoOption = false;
        _logger.debug("Inside Package Item Search method PackageSearch1()");
        int noOfRows = 0;
        int noOfRows1 = 0;
        boolean chk = false;
        String strArray = "";
        try {
                // Number of rows at the bottom of the table to take when the frame's package-check
                // flag is set.
                noOfRows1 = getParent().jtableSizeforPackageitem;
                System.out.println("Boolean Chk :=" + noOfRows1);

                noOfRows = getParent().getTransactionTableRowCount();
                System.out.println("Boolean Chk :=" + noOfRows);
                int rowIndex1 = 0;
                int noOfRowsForDiscChk = 0;
                // Index of the last row; the package-check branch walks upward from here.
                noOfRowsForDiscChk = noOfRows - 1;
                ArrayList<String> aListSales = new ArrayList<String>();
                ArrayList<String[]> aListSalesBasic = new ArrayList<String[]>();
                ArrayList<String[]> aListSalesBasicNew = new ArrayList<String[]>();
                // Package-check mode reads the bottom noOfRows1 rows from last to first and
                // deletes each right after reading it, so the index always points at the current
                // last row. Example: with 5 rows and noOfRows1 = 2, row 4 is read and deleted,
                // then row 3. aListSales gets the item ids in that bottom-up order.
                if (getParent().flagForPackageCheck) {
                    for (rowIndex1 = 0; rowIndex1 < noOfRows1; rowIndex1++) {
                        // Each row is fetched twice by separate calls. The first list may be
                        // merged and regrouped; the second is the fallback written back when no
                        // package is taken.
                        aListSalesBasic.add(TransactionFactory.getInstance(getParent()).getSalesBasicArray(noOfRowsForDiscChk));
                        aListSalesBasicNew.add(TransactionFactory.getInstance(getParent()).getSalesBasicArray(noOfRowsForDiscChk));
                        // aListSales collects the item ids from column 0, which the package lookup
                        // below uses.
                        aListSales.add(rowIndex1, TransactionFactory.getInstance(getParent()).getValueAt(noOfRowsForDiscChk, 0));
                        getParent().deleteRow(noOfRowsForDiscChk);
                        noOfRowsForDiscChk--;
                    }
                } else {
                    int rowIndex = 0;
                    int indexChk = 0;
                    for (rowIndex = 0; rowIndex < noOfRows; rowIndex++) {
                        // Return mode takes only rows whose column 22 is empty or not "3". Their
                        // indices are kept as a comma-separated string for deletion afterwards,
                        // and indexChk keeps aListSales dense when rows are skipped.
                        if (getParent().isreturnFlagwithNo) {
                            Object s = (Object) getParent().getTransactionTable().getValueAt(rowIndex, 22);
                            if ((s == null) || (!s.toString().equalsIgnoreCase("3"))) {
                                aListSalesBasic.add(TransactionFactory.getInstance(getParent()).getSalesBasicArray(rowIndex));
                                aListSalesBasicNew.add(TransactionFactory.getInstance(getParent()).getSalesBasicArray(rowIndex));
                                aListSales.add(indexChk, TransactionFactory.getInstance(getParent()).getValueAt(rowIndex, 0));
                                indexChk++;
                                strArray = strArray + Integer.toString(rowIndex) + ",";
                            }
                        } else {
                            // Plain mode takes every row, and chk records that the whole
                            // transaction will be cleared and rebuilt.
                            aListSalesBasic.add(TransactionFactory.getInstance(getParent()).getSalesBasicArray(rowIndex));
                            aListSalesBasicNew.add(TransactionFactory.getInstance(getParent()).getSalesBasicArray(rowIndex));
                            aListSales.add(rowIndex, TransactionFactory.getInstance(getParent()).getValueAt(rowIndex, 0));
                            chk = true;
                        }
                    }
                    // After a plain read the transaction is reset through NewSale1 instead of
                    // deleting rows one by one.
                    if (chk) {
                        NewSale1();
                    } else {
                        // Deletes the kept indices from the highest down, so removing one row
                        // never shifts a row still waiting to be deleted. Example: "1,4," splits
                        // to [1, 4]; row 4 is deleted first, then row 1.
                        String[] strArray1 = strArray.split(",");
                        for (int cnt = strArray1.length; cnt > 0; cnt--) {
                            getParent().deleteRow(Integer.parseInt(strArray1[cnt - 1]));
                        }
                    }
                }
                Item item = new Item();
                // Looks up package definitions for the collected item ids; the grouping runs only
                // when at least one definition comes back.
                ArrayList listOfPackageItemDetails = item.getPackageItemDetails(aListSales);
                if (listOfPackageItemDetails != null && listOfPackageItemDetails.size() > 0) {
                    aListSalesBasic = forPackageItemList(listOfPackageItemDetails, aListSales, item, aListSalesBasic);
                }
                // No package was taken, so the second list, which forPackageItemList never
                // received, replaces the merged first list and the rows go back as fetched.
                if (!chkFlagForNoOption) {
                    aListSalesBasic = aListSalesBasicNew;
                }
                if (aListSalesBasic != null) {
                    if (chk) {
                        for (int jj = 0; jj < getParent().getTransactionTableRowCount(); jj++) {
                            aListSalesBasic.add(new String[]{TransactionFactory.getInstance(getParent()).getValueAt(jj, 21)});
                        }
                    }
                    if (aListSalesBasic != null) {
                        // Entries are written back in list order and entries with a null or blank
                        // price at index 3 are skipped. The sequence number still comes from the
                        // list position, so the numbers can have gaps.
                        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                            String Sellingprice = aListSalesBasic.get(alistsales)[3];
                            if (Sellingprice != null && Sellingprice.trim().length() > 0) {
                                // Marks the coupon quantity for this list position and sets the
                                // frame's count to 1 before each addRow.
                                TransactionFactory.getInstance().setQuantityAppliedToCoupon(alistsales, true);
                                getParent().setCount(1);
                                // A minus sign anywhere in the price text makes the row a Refund;
                                // this is how the negatively priced package rows built on the
                                // refund side come back. coupondiscount is true only while addRow
                                // runs.
                                if (Sellingprice.contains("-")) {
                                    getParent().coupondiscount = true;
                                    getParent().addRow(aListSalesBasic.get(alistsales)[0], aListSalesBasic.get(alistsales)[1], aListSalesBasic.get(alistsales)[2], aListSalesBasic.get(alistsales)[3], aListSalesBasic.get(alistsales)[4], aListSalesBasic.get(alistsales)[5],
                                            aListSalesBasic.get(alistsales)[6],
                                            aListSalesBasic.get(alistsales)[7], aListSalesBasic.get(alistsales)[8], aListSalesBasic.get(alistsales)[9], aListSalesBasic.get(alistsales)[10], aListSalesBasic.get(alistsales)[11], aListSalesBasic.get(alistsales)[12], aListSalesBasic.get(alistsales)[13], aListSalesBasic.get(alistsales)[14], SalesType.Refund,
                                            aListSalesBasic.get(alistsales)[15],
                                            Integer.toString(alistsales + 1), aListSalesBasic.get(alistsales)[16], aListSalesBasic.get(alistsales)[17], aListSalesBasic.get(alistsales)[18]);
                                    getParent().coupondiscount = false;
                                } else {
                                    getParent().coupondiscount = true;
                                    getParent().addRow(aListSalesBasic.get(alistsales)[0], aListSalesBasic.get(alistsales)[1], aListSalesBasic.get(alistsales)[2], aListSalesBasic.get(alistsales)[3], aListSalesBasic.get(alistsales)[4], aListSalesBasic.get(alistsales)[5],
                                            aListSalesBasic.get(alistsales)[6],
                                            aListSalesBasic.get(alistsales)[7], aListSalesBasic.get(alistsales)[8], aListSalesBasic.get(alistsales)[9], aListSalesBasic.get(alistsales)[10], aListSalesBasic.get(alistsales)[11], aListSalesBasic.get(alistsales)[12], aListSalesBasic.get(alistsales)[13], aListSalesBasic.get(alistsales)[14], SalesType.Sales,
                                            aListSalesBasic.get(alistsales)[15],
                                            Integer.toString(alistsales + 1), aListSalesBasic.get(alistsales)[16], aListSalesBasic.get(alistsales)[17], aListSalesBasic.get(alistsales)[18]);
                                    getParent().coupondiscount = false;
                                }
                            }
                        }
                    }
                    // Totals are recalculated once, after all rows are back.
                    getParent().CalculateTotals();
                }
        } catch (Exception e) {
            e.printStackTrace();
            _logger.error("Exception ItemPackageSearch Refresh List", e);
        }
        
        // These counters are reset at the end of every call, including after a caught exception.
        chkPackageTypeRefund1 = 0;
        chkPackageTypeSales1 = 0;
        
    }
    
    /**
     * Groups item rows into package rows. listOfPackageItems holds one row per package component,
     * with the package id at index 0, the component item id at 2 and the component quantity at 3.
     * Rows in aListSalesBasic use the item id at 0, the price at 3 and the quantity at 11. Both
     * lists are changed in place. The returned list may be the one handed back by the factory's
     * makePackageItem methods.
     */
    private ArrayList<String[]> forPackageItemList(List<String[]> listOfPackageItems,List<String> aListSales,Item item,ArrayList<String[]> aListSalesBasic){
        List<String> aSubList = new ArrayList<String>();
        List<String[]> packageItemWithOneQty = new ArrayList<String[]>();
        List<String[]> aSubListWithCount = new ArrayList<String[]>();
        List<String[]> removedItemsList = new ArrayList<String[]>();
        List<String[]> removedItemsListBackup = new ArrayList<String[]>();
        ItemTableHandler itemTableHandler = new ItemTableHandler();
        List<String> aSubListPackageId = new ArrayList<String>();
        List<String[]> aPackageList_get = new ArrayList<String[]>();
        List<String[]> aPackageList = new ArrayList<String[]>();
        String[] tempArr = null;
        List salesitemid=new ArrayList();
        List refunditemid=new ArrayList();
        // Collects distinct package ids in order of first appearance. The loop below handles them
        // in this order and takes each package's component rows from the front of
        // listOfPackageItems.
        for (String[] packageItems : listOfPackageItems) {
            if (!aSubListPackageId.contains(packageItems[0])) {
                aSubListPackageId.add(packageItems[0]);
            }
        }
        // merge rows of the same item with the same quantity sign into one row
        for(int compare=0;compare<aListSalesBasic.size();compare++){
            // Quantities of exactly zero join neither branch and stay as they are. Example: A 2, B
            // 1, A 3, A -1 becomes A 5, B 1, A -1. The inner index steps back after each removal
            // so that the row sliding into its place is checked too.
            if(Double.parseDouble(aListSalesBasic.get(compare)[11])>0){
                for(int compareNext=compare+1;compareNext<aListSalesBasic.size();compareNext++){
                    if(aListSalesBasic.get(compareNext)[0].equals(aListSalesBasic.get(compare)[0]) && Double.parseDouble(aListSalesBasic.get(compareNext)[11])>0){
                        aListSalesBasic.get(compare)[11] = Double.toString(Double.parseDouble(aListSalesBasic.get(compare)[11])+Double.parseDouble(aListSalesBasic.get(compareNext)[11]));
                        aListSalesBasic.remove(compareNext);
                        compareNext--;
                    }
                }
            }else if(Double.parseDouble(aListSalesBasic.get(compare)[11])<0){
                for(int compareNext=compare+1;compareNext<aListSalesBasic.size();compareNext++){
                    if(aListSalesBasic.get(compareNext)[0].equals(aListSalesBasic.get(compare)[0]) && Double.parseDouble(aListSalesBasic.get(compareNext)[11])<0){
                        aListSalesBasic.get(compare)[11] = Double.toString(Double.parseDouble(aListSalesBasic.get(compare)[11])+Double.parseDouble(aListSalesBasic.get(compareNext)[11]));
                        aListSalesBasic.remove(compareNext);
                        compareNext--;
                    }
                }
            }
        }
        // Splits item ids by quantity sign into sale and refund candidates, each only when its
        // package flag in Constants is on. An id can appear in both lists when it has both
        // positive and negative rows.
        for (int seperator = 0; seperator < aListSalesBasic.size(); seperator++) {
            if (Double.parseDouble(aListSalesBasic.get(seperator)[11]) < 0 && Constants.PACKAGE_RANGUP_FLAG_REFUND) {
                String ItemIdForRefund = ((String[]) aListSalesBasic.get(seperator))[0];
                refunditemid.add(ItemIdForRefund);
            } else if (Double.parseDouble(aListSalesBasic.get(seperator)[11]) > 0 && Constants.PACKAGE_RANGUP_FLAG_SALE) {
                String ItemIdForSale = ((String[]) aListSalesBasic.get(seperator))[0];
                salesitemid.add(ItemIdForSale);
            }
        }
        // Each of these flags keeps one of the grouping loops below running. It is set true at the
        // start of a package, cleared at the start of a pass, and set again only when that pass
        // changed the list.
        boolean flagForSaleListUpdateAtLeatOne = false;
        boolean flagForRefundListUpdateAtLeatOne = false;
        boolean flagForPackageCheck = false;
        boolean flagForSaleItemQtyOneUpdateAtLeatOne = false;
        boolean flagForRefundItemQtyOneUpdateAtLeatOne = false;
        boolean flagForListUpdate = false;
        boolean flagForListUpdateAtLeatOneJOption = false;
        for(int jjj=0;jjj<aSubListPackageId.size();jjj++){
            flagForSaleListUpdateAtLeatOne = true;
            flagForRefundListUpdateAtLeatOne = true;
            flagForSaleItemQtyOneUpdateAtLeatOne = true;
            flagForRefundItemQtyOneUpdateAtLeatOne = true;
            flagForPackageCheck = false;
            // Template for the package's own row, filled from the package's item details. It has
            // 20 slots, although the rows written back read only indices 0 to 18.
            String[] aStringSalesBasic = new String[20];
            String packageSubString = aSubListPackageId.get(jjj);
            aPackageList_get = item.getItemIDDetails(packageSubString);
            if (aPackageList_get != null) {
                // Maps detail positions to row slots: 0 and 1 go to 0 and 1; 2 to 9 go to 3 to 10;
                // 10 goes to 2; 11 to 14; 12 to 19; 13 to 15; 14 to 18. Positions past 14 are
                // ignored. If several detail arrays come back, later ones overwrite earlier ones.
                for (String[] packageArray : aPackageList_get) {
                    int indexOfPackage = 0;
                    for (String packageItemValue : packageArray) {
                        switch (indexOfPackage) {
                            case 0:
                                aStringSalesBasic[0] = packageItemValue;
                                break;
                            case 1:
                                aStringSalesBasic[1] = packageItemValue;
                                break;
                            case 2:
                                aStringSalesBasic[3] = packageItemValue;
                                break;
                            case 3:
                                aStringSalesBasic[4] = packageItemValue;
                                break;
                            case 4:
                                aStringSalesBasic[5] = packageItemValue;
                                break;
                            case 5:
                                aStringSalesBasic[6] = packageItemValue;
                                break;
                            case 6:
                                aStringSalesBasic[7] = packageItemValue;
                                break;
                            case 7:
                                aStringSalesBasic[8] = packageItemValue;
                                break;
                            case 8:
                                aStringSalesBasic[9] = packageItemValue;
                                break;
                            case 9:
                                aStringSalesBasic[10] = packageItemValue;
                                break;
                            case 10:
                                aStringSalesBasic[2] = packageItemValue;
                                break;
                            case 11:
                                aStringSalesBasic[14] = packageItemValue;
                                break;
                            case 12:
                                aStringSalesBasic[19] = packageItemValue;
                                break;
                            case 13:
                                aStringSalesBasic[15] = packageItemValue;
                                break;
                            case 14:
                                aStringSalesBasic[18] = packageItemValue;
                                break;
                        }
                        indexOfPackage++;
                    }
                }
                // Slot 19 set to "1" or "true", in any case, zeroes slots 7 and 8 of the template.
                String strChek = aStringSalesBasic[19];
                if (strChek != null && (strChek.equalsIgnoreCase("1") || strChek.equalsIgnoreCase("true"))) {
                    aStringSalesBasic[7] = "0.0";
                    aStringSalesBasic[8] = "0.0";
                }
                // The template starts as one package, with quantity slot 11 = "1" and slots 12,
                // 13, 16 and 17 set to "0". When the details lookup returns null none of this
                // runs, and the template stays all null.
                aStringSalesBasic[11] = "1";
                aStringSalesBasic[12] = "0";
                aStringSalesBasic[13] = "0";
                aStringSalesBasic[16] = "0";
                aStringSalesBasic[17] = "0";
                aPackageList.add(0, aStringSalesBasic);

            }
            // Sums selling price times quantity over this package's components; a component
            // without a price row counts as 0. Example: X at 3.00 times 2 plus Y at 1.50 times 1
            // gives 7.50.
            sumOfItemPrice = 0.0;
            for (String[] packageItems : listOfPackageItems) {
                tempArr = new String[3];
                // aSubList gets the component item ids and aSubListWithCount gets [package id,
                // item id, quantity]. Components whose quantity text is "1" are also kept as offer
                // candidates.
                if (packageItems[0].equals(packageSubString)) {
                    tempArr[0] = packageItems[0];
                    tempArr[1] = packageItems[2];
                    tempArr[2] = packageItems[3];
                    aSubList.add(tempArr[1]);
                    aSubListWithCount.add(tempArr);
                    if (tempArr[2].equalsIgnoreCase("1")) {
                        packageItemWithOneQty.add(tempArr);
                    }
                    double sellingPrice = 0.0;
                    ArrayList packageItemlist = itemTableHandler.fetchSellingPrice(tempArr[1]);
                    if (packageItemlist != null) {
                        // Only the first column of the first price row is used.
                        sellingPrice = Double.parseDouble(((String[]) packageItemlist.get(0))[0]);
                    }
                    sumOfItemPrice += sellingPrice * Double.parseDouble(tempArr[2]);
                    tempArr = null;
                }
            }
            // Drops this package's component rows from the head of the caller's list, one per
            // component found. This lines up only when the rows are grouped by package in the
            // order of aSubListPackageId.
            for (int k = 0; k < aSubListWithCount.size(); k++) {
                listOfPackageItems.remove(0);
            }
            // Separate copy for the refund side, which prefixes a minus sign to the price slot, so
            // the sale template keeps its unsigned price.
            String[] aStringSalesBasicCopy = new String[aStringSalesBasic.length];
            System.arraycopy(aStringSalesBasic, 0, aStringSalesBasicCopy, 0, aStringSalesBasic.length);
            // The sale pass runs while every component id is among the sale ids and the previous
            // pass changed the list; each pass takes one package's worth out of the sale rows.
            // Example: X 5, Y 2 and a package of 2 X + 1 Y. Pass one leaves X 3, Y 1 and adds the
            // package at quantity 1. Pass two leaves X 1, Y 0 and raises the package to 2. Y is
            // then removed and leaves salesitemid, so the next check ends the loop.
            while (salesitemid.containsAll(aSubList) && flagForSaleListUpdateAtLeatOne && Constants.PACKAGE_RANGUP_FLAG_SALE) {
                flagForSaleListUpdateAtLeatOne = false;
                flagForPackageCheck = true;
                removedItemsListBackup = removedItemsList;
                flagForListUpdate = false;
                if (aListSalesBasic.size() > 0) {
                    // The factory may replace the list and sets the static flags read next; the
                    // list is passed only when it is non-empty.
                    aListSalesBasic = TransactionFactory.getInstance().makePackageItemForSale(getParent(), aListSalesBasic, aSubListWithCount, aStringSalesBasic);
                }
                // For each component, the first sale row of that item holding at least the
                // component quantity is reduced by it. A 16-field snapshot carrying the component
                // quantity is recorded in removedItemsList, and a component with no such row is
                // passed over.
                if (TransactionFactory.flagToCompPackageItem && TransactionFactory.flagForSalesPackageQty) {
                    chkFlagForNoOption = true;
                    for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
                        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                            if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(asl)[1]) && Double.parseDouble(aListSalesBasic.get(alistsales)[11]) >= Double.parseDouble(aSubListWithCount.get(asl)[2]) && Constants.PACKAGE_RANGUP_FLAG_SALE) {
                                aListSalesBasic.get(alistsales)[11] = String.valueOf(Double.parseDouble(aListSalesBasic.get(alistsales)[11]) - Double.parseDouble(aSubListWithCount.get(asl)[2]));
                                flagForListUpdate = true;
                                String[] temp = new String[16];
                                for (int lCount = 0; lCount < 16; lCount++) {
                                    temp[lCount] = ((String[]) aListSalesBasic.get(alistsales))[lCount];
                                }
                                temp[11] = aSubListWithCount.get(asl)[2];
                                removedItemsList.add(temp);
                                temp = null;
                                break;
                            }
                        }
                    }
                }
                // aSubListWithCount.get(0)[0] is the package id, so this finds an existing package
                // row with a positive price and adds 1 to its quantity. If there is none, the
                // template itself is appended; because the same array is appended, the next pass
                // finds it and counts it up.
                if (flagForListUpdate) {
                    boolean flagUpdationOfList = false;
                    flagForSaleListUpdateAtLeatOne = true;
                    for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                        if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(0)[0]) && Double.parseDouble(aListSalesBasic.get(alistsales)[3]) > 0) {
                            aListSalesBasic.get(alistsales)[11] = String.valueOf(Double.parseDouble(aListSalesBasic.get(alistsales)[11]) + 1);
                            flagUpdationOfList = true;
                            flagForListUpdateAtLeatOneJOption = true;
                        }
                    }
                    if (!flagUpdationOfList) {
                        aListSalesBasic.add(aStringSalesBasic);
                        flagForListUpdateAtLeatOneJOption = true;
                    }
                }
                // Rows brought to exactly 0 are removed and their ids dropped from salesitemid,
                // which ends the loop once a component runs out. The index steps back so the
                // shifted row is checked again.
                for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                    String[] temp = (String[]) aListSalesBasic.get(alistsales);
                    String[] tempSalesItemid = (String[]) (salesitemid.toArray(new String[(salesitemid.size())]));
                    if (temp != null && temp.length > 0 && temp[11] != null && temp[11].trim().length() > 0 && Double.parseDouble(temp[11].toString()) == 0) {
                        aListSalesBasic.remove(alistsales);
                        for (int i = 0; i < salesitemid.size(); i++) {
                            if (tempSalesItemid[i].equals(temp[0])) {
                                salesitemid.remove(i);
                            }
                        }
                        alistsales--;
                    }
                }
            }
            // The refund pass works like the sale pass on negative quantities. A component is
            // taken from a row at or below minus the component quantity, and adding the component
            // quantity moves that row toward zero. Example: X -4, Y -2 with a package of 2 X + 1 Y
            // becomes X -2, Y -1 plus one package row.
            while (refunditemid.containsAll(aSubList) && flagForRefundListUpdateAtLeatOne && Constants.PACKAGE_RANGUP_FLAG_REFUND) {
                flagForRefundListUpdateAtLeatOne = false;
                removedItemsListBackup = removedItemsList;
                flagForListUpdate = false;
                if (aListSalesBasic.size() > 0) {
                    aListSalesBasic = TransactionFactory.getInstance().makePackageItemForRefund(getParent(), aListSalesBasic, aSubListWithCount, aStringSalesBasicCopy);
                }
                if (TransactionFactory.flagToCompPackageItem && TransactionFactory.flagForRefundPackageQty) {
                    chkFlagForNoOption = true;
                    for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
                        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                            if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(asl)[1]) && Double.parseDouble(aListSalesBasic.get(alistsales)[11]) <= -1 * Double.parseDouble(aSubListWithCount.get(asl)[2]) && Constants.PACKAGE_RANGUP_FLAG_REFUND) {
                                aListSalesBasic.get(alistsales)[11] = String.valueOf(Double.parseDouble(aListSalesBasic.get(alistsales)[11]) + Double.parseDouble(aSubListWithCount.get(asl)[2]));
                                flagForListUpdate = true;
                                String[] temp = new String[16];
                                for (int lCount = 0; lCount < 16; lCount++) {
                                    temp[lCount] = ((String[]) aListSalesBasic.get(alistsales))[lCount];
                                }
                                temp[11] = aSubListWithCount.get(asl)[2];
                                removedItemsList.add(temp);
                                temp = null;
                                break;
                            }
                        }
                    }
                }
                if (flagForListUpdate) {
                    boolean flagUpdationOfList = false;
                    flagForRefundListUpdateAtLeatOne = true;
                    for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                        // The refund package row is recognised by its negative price and counted
                        // up by 1, so its quantity stays positive and the sign is carried in the
                        // price. When no such row exists, the copy is appended with "-" before its
                        // price.
                        if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(0)[0]) && Double.parseDouble(aListSalesBasic.get(alistsales)[3]) < 0) {
                            aListSalesBasic.get(alistsales)[11] = String.valueOf(Double.parseDouble(aListSalesBasic.get(alistsales)[11]) + 1);
                            flagUpdationOfList = true;
                            flagForListUpdateAtLeatOneJOption = true;
                        }
                    }
                    if (!flagUpdationOfList) {
                        aStringSalesBasicCopy[3] = "-" + aStringSalesBasicCopy[3];
                        aListSalesBasic.add(aStringSalesBasicCopy);
                        flagForListUpdateAtLeatOneJOption = true;
                    }
                }
                // Zero-quantity rows are removed and their ids dropped from refunditemid, so the
                // refund loop stops once a component runs out.
                for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                    String[] temp = (String[]) aListSalesBasic.get(alistsales);
                    String[] tempRefundItemid = (String[]) (refunditemid.toArray(new String[(refunditemid.size())]));
                    if (temp != null && temp.length > 0 && temp[11] != null && temp[11].trim().length() > 0 && Double.parseDouble(temp[11].toString()) == 0) {
                        aListSalesBasic.remove(alistsales);
                        for (int i = 0; i < refunditemid.size(); i++) {
                            if (tempRefundItemid[i].equals(temp[0])) {
                                refunditemid.remove(i);
                            }
                        }
                        alistsales--;
                    }
                }
            }
            // Offer step: for each quantity-one component missing from one side, it checks whether
            // all the other components are present. If they are, it offers to add the missing item
            // to complete the package.
            if (packageItemWithOneQty.size() > 0) {
                for (String[] tempArrItem : packageItemWithOneQty) {
                    String tempItemName = tempArrItem[1];
                    boolean packageItemNameForSale = false;
                    boolean packageItemNameForRefund = false;
                    GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
                    String currency = generalSettingsTbHandler.fetchCurrency();
                    // The missing component is taken out of aSubList for the containsAll check and
                    // appended back afterwards.
                    if (!salesitemid.contains(tempItemName)) {
                        if (aSubList.contains(tempItemName)) {
                            packageItemNameForSale = true;
                            aSubList.remove(tempItemName);
                        }
                        // The pass flag is set per package, not per component. Once an offer pass
                        // ends without a change, later quantity-one components of the same package
                        // are not offered on the sale side.
                        while (salesitemid.containsAll(aSubList) && flagForSaleItemQtyOneUpdateAtLeatOne && Constants.PACKAGE_RANGUP_FLAG_SALE) {
                            flagForSaleItemQtyOneUpdateAtLeatOne = false;
                            TransactionFactory.getInstance().checkPackageItemQty(aListSalesBasic, aSubListWithCount);
                            // The user is asked only when the factory's quantity check set
                            // flagForPackageSale.
                            if (TransactionFactory.flagForPackageSale) {
                                ArrayList itemlist = itemTableHandler.fetchSellingPrice(tempArrItem[1]);
                                ArrayList itemNameList = itemTableHandler.fetchItemName(tempArrItem[1]);
                                double sellinPrice = 0.0;
                                double priceDiff = 0.0;
                                String itemName = "";
                                if (itemlist != null) {
                                    sellinPrice = Double.parseDouble(((String[]) itemlist.get(0))[0]);
                                } 
                                if (itemNameList != null) {
                                    itemName = ((String[]) itemNameList.get(0))[0];
                                } 
                                // The offer price is the package price minus the cost of the
                                // components other than the missing one. Example: package 8.00,
                                // component sum 7.50, missing item 1.50; the others cost 6.00, so
                                // the offer is 2.00, rounded to 2 decimals.
                                sellinPrice = sumOfItemPrice - sellinPrice;
                                priceDiff = Double.parseDouble(aStringSalesBasic[3]) - sellinPrice;
                                priceDiff = rounding.round(priceDiff, 2);
                                // The currency from general settings is joined directly to the
                                // amount. Only Yes goes on; closing the dialog counts the same as
                                // No Thanks.
                                Object[] options = {"Yes ", "No Thanks"};
                                int answer = JOptionPane.showOptionDialog(getParent(), "Would you like to add " + itemName + " for an additional " + currency + priceDiff + " to take advantage of a package promotion?", "", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                                if (answer == JOptionPane.YES_OPTION) {
                                    chkFlagForNoOption = true;
                                    // Records the accepted item in the factory's package item
                                    // list, then takes the present components out of the sale rows
                                    // as in the sale pass. The missing item has no sale row, so it
                                    // is passed over and the package row covers it.
                                    TransactionFactory.packageItemArray.add(tempItemName);
                                    for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
                                        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                                            if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(asl)[1]) && Double.parseDouble(aListSalesBasic.get(alistsales)[11]) >= Double.parseDouble(aSubListWithCount.get(asl)[2]) && Constants.PACKAGE_RANGUP_FLAG_SALE) {
                                                aListSalesBasic.get(alistsales)[11] = String.valueOf(Double.parseDouble(aListSalesBasic.get(alistsales)[11]) - Double.parseDouble(aSubListWithCount.get(asl)[2]));
                                                flagForListUpdate = true;
                                                String[] temp = new String[16];
                                                for (int lCount = 0; lCount < 16; lCount++) {
                                                    temp[lCount] = ((String[]) aListSalesBasic.get(alistsales))[lCount];
                                                }
                                                temp[11] = aSubListWithCount.get(asl)[2];
                                                removedItemsList.add(temp);
                                                temp = null;
                                                break;
                                            }
                                        }
                                    }
                                    // The package row is added or counted up as in the sale pass,
                                    // which also lets this offer loop run another round.
                                    if (flagForListUpdate) {
                                        boolean flagUpdationOfList = false;
                                        flagForSaleItemQtyOneUpdateAtLeatOne = true;
                                        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                                            if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(0)[0]) && Double.parseDouble(aListSalesBasic.get(alistsales)[3]) > 0) {
                                                aListSalesBasic.get(alistsales)[11] = String.valueOf(Double.parseDouble(aListSalesBasic.get(alistsales)[11]) + 1);
                                                flagUpdationOfList = true;
                                                flagForListUpdateAtLeatOneJOption = true;
                                            }
                                        }
                                        if (!flagUpdationOfList) {
                                            aListSalesBasic.add(aStringSalesBasic);
                                            flagForListUpdateAtLeatOneJOption = true;
                                        }
                                    }
                                    for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                                        String[] temp = (String[]) aListSalesBasic.get(alistsales);
                                        String[] tempSalesItemid = (String[]) (salesitemid.toArray(new String[(salesitemid.size())]));
                                        if (temp != null && temp.length > 0 && temp[11] != null && temp[11].trim().length() > 0 && Double.parseDouble(temp[11].toString()) == 0) {
                                            aListSalesBasic.remove(alistsales);
                                            for (int i = 0; i < salesitemid.size(); i++) {
                                                if (tempSalesItemid[i].equals(temp[0])) {
                                                    salesitemid.remove(i);
                                                }
                                            }
                                            alistsales--;
                                        }
                                    }
                                }
                            }
                        }
                        if (packageItemNameForSale) {
                            aSubList.add(tempItemName);
                        }
                    }
                    // Refund side of the offer for the same component, run whatever the sale side
                    // did. An accepted offer here does not add the item to the factory's package
                    // item list.
                    if (!refunditemid.contains(tempItemName)) {
                        if (aSubList.contains(tempItemName)) {
                            packageItemNameForRefund = true;
                            aSubList.remove(tempItemName);
                        }
                        while (refunditemid.containsAll(aSubList) && flagForRefundItemQtyOneUpdateAtLeatOne && Constants.PACKAGE_RANGUP_FLAG_REFUND) {
                            flagForRefundItemQtyOneUpdateAtLeatOne = false;
                            TransactionFactory.getInstance().checkPackageItemQty(aListSalesBasic, aSubListWithCount);
                            if (TransactionFactory.flagForPackageRefund) {
                                ArrayList itemlist = itemTableHandler.fetchSellingPrice(tempArrItem[1]);
                                ArrayList itemNameList = itemTableHandler.fetchItemName(tempArrItem[1]);
                                double sellinPrice = 0.0;
                                double priceDiff = 0.0;
                                String itemName = "";
                                if (itemlist != null) {
                                    sellinPrice = Double.parseDouble(((String[]) itemlist.get(0))[0]);
                                }
                                if (itemNameList != null) {
                                    itemName = ((String[]) itemNameList.get(0))[0];
                                }
                                // Same offer price as on the sale side, shown without a sign.
                                sellinPrice = sumOfItemPrice - sellinPrice;
                                priceDiff = Double.parseDouble(aStringSalesBasic[3]) - sellinPrice;
                                priceDiff = rounding.round(priceDiff, 2);
                                Object[] options = {"Yes ", "No Thanks"};
                                int answer = JOptionPane.showOptionDialog(getParent(), "Would you like to add " + itemName + " for an additional " + currency + priceDiff + " to take advantage of a package promotion?", "", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                                if (answer == JOptionPane.YES_OPTION) {
                                    chkFlagForNoOption = true;
                                    for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
                                        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                                            if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(asl)[1]) && Double.parseDouble(aListSalesBasic.get(alistsales)[11]) <= -1 * Double.parseDouble(aSubListWithCount.get(asl)[2]) && Constants.PACKAGE_RANGUP_FLAG_REFUND) {
                                                aListSalesBasic.get(alistsales)[11] = String.valueOf(Double.parseDouble(aListSalesBasic.get(alistsales)[11]) + Double.parseDouble(aSubListWithCount.get(asl)[2]));
                                                flagForListUpdate = true;
                                                String[] temp = new String[16];
                                                for (int lCount = 0; lCount < 16; lCount++) {
                                                    temp[lCount] = aListSalesBasic.get(alistsales)[lCount];
                                                }
                                                temp[11] = aSubListWithCount.get(asl)[2];
                                                removedItemsList.add(temp);
                                                temp = null;
                                                break;
                                            }
                                        }
                                    }
                                    if (flagForListUpdate) {
                                        boolean flagUpdationOfList = false;
                                        flagForRefundItemQtyOneUpdateAtLeatOne = true;
                                        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                                            if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(0)[0]) && Double.parseDouble(aListSalesBasic.get(alistsales)[3]) < 0) {
                                                aListSalesBasic.get(alistsales)[11] = String.valueOf(Double.parseDouble(aListSalesBasic.get(alistsales)[11]) + 1);
                                                flagUpdationOfList = true;
                                                flagForListUpdateAtLeatOneJOption = true;
                                            }
                                        }
                                        if (!flagUpdationOfList) {
                                            aStringSalesBasicCopy[3] = "-" + aStringSalesBasicCopy[3];
                                            aListSalesBasic.add(aStringSalesBasicCopy);
                                            flagForListUpdateAtLeatOneJOption = true;
                                        }
                                    }
                                    for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
                                        String[] temp = (String[]) aListSalesBasic.get(alistsales);
                                        String[] tempRefundItemid = (String[]) (refunditemid.toArray(new String[(refunditemid.size())]));
                                        if (temp != null && temp.length > 0 && temp[11] != null && temp[11].trim().length() > 0 && Double.parseDouble(temp[11].toString()) == 0) {
                                            aListSalesBasic.remove(alistsales);
                                            for (int i = 0; i < refunditemid.size(); i++) {
                                                if (tempRefundItemid[i].equals(temp[0])) {
                                                    refunditemid.remove(i);
                                                }
                                            }
                                            alistsales--;
                                        }
                                    }
                                }
                            }
                        }
                        if (packageItemNameForRefund) {
                            aSubList.add(tempItemName);
                        }
                    }
                }
            }
            // Fresh per-package lists, so the next package id starts with no components.
            aSubList = new ArrayList<String>();
            aSubListWithCount = new ArrayList<String[]>();
            packageItemWithOneQty = new ArrayList<String[]>();
            packageSubString = null;
        }
        // One information message after all packages, shown if any package row was added or
        // counted up.
        if (flagForListUpdateAtLeatOneJOption) {
            JOptionPane.showMessageDialog(getParent(), "A package exists for items in the transaction.", "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
        }
        return aListSalesBasic;
    
    }
            
        
 
    
    /**
     * Starts a blank transaction on the frame: a new POSTransaction, cleared rows, a redrawn
     * table, tax reset to 0 and focus back on the scan field. packageSearch calls it after a plain
     * read so that the collected rows can be added back from scratch.
     */
    public void NewSale1() {
	     
		getParent().setTransactionObj(new POSTransaction());
		
		// Clears the backing row vector directly; the calls below make the table show the empty
		// state.
		getParent().getTransactionRows().removeAllElements();		
					
		getParent().getTransactionTable().addNotify();	
		getParent().getTransactionTable().repaint();
		
		getParent().taxOfTransaction = 0.0;
		getParent().jTextScanItem.requestFocus();

    }
    
    

}
