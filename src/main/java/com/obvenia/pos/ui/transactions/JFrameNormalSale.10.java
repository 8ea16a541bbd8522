package com.obvenia.pos.ui.transactions;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardInq;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardSale;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameNormalSale extends JFrameParent implements TableModelListener{

	private String title = "NormalSale";
	
	boolean flagRelatedItemsAccessed = false;
	
	/**
	 * Formats amounts with at least one integer digit and exactly two decimals, e.g. 30 becomes
	 * "30.00".
	 */
	DecimalFormat lDF = new DecimalFormat("#########0.00");

    private JTable jTableItems,jTableItemsBackup; 

	private JTextField jTextFieldFixDiscount;
	private JTextField jTextFieldNetTotal;
	
 /**
   * Refresh list according to Package table updation
   */
  public void PackageSearch1() { 
    
	 try{
    String itemId = null; 
    ArrayList alitems=new ArrayList();
    ArrayList aListSales = new ArrayList();   
    ArrayList aListSalesBasic = new ArrayList();
    String[] aStringSalesBasic = null;
    ArrayList aListSubSet = new ArrayList();   
    int j = 0;
    String strPackageitemID = "";
    
    // aListSales holds the item ID of each row at the row's index, parallel to aListSalesBasic.
    // Line 250 removes from both lists at the same index, so the two must stay aligned entry for
    // entry.
    for(int i=0;i<jTableItems.getRowCount(); i++){
      aListSales.add(i,jTableItems.getValueAt(i,0).toString());
    }
    
    for(int jj=0;jj<jTableItems.getRowCount(); jj++){
      // Snapshot of each row with the columns reordered: [0] is column 2 (the ID matched against
      // package components), [1] is column 0, [2] is column 1, and [11] is column 4, used below as
      // the quantity that package matching draws down.
      aStringSalesBasic = new String[18];
      aStringSalesBasic[0] = jTableItems.getValueAt(jj,2).toString();
      aStringSalesBasic[1] = jTableItems.getValueAt(jj,0).toString();
      aStringSalesBasic[2] = jTableItems.getValueAt(jj,1).toString();
      aStringSalesBasic[3] = jTableItems.getValueAt(jj,3).toString();
      aStringSalesBasic[4] = jTableItems.getValueAt(jj,5).toString();
      aStringSalesBasic[5] = jTableItems.getValueAt(jj,6).toString();
      aStringSalesBasic[6] = jTableItems.getValueAt(jj,7).toString();
      aStringSalesBasic[7] = jTableItems.getValueAt(jj,8).toString();
      aStringSalesBasic[8] = jTableItems.getValueAt(jj,9).toString();
      aStringSalesBasic[9] = jTableItems.getValueAt(jj,10).toString();
      aStringSalesBasic[10] = jTableItems.getValueAt(jj,11).toString();
      aStringSalesBasic[11] = jTableItems.getValueAt(jj,4).toString();
      aStringSalesBasic[12] = jTableItems.getValueAt(jj,16).toString(); // manual discount  
      aStringSalesBasic[13] = jTableItems.getValueAt(jj,17).toString(); // ITEM PRICE
      aStringSalesBasic[14] = jTableItems.getValueAt(jj,18).toString(); // ITEM COST
      aStringSalesBasic[15] = jTableItems.getValueAt(jj,24).toString(); // Reason code
      aStringSalesBasic[16] = jTableItems.getValueAt(jj,25).toString(); // Reason description
      aStringSalesBasic[17] = jTableItems.getValueAt(jj,26).toString(); // Reason type
      aListSalesBasic.add(aStringSalesBasic);
    }
    
    // The snapshot is taken before NewSale1 so that the rows can be rebuilt through addRow at the
    // end of this method.
    NewSale1();
    
    this.jTableItemsBackup = jTableItems;
    ArrayList aListSales1 = new ArrayList();
    for(int jj=0;jj<jTableItems.getRowCount(); jj++){
    aListSales1.add(jj, jTableItems.getValueAt(jj,0).toString());   // AList for Package Search
    }
    Item item = new Item();
    
    ArrayList aList = item.getPackageItemDetails(aListSales1);
    
    ArrayList aPackageList_get = new ArrayList();
    ArrayList aPackageList = new ArrayList();
    
    int i = 0;
    int answer = 0;
    String[] tempData = new String[1];
    String[] samplePackageArr = new String[4];
    String[] tempArr = null;
    ArrayList aSubList = new ArrayList();
    ArrayList aSubListWithCount = new ArrayList();
    
    
    ArrayList removedItemsList = new ArrayList();
    ArrayList removedItemsListBackup = new ArrayList();
    
    ArrayList aSubListPackageId = new ArrayList();
    
    
    if(aList!=null && aList.size()>0){
      int intSize = aList.size();
      
      //Create Item Set for Each Package
      for(int ii=0; ii<aList.size(); ii++){
        
        // Collects each distinct package ID once, in the order it first appears, so each package
        // is processed once.
        if(aSubListPackageId.contains(((String[])aList.get(ii))[0])==false)
          aSubListPackageId.add(((String[])aList.get(ii))[0]);
      }
      
      boolean flagForListUpdate = false;
      boolean flagForListUpdateAtLeatOne = false;
      boolean flagForListUpdateAtLeatOneJOption = false;
      
      for(int jjj=0; jjj<aSubListPackageId.size(); jjj++)
      {
        flagForListUpdateAtLeatOne = true;
        String packageSubString = new String((String)aSubListPackageId.get(jjj));
        // A fresh array for each package. Fields 16 and 17 stay null, and field 11 starts at
        // quantity 1.
        aStringSalesBasic = new String[18];
        aPackageList_get = item.getItemIDDetails(packageSubString);
        
        if(aPackageList_get!=null){
          aStringSalesBasic[0] = ((String[])aPackageList_get.get(0))[0];
          aStringSalesBasic[1] = ((String[])aPackageList_get.get(0))[1];
          aStringSalesBasic[2] = ((String[])aPackageList_get.get(0))[10];
          aStringSalesBasic[3] = ((String[])aPackageList_get.get(0))[2];
          aStringSalesBasic[4] = ((String[])aPackageList_get.get(0))[3];
          aStringSalesBasic[5] = ((String[])aPackageList_get.get(0))[4];
          aStringSalesBasic[6] = ((String[])aPackageList_get.get(0))[5];
          aStringSalesBasic[7] = ((String[])aPackageList_get.get(0))[6];
          aStringSalesBasic[8] = ((String[])aPackageList_get.get(0))[7];
          aStringSalesBasic[9] = ((String[])aPackageList_get.get(0))[8];
          aStringSalesBasic[10] = ((String[])aPackageList_get.get(0))[9];
          aStringSalesBasic[11] = "1";
          aStringSalesBasic[12] = "0";
          aStringSalesBasic[13] = "0";
          aStringSalesBasic[14] = ((String[])aPackageList_get.get(0))[11];
          aStringSalesBasic[15] = ((String[])aPackageList_get.get(0))[14];
          aPackageList.add(0,aStringSalesBasic);
        }
        
        
        // In each aList row, [0] is the package ID, [2] is the component ID and [3] is the
        // quantity of that component one package needs.
        for(int iii=0;iii<intSize;iii++){
          tempArr = new String[3];
          if(((String[])aList.get(iii))[0].equals(packageSubString)){
            tempArr[0] = ((String[])aList.get(iii))[0];
            tempArr[1] = ((String[])aList.get(iii))[2];
            tempArr[2] = ((String[])aList.get(iii))[3];
            aSubList.add(tempArr[1]);
            aSubListWithCount.add(tempArr);
            tempArr=null;
          }
        }
        
        // Replace the package components by the package item as long as a full set is in the sale
        while(aListSales.containsAll(aSubList)){
          
          if(flagForListUpdateAtLeatOne == false)
            break;
          
          flagForListUpdateAtLeatOne = false;
          
          // Deep copy of every line, so that quantities already reduced in this pass can be put
          // back at line 218 when a later component is short.
          ArrayList aListSalesBackUp = new ArrayList();
          for(int alsb=0; alsb<aListSalesBasic.size(); alsb++){
            String[] aListSalesBackUpArr = new String[18];
            aListSalesBackUpArr[0] = ((String[])aListSalesBasic.get(alsb))[0];
            aListSalesBackUpArr[1] = ((String[])aListSalesBasic.get(alsb))[1];
            aListSalesBackUpArr[2] = ((String[])aListSalesBasic.get(alsb))[2];
            aListSalesBackUpArr[3] = ((String[])aListSalesBasic.get(alsb))[3];
            aListSalesBackUpArr[4] = ((String[])aListSalesBasic.get(alsb))[4];
            aListSalesBackUpArr[5] = ((String[])aListSalesBasic.get(alsb))[5];
            aListSalesBackUpArr[6] = ((String[])aListSalesBasic.get(alsb))[6];
            aListSalesBackUpArr[7] = ((String[])aListSalesBasic.get(alsb))[7];
            aListSalesBackUpArr[8] = ((String[])aListSalesBasic.get(alsb))[8];
            aListSalesBackUpArr[9] = ((String[])aListSalesBasic.get(alsb))[9];
            aListSalesBackUpArr[10] = ((String[])aListSalesBasic.get(alsb))[10];
            aListSalesBackUpArr[11] = ((String[])aListSalesBasic.get(alsb))[11];
            aListSalesBackUpArr[12] = ((String[])aListSalesBasic.get(alsb))[12];
            aListSalesBackUpArr[13] = ((String[])aListSalesBasic.get(alsb))[13];
            aListSalesBackUpArr[14] = ((String[])aListSalesBasic.get(alsb))[14];
            aListSalesBackUpArr[15] = ((String[])aListSalesBasic.get(alsb))[15];
            aListSalesBackUpArr[16] = ((String[])aListSalesBasic.get(alsb))[16];
            aListSalesBackUpArr[17] = ((String[])aListSalesBasic.get(alsb))[17];
            aListSalesBackUp.add(aListSalesBackUpArr);
          }
          
          removedItemsListBackup = removedItemsList;
          
          flagForListUpdate = false;
          
          outer :
            for(int asl=0; asl<aSubListWithCount.size();asl++){
              
                for(int alistsales=0; alistsales<aListSalesBasic.size(); alistsales++){
                  
                  if(((String[])aListSalesBasic.get(alistsales))[0].equals(((String[])aSubListWithCount.get(asl))[1])){
                    
                    // The sale line must hold at least the required quantity. For example, with 2
                    // required and 5 on the line, the quantity becomes 3, then 1 on the next pass,
                    // and the third pass fails and rolls back.
                    if(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11]) >= Integer.parseInt(((String[])aSubListWithCount.get(asl))[2])){
                      
                      ((String[])aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11]) - Integer.parseInt(((String[])aSubListWithCount.get(asl))[2]));
                      flagForListUpdate = true;
                      
                      String[] temp = new String[15];
                      
                      for(int lCount=0; lCount<15; lCount++){
                        temp[lCount] = ((String[])aListSalesBasic.get(alistsales))[lCount];
                      }
                      
                      temp[11] = ((String[])aSubListWithCount.get(asl))[2]; // Add dynamic Count
                      removedItemsList.add(temp);
                      temp = null;
                      // Only the first sale line with a matching ID is drawn down for each
                      // component, even when the same item appears on other lines.
                      continue outer; // continue to next loop in case of id found
                    }
                    else{
                      flagForListUpdate = false;
                      
                      aListSalesBasic = aListSalesBackUp;
                      removedItemsList = removedItemsListBackup;
                      
                      break outer;
                    }
                  }
                }
            }
          
          if(flagForListUpdate)
          {
            boolean flagUpdationOfList = false;
            flagForListUpdateAtLeatOne = true;
            for(int alistsales=0; alistsales<aListSalesBasic.size(); alistsales++){
              
              // Element [0] of every aSubListWithCount entry is the package ID. If a package line
              // is already in the list, its quantity goes up by one. Otherwise the assembled
              // package row is added, and later passes then find that row here and increment it.
              if(((String[])aListSalesBasic.get(alistsales))[0].equals(((String[])aSubListWithCount.get(0))[0])){
                ((String[])aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11]) + 1);
                flagUpdationOfList = true;
                flagForListUpdateAtLeatOneJOption = true;
              }
              
            }
            if(flagUpdationOfList == false)
            {
              aListSalesBasic.add(aStringSalesBasic);
              flagForListUpdateAtLeatOneJOption = true;
            }
          }
          
          // Removes lines whose quantity has reached zero or less from both parallel lists. The
          // index steps back so that the line moved into the removed slot is still checked.
          for(int alistsales=0; alistsales<aListSalesBasic.size(); alistsales++){
            if(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11]) <= 0){
              aListSalesBasic.remove(alistsales);
              aListSales.remove(alistsales);
              alistsales--;
            }
          }
          
        }
        
        // Reset so that the components of the next package are not mixed with those of this one.
        aSubList = new ArrayList();
        aSubListWithCount = new ArrayList();
        packageSubString = null;
      }
      
      // Shown once, after all packages are processed, if at least one set was replaced by its
      // package.
      if(flagForListUpdateAtLeatOneJOption){
        JOptionPane.showMessageDialog(JFrameNormalSale.this,"A package exists for items in the transaction.","[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
      }
      
      
    }
    
    
    
    if(aListSalesBasic!=null){
      for(int alistsales=0; alistsales<aListSalesBasic.size(); alistsales++){
        addRow(((String[])aListSalesBasic.get(alistsales))[0],((String[])aListSalesBasic.get(alistsales))[1],((String[])aListSalesBasic.get(alistsales))[2],((String[])aListSalesBasic.get(alistsales))[3],((String[])aListSalesBasic.get(alistsales))[4],((String[])aListSalesBasic.get(alistsales))[5],((String[])aListSalesBasic.get(alistsales))[6],((String[])aListSalesBasic.get(alistsales))[7],((String[])aListSalesBasic.get(alistsales))[8],((String[])aListSalesBasic.get(alistsales))[9],((String[])aListSalesBasic.get(alistsales))[10],((String[])aListSalesBasic.get(alistsales))[11],((String[])aListSalesBasic.get(alistsales))[12],((String[])aListSalesBasic.get(alistsales))[13],((String[])aListSalesBasic.get(alistsales))[14],((String[])aListSalesBasic.get(alistsales))[15],((String[])aListSalesBasic.get(alistsales))[16],((String[])aListSalesBasic.get(alistsales))[17]);
        // Totals are recalculated after every row is added back, not once at the end.
        CalculateTotals();
      }
    }
    
  }
  catch (Exception e) {
    // Any failure, such as a quantity that is not an integer, is only logged. Rows not yet passed
    // to addRow are not re-added here.
    Constants.logger.debug("Exception ItemPackageSearch Refresh List" + e);
  } 
    
    }
	  
    private void jButtonCashSaleActionPerformed(ActionEvent evt) {
      if (!UserManagement.getInstance().sessionTimedout()) {
        if (preventReSubmit()) {
          // Cash tender is refused while a split tender is still open. submitFlag is cleared on
          // every early exit so the button can be used again.
          if (JFrameMultiSplitTender.isTxnInComplete) {
						JOptionPane.showMessageDialog(JFrameNormalSale.this, "Please Complete the Split Tender Transaction.");
						submitFlag = false;
						return;
					}
          // Right "72" with level "3" is required for cash sale. Without it, the sale stays on
          // this screen.
          if (!UserManagement.getInstance().checkAccessRights("72", "3")) {
            JOptionPane.showMessageDialog(JFrameNormalSale.this,
                    ConstantMessages.POS_NO_RIGHTS_MESSAGE);
            submitFlag = false;
          } else if (ValidateSale()) {
            JFrameCashSale jFrameSales = new JFrameCashSale(this,graphicsDevice);
            jFrameSales._setData(jTextFieldNetTotal.getText());
            // A blank or unparsable fixed discount is passed on as a coupon value of 0.00.
            if (jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0) {
              try {
                jFrameSales.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
              } catch (Exception e) {
                jFrameSales.setCouponValue(0.00D);
              }
            } else {
              jFrameSales.setCouponValue(0.00D);
            }
            // The tender screen is shown and this frame disposed only when callJFrameRelatedItems
            // returns true.
            if (callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameSales)) {
              jFrameSales.setVisible(true);
              dispose();
            }
          }
        }
      } else {
        // On session timeout, the refund/sale is reverted before returning to the login screen.
        revertRefundSale();
        UserManagement.getInstance().reLoginScreen();
        dispose();
      }
    }
    
    private void jButtonSplitTenderActionPerformed(ActionEvent evt) {
      if (!UserManagement.getInstance().sessionTimedout()) {
        if (preventReSubmit()) {
          // Split tender uses right "77". Gift card sale uses "76" at line 382.
          if (!UserManagement.getInstance().checkAccessRights("77", "3")) {
            JOptionPane.showMessageDialog(JFrameNormalSale.this,
                    ConstantMessages.POS_NO_RIGHTS_MESSAGE);
            submitFlag = false;
          } else if (ValidateSale()) {
            JFrameMultiSplitTender jFrameMultiSplitTender = null;
            try {
              // Resumes the open split tender instead of starting a new one. The coupon value is
              // not set again on this path.
              if (JFrameMultiSplitTender.isTxnInComplete) {
                // resume the split tender that is still in progress
                jFrameMultiSplitTender = JFrameMultiSplitTender.lInstance;
                Double lProcessedAmt = Double.parseDouble(jFrameMultiSplitTender.jTextFieldProcessedAmt.getText());
                Double lCurrentAmt = Double.parseDouble(jTextFieldNetTotal.getText());
                // The net total may not drop below what was already processed. If they are equal,
                // it continues with a remaining amount of 0.00.
                if (lCurrentAmt < lProcessedAmt) {
                  JOptionPane.showMessageDialog(JFrameNormalSale.this, "Net amount (" + lCurrentAmt + ") must be greater than processed amount (" + lProcessedAmt + ")");
                  submitFlag = false;
                  return;
                }
                // The remaining amount is net minus processed, e.g. 50.00 - 20.00 gives "30.00".
                jFrameMultiSplitTender._setOldData(jTextFieldNetTotal.getText(),
                        String.valueOf(lDF.format(lCurrentAmt - lProcessedAmt)));
              } else {
                jFrameMultiSplitTender = new JFrameMultiSplitTender(this,graphicsDevice);
                jFrameMultiSplitTender._setData(jTextFieldNetTotal.getText());
                if (jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0) {
                  try {
                    jFrameMultiSplitTender.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                  } catch (Exception e) {
                    jFrameMultiSplitTender.setCouponValue(0.00D);
                  }
                } else {
                  jFrameMultiSplitTender.setCouponValue(0.00D);
                }
              }
              if (jFrameMultiSplitTender != null) {
                if (callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameMultiSplitTender)) {
                  jFrameMultiSplitTender.setVisible(true);
                  dispose();
                }
              }
            } catch (Exception e) {
            }
          }
        }
      } else {
        revertRefundSale();
        UserManagement.getInstance().reLoginScreen();
        dispose();
      }
    }
    
    private void jButtonGiftActionPerformed(ActionEvent evt) {
      if (!UserManagement.getInstance().sessionTimedout()) {
        if (preventReSubmit()) {
          if (JFrameMultiSplitTender.isTxnInComplete) {
						JOptionPane.showMessageDialog(JFrameNormalSale.this, "Please Complete the Split Tender Transaction.");
						submitFlag = false;
						return;
					}
          if (!UserManagement.getInstance().checkAccessRights("76", "3")) {
            JOptionPane.showMessageDialog(JFrameNormalSale.this,
                    ConstantMessages.POS_NO_RIGHTS_MESSAGE);
            submitFlag = false;
          } else if (ValidateSale()) {
            try {
              JFrameGiftCardSale jFrameGiftCardSale = new JFrameGiftCardSale(this,graphicsDevice);
              jFrameGiftCardSale._setData(jTextFieldNetTotal.getText());
              if (jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0) {
                try {
                  jFrameGiftCardSale.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                } catch (Exception e) {
                  jFrameGiftCardSale.setCouponValue(0.00D);
                }
              } else {
                jFrameGiftCardSale.setCouponValue(0.00D);
              }
              // Passes this screen's title so the gift card screen can label the sale it came
              // from.
              jFrameGiftCardSale.setCustomeTitle(title, false);
              if (callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameGiftCardSale)) {
                jFrameGiftCardSale.setVisible(true);
                dispose();
              }
            } catch (Exception e) {
            }
          }
        }
      } else {
        revertRefundSale();
        UserManagement.getInstance().reLoginScreen();
        dispose();
      }
    }
    
    /**
     * Inquiry runs without preventReSubmit or an access-rights check and passes the current net
     * total.
     */
    private void jButtonGiftCradInqActionPerformed(ActionEvent evt) {
      if (!UserManagement.getInstance().sessionTimedout()) {
        try {
          JFrameGiftCardInq jFrameGiftCardInq = new JFrameGiftCardInq(this,graphicsDevice);
          jFrameGiftCardInq._setData(jTextFieldNetTotal.getText());
          jFrameGiftCardInq.setCustomeTitle(title, false);
          jFrameGiftCardInq.setVisible(true);
          dispose();
        } catch (Exception e) {
        }
      } else {
        revertRefundSale();
        UserManagement.getInstance().reLoginScreen();
        dispose();
      }
    }
}
