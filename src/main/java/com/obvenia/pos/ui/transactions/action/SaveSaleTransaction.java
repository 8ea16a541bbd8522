package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import java.util.Map;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveSaleTransaction
{

  private static final Logger _logger = LoggerFactory.getLogger(SaveSaleTransaction.class);
  /**
   * Static, so all callers share it. It stays null until setParent runs, and until then every
   * getter below fails.
   */
  private static JFrameExchangeSale parent;
  private static Store storeObj = null;
  public static Prepaid prepaid;

  /**
   * Kept on the shared singleton, so its value outlives a single sale.
   */
  private int noOfCreditCards = 0;

  private SaveSaleTransaction()
  {
    storeObj = new Store();
    storeObj.getTransactionSettings();
  }

  /**
   * Holder idiom: the JVM builds the single instance on first access to this holder,
   * thread-safely, so the constructor runs only once.
   */
  private static final class LazyHolderSaveTransaction {

    public static final SaveSaleTransaction saveSaleTransaction = new SaveSaleTransaction();
  }

  /**
   * Each call reloads store settings and rebinds the static parent, so every accessor below uses
   * the frame from the latest call. The returned instance is always the same one.
   */
  public static SaveSaleTransaction getSaveTransaction(JFrameExchangeSale parent) {
    storeObj = new Store();
    storeObj.getTransactionSettings();
    setParent(parent);

    return LazyHolderSaveTransaction.saveSaleTransaction;
  }

  public static Logger getLogger()
  {
    return _logger;
  }

  public static JFrameExchangeSale getParent() {
    return parent;
  }

  public static void setParent(JFrameExchangeSale parent) {
    SaveSaleTransaction.parent = parent;
  }

  private void splitJTableItems() {
    getParent().splitJTableItems();
  }

  public POSTransaction getPosTransaction() {
    return getParent().getSaletransactionObj();
  }

  public void setPosTransaction(POSTransaction posTransaction) {
    getParent().setSaletransactionObj(posTransaction);
  }

  private JTextField getTextFieldCustomerId(){
    return getParent().jTextFieldCustomerID;
  }

  private double getTotalTaxSale() {
    return getParent().TotalTaxSale;
  }

  private double getDiscountSale() {
    return getParent().DiscountSale;
  }

  private double getNetTotalSale() {
    return getParent().NetTotalSale;
  }

  private JTextField getTextFieldNetTotal() {
    return getParent().jTextFieldNetTotal;
  }

  private JTextField getTextFieldComment() {
    return getParent().jTextComment;
  }

  private JTextField getTextFieldReferenceNumber() {
    return getParent().jTextFieldReferenceNumber;
  }

  private JTable getTableSales() {
    return getParent().jTableSales;
  }

  private Map getSerialNumberList(){
    return getParent().serialNumberList;
  }

  private JTable getTableitem() {
    return getParent().jTableItems;
  }

  /**
   * Prints only when gift items are queued. The list is cleared after printing so a later call
   * does not print the same receipt twice.
   */
  private void checkPrintingGiftReceipt(PrintReportString posprinting){
    if(!(TransactionFactory.getListOfGiftReceiptItems().isEmpty())){
      String lMsgs = getParent().getSaletransactionObj().PrintRcptGift(getParent().taxOfTransaction,false);
      System.out.println(lMsgs);
      _logger.info(lMsgs);
      posprinting.printTextWithContext(lMsgs, true);
      TransactionFactory.getInstance().voidClearListOfGiftItemsList();
    }
  }

}
