package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.POSTransactionsItemDetailsTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * This class represents the Refund frame used in POS.
 */
@SuppressWarnings("serial")
public class JFrameRefund extends JFrameParent  implements TableModelListener {

    private JFrameParent parent = null;
    private POSTransactionsItemDetailsTableHandler PosTransItemDetails = null;
    private POSTransaction transactionObj = null;
    private String strSpeedKeysItem = null;
    boolean flag = false;
    boolean saAddInvFlag = false;
    private boolean saAddInvFlagCSA = true;
    private int saCSAframeCount = 0;
    boolean saTaxExemptFlag = false;
    private boolean flagItemFound = false;
    private boolean flagItemCanbeAdded = false;
    private ArrayList posTransItemDetailsList = null;
    private int maxItemsCanbeAdded = 0;
    private JButton jButtonAddInventory;
    private JCheckBox jCheckBoxTaxExempt;
    private JTable jTableItems;
    private JTextField jTextFieldDiscountPercentage;
    private JTextField jTextFieldReferenceNumber;
    private JTextField jTextVendor;
    
   private void jButtonAddInventoryActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            // The first click without right "78"/"4" opens the supervisor dialog and sets
            // saCSAframeCount to 1. Further clicks fall into the empty branch until
            // setSaAddInvFlag resets it.
            if (!(saAddInvFlag) && saCSAframeCount == 0) {
                if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
                    saCSAframeCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                    csa.setVisible(true);
                    jButtonAddInventory.setEnabled(true);
                    submitFlag = false;
                    this.setEnabled(false);
                }
            } else if (saCSAframeCount == 1) {
            } else {
                // Opening the add-item frame disables and hides this frame. The "JFrameRefund"
                // form name is passed in setFormName.
                if (UserManagement.getInstance().checkAccessRights("78", "3")) {
                    this.setEnabled(false);
                    JFrameAddItem jFrameAddItem = new JFrameAddItem(this, graphicsDevice);
                    jFrameAddItem.setFormName("JFrameRefund");
                    jFrameAddItem.setVisible(true);
                    this.setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                }
            }
        } else {
            // On session timeout the refund in progress is reverted before the login screen is
            // shown.
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.setVisible(false);
        }
    }

    /**
     * Resetting the count re-enables the button logic. A true status sends the next click to the
     * branch that checks right "78"/"3".
     */
    public void setSaAddInvFlag(boolean saAddInvFlagStatus) {
        saCSAframeCount = 0;
        saTaxExemptFlag = true;
        this.saAddInvFlag = saAddInvFlagStatus;
        this.saAddInvFlagCSA = !saAddInvFlagStatus;
    }

    
    private void jButtonExitActionPerformed(ActionEvent evt){
        if (!UserManagement.getInstance().sessionTimedout()) {
            // While a split tender refund is incomplete, this frame cannot be exited.
            if (JFrameMultiSplitTenderRefund.isTxnInComplete == true) {
                JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                submitFlag = false;
            } else{
                    String refNumber = jTextFieldReferenceNumber.getText();
                    // Exiting is allowed only while the reference number is empty. Once a
                    // reference is set, the transaction must be completed.
                    if(refNumber.equals("")) {
                        if(jTableItems !=  null && jTableItems.getRowCount() >0) {
                                int answer = JOptionPane.showConfirmDialog(this, "Do you want to abort the current transactions and return to the main menu?");
                                // An answer of 0 is YES_OPTION, which returns to the parent. An
                                // answer of 1 is NO_OPTION, which keeps the user here.
                                if (answer == 0) {
                                        flag = false;
                                        ((JFrameParent)parent).submitFlag = false;
                                        parent.setVisible(true);
                                        parent.setWindowFull(graphicsDevice);
                                        this.dispose();
                                } else if(answer == 1){
                                        jTextVendor.requestFocus();
                                }
                        } else{
                                flag = false;
                                ((JFrameParent)parent).submitFlag = false;
                                parent.setVisible(true);
                                parent.setWindowFull(graphicsDevice);
                                this.dispose();
                        }
                        // This runs on every path with an empty reference, including after
                        // dispose.
                        jTextVendor.requestFocus();
                    } else {
                            JOptionPane.showMessageDialog(this, "Please complete the transaction");
                    }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }
   

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new JFrameRefund().setVisible(true);
            }
        });
    }

    public String getStrSpeedKeysItem() {
        return strSpeedKeysItem;
    }

    public void setStrSpeedKeysItem(String strSpeedKeysItem) {
        this.strSpeedKeysItem = strSpeedKeysItem;
    }

    public void setData(String TransactionNumber) throws Exception {
        ArrayList TransactionData = new ArrayList();
        TransactionData = transactionObj.getRefundData(TransactionNumber);
        PosTransItemDetails = new POSTransactionsItemDetailsTableHandler();
        posTransItemDetailsList = PosTransItemDetails.getAllList(TransactionNumber);
        int size = 0;
        size = TransactionData.size();
        String[] temparr = null;

        for (int i = 0; i < size; i++) {
            temparr = (String[]) TransactionData.get(i);
            //TaxExempt
            jCheckBoxTaxExempt.setSelected(Boolean.parseBoolean(temparr[1]));
            if (temparr[1].equals("1")) {
                jCheckBoxTaxExempt.setSelected(true);
            }
        }
    }

    public void setRefundData(String strRefundTransctionNumber, String strRefundAmount) {
        jTextFieldReferenceNumber.setText(strRefundTransctionNumber);
        // Once a reference number is set, the discount percentage can no longer be edited.
        if(!strRefundTransctionNumber.equals("")){
            jTextFieldDiscountPercentage.setEditable(false);
        }
    }

    /**
     * @return the parent
     */
    public JFrame getParentObj() {
        return parent;
    }

    /**
     * @param parent the parent to set
     */
    public void setParent(JFrameParent parent) {
        this.parent = parent;
    }
    
    public void PackageSearch1() {
        
        Constants.logger.debug("Inside jFrameRefund Package Item Search method PackageSearch1()");
        
        try {
            
            String itemId = null;
            ArrayList aListSales = new ArrayList();
            ArrayList aListSalesBasic = new ArrayList();
            String[] aStringSalesBasic = null;
            ArrayList listOfItemIds = new ArrayList();
            
            int j = 0;
            String strPackageitemID = "";
            
            for(int i = 0; i < jTableItems.getRowCount(); i++){
                aListSales.add(i,jTableItems.getValueAt(i,0).toString());
            }

            for(int jj = 0; jj < jTableItems.getRowCount(); jj++){
                
            
            aStringSalesBasic = new String[17];
            
            // Table columns are copied into a fixed 17-slot layout. Slots 0 to 16 must match the
            // argument order of addRow below.
            aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();//itemid
            aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();//itemDescription
            aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();//productcode
            aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();//vendor
            aStringSalesBasic[4] = jTableItems.getValueAt(jj, 5).toString();//taxtype
            aStringSalesBasic[5] = jTableItems.getValueAt(jj, 6).toString();//taxrate
            aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();//taxcode
            aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();//taxFlag
            aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();//taxValue
            aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();//origprice or unitprice
            aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();//recalledPrice
            int lqty = Integer.parseInt(jTableItems.getValueAt(jj, 4).toString());
            // Refund rows carry negative quantities, so the absolute value is used for package
            // matching. For example, -3 becomes 3.
            lqty = lqty > 0 ? lqty : 0 - lqty;
            aStringSalesBasic[11] = lqty + ""; //quantity 
            aStringSalesBasic[12] = jTableItems.getValueAt(jj, 16).toString();//foodstampflag
            aStringSalesBasic[13] = jTableItems.getValueAt(jj, 17).toString();//bottledeposite flag
            aStringSalesBasic[14] = jTableItems.getValueAt(jj, 24).toString();//ageAllow flag
            aStringSalesBasic[15] = jTableItems.getValueAt(jj, 25).toString();//maxAge
            aStringSalesBasic[16] = jTableItems.getValueAt(jj, 26).toString();//minAge
            
            aListSalesBasic.add(aStringSalesBasic);
            
            }
            
            NewSale1();
            
       
            ArrayList aListSales1 = new ArrayList();
            for(int jj = 0; jj < jTableItems.getRowCount(); jj++){
                aListSales1.add(jj,jTableItems.getValueAt(jj,0).toString());
            }
            
            Item item = new Item();            
            
        ArrayList aList = item.getPackageItemDetails(aListSales1);
        
        ArrayList aPackageList_get = new ArrayList();
        ArrayList aPackageList = new ArrayList();
        int i=0;
        int answer=0;
        
            String[] tempData = new String[1];
            String[] samplePackageArr = new String[4];
            String[] tempArr = null;
        
        ArrayList aSubList = new ArrayList(); 
        ArrayList aSubListWithCount = new ArrayList(); 
        
        ArrayList removedItemsList = new ArrayList(); 
        ArrayList removedItemsListBackup = new ArrayList (); 
        
        ArrayList aSubListPackageId = new ArrayList(); 
        
        if(aList!=null && aList.size()>0){
            int intSize=aList.size();
            
            for(int ii=0; ii<aList.size();ii++){
                // This gathers distinct package ids in first-seen order. Each id is then tried
                // once in the loop below.
                if (!aSubListPackageId.contains(((String[])aList.get(ii))[0])) {
                    aSubListPackageId.add(((String[])aList.get(ii))[0]);
                }
            }
                
            boolean flagForListUpdate=false; 
            boolean flagForListUpdateAtLeatOne=false;
            boolean flagForListUpdateAtLeatOneJOption=false;
            
        for(int jjj=0;jjj<aSubListPackageId.size();jjj++){
            flagForListUpdateAtLeatOne=true;
            String packageSubString=new String((String) aSubListPackageId.get(jjj));
           
            aStringSalesBasic = new String[17];
            aPackageList_get = item.getItemIDDetails(packageSubString);//Returns list containing data of particular item based on packageid  
            if(aPackageList_get!=null){
                
            // The column order of getItemIDDetails differs from the table. The product code is
            // read from index 10 and the description from index 1.
            aStringSalesBasic[0] = ((String[])aPackageList_get.get(0))[0]; //Item Id
            aStringSalesBasic[1] = ((String[])aPackageList_get.get(0))[1]; //item Description
            aStringSalesBasic[2] = ((String[])aPackageList_get.get(0))[10]; //item product code
            aStringSalesBasic[3] = ((String[])aPackageList_get.get(0))[2]; //item vendor 
            aStringSalesBasic[4] = ((String[])aPackageList_get.get(0))[3]; // tax type
            aStringSalesBasic[5] = ((String[])aPackageList_get.get(0))[4]; // tax rate
            aStringSalesBasic[6] = ((String[])aPackageList_get.get(0))[5]; //tax code 
            aStringSalesBasic[7] = ((String[])aPackageList_get.get(0))[6]; //taxFlag
            aStringSalesBasic[8] = ((String[])aPackageList_get.get(0))[7]; //taxValue
            aStringSalesBasic[9] = ((String[])aPackageList_get.get(0))[8]; //item price
            aStringSalesBasic[10] =((String[])aPackageList_get.get(0))[9]; //recalledPrice
            aStringSalesBasic[11] = "1"; //quantity
            aStringSalesBasic[12] = "0"; //FoodStampFlag
            aStringSalesBasic[13] = "0";
            aStringSalesBasic[14] = ((String[])aPackageList_get.get(0))[14];
            
            
            aPackageList.add(0, aStringSalesBasic);
            }
            
            // This collects only the components of the current package as {package id, item id,
            // quantity}. aSubList holds the item ids alone, for the containsAll test.
            for(int iii=0;iii<intSize;iii++){
                tempArr=new String[3];
                if(((String[])aList.get(iii))[0].equals(packageSubString)){
                    tempArr[0] =((String[])aList.get(iii))[0]; // package id
                    tempArr[1] =((String[])aList.get(iii))[2]; //item id
                    tempArr[2] =((String[])aList.get(iii))[3]; // item quantity
            
                    aSubList.add(tempArr[1]);   
                    aSubListWithCount.add(tempArr);
                    tempArr=null;
                }
            }
            
            // Keep forming packages of this id while every component item id is still in the row
            // list and the previous pass formed one. The flag is cleared first, so a pass that
            // forms nothing ends the loop.
            while(aListSales.containsAll(aSubList) && flagForListUpdateAtLeatOne)
            {
                
                
                flagForListUpdateAtLeatOne=false;
                
                // This is a copy of every row array, taken so a partial deduction can be undone.
                // If a component comes up short, aListSalesBasic is swapped back to this copy.
                ArrayList aListSalesBackUp = new ArrayList();
                
                for(int alsb=0;alsb<aListSalesBasic.size();alsb++){
                    String[] aListSalesBackUpArr = new String[17];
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
                    

                    aListSalesBackUp.add(aListSalesBackUpArr);
                }
                removedItemsListBackup=removedItemsList;
                
                flagForListUpdate=false;
                // take each package component's quantity from its first matching sale row; roll back if one falls short
                outerLoop:
                for(int asl=0; asl<aSubListWithCount.size();asl++ )
                {
                     // Only the first row whose item id matches a component is used. A component
                     // needing 2 units is taken from that row alone, even if later rows hold more.
                     for(int alistsales=0; alistsales<aListSalesBasic.size();alistsales++)
                    {
                        if(((String[])aListSalesBasic.get(alistsales))[0].equals(((String[])aSubListWithCount.get(asl))[1])){
                            // The deduction happens only when the row holds at least the component
                            // quantity. For example, a row quantity of 5 and a component quantity
                            // of 2 leaves 3.
                            if(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11])>=Integer.parseInt(((String[])aSubListWithCount.get(asl))[2])){
                            ((String[])aListSalesBasic.get(alistsales))[11]= String.valueOf(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11])-Integer.parseInt(((String[])aSubListWithCount.get(asl))[2]));

                            flagForListUpdate=true;
                            
                            // This records the consumed component with the first 12 fields of the
                            // row, with the quantity replaced by the amount taken.
                            String [] temp = new String[12]; 
                            for(int lCount = 0; lCount < 12; lCount++)
                            {
                                temp[lCount] = ((String[])aListSalesBasic.get(alistsales))[lCount];
                            }
                            temp[11] = ((String[])aSubListWithCount.get(asl))[2];
                            removedItemsList.add(temp);
                            temp = null;
                            break;
                            }else{
                                flagForListUpdate=false;
                                // A short component abandons the whole package. Rows and removed
                                // items go back to the state before this pass, and the flag stays
                                // false, so the while loop stops.
                                aListSalesBasic=aListSalesBackUp;
                                removedItemsList=removedItemsListBackup;
                                break outerLoop;
                            }
                        }
                    }
                }
                
                if(flagForListUpdate){
                   boolean flagUpdationOfList=false; 
                    flagForListUpdateAtLeatOne=true;
                for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
                    // The package id is taken from the first component entry, because all entries
                    // in aSubListWithCount share one package id. A row already holding the package
                    // gains one unit per pass.
                    if(((String[])aListSalesBasic.get(alistsales))[0].equals(((String[])aSubListWithCount.get(0))[0])){
                        ((String[])aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11])+ 1);  
                        flagUpdationOfList=true;
                        flagForListUpdateAtLeatOneJOption=true;
                    }
                }    
                    
                if(flagUpdationOfList==false){
                    // With no package row yet, the row built from getItemIDDetails is added with
                    // quantity "1". Only fields 0 to 14 of that row were filled.
                    aListSalesBasic.add(aStringSalesBasic);
                    flagForListUpdateAtLeatOneJOption=true;
                }
                }

            for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
                    // Rows whose quantity reached zero are dropped from both lists at the same
                    // index. The index steps back so the row that shifts into place is not
                    // skipped.
                    if(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11])<=0){
                    aListSalesBasic.remove(alistsales);
                    aListSales.remove(alistsales);
                    alistsales--;
                    }
            }
            
            }
            // Component lists are reset so the next package id starts with no components from this
            // one.
            aSubList = new ArrayList();
            aSubListWithCount = new ArrayList();
            packageSubString=null;
        }
        // A single message is shown if any package was formed or incremented, however many
        // packages there were.
        if(flagForListUpdateAtLeatOneJOption){
            JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.", "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
        }
    }
            // The table is refilled from the merged list, with the original rows and the package
            // rows. Totals are recalculated afterwards.
            for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
                    addRow(((String[])aListSalesBasic.get(alistsales))[0],((String[])aListSalesBasic.get(alistsales))[1],((String[])aListSalesBasic.get(alistsales))[2],((String[])aListSalesBasic.get(alistsales))[3],
                ((String[])aListSalesBasic.get(alistsales))[4],((String[])aListSalesBasic.get(alistsales))[5],((String[])aListSalesBasic.get(alistsales))[6],((String[])aListSalesBasic.get(alistsales))[7],
                ((String[])aListSalesBasic.get(alistsales))[8],((String[])aListSalesBasic.get(alistsales))[9],((String[])aListSalesBasic.get(alistsales))[10],
                ((String[])aListSalesBasic.get(alistsales))[11],((String[])aListSalesBasic.get(alistsales))[12],((String[])aListSalesBasic.get(alistsales))[13],
                ((String[])aListSalesBasic.get(alistsales))[14],((String[])aListSalesBasic.get(alistsales))[15],((String[])aListSalesBasic.get(alistsales))[16]);
        CalculateTotals();
            
        
            }
        }
        catch(Exception e){
            // Any failure, such as a non-numeric quantity or an empty item lookup, is only logged.
            // Rows already added by addRow stay in the table.
            Constants.logger.debug("Exception ItemPackageSearch Refresh List" + e );
        }
        
    }

    /**
     * This returns true only when the item id is in the original transaction's details and the
     * absolute quantity already in the table is below the original quantity. For example, an
     * original quantity of 5 with table rows -2 and -1 gives 3, so it returns true and
     * maxItemsCanbeAdded is 2.
     */
    public boolean checkAddingInRow(String ItemId) {
        int lQuantity = 0;
        flagItemFound = false;
        flagItemCanbeAdded = false;
        if (posTransItemDetailsList != null && posTransItemDetailsList.size() > 0) {
          for (int i = 0; i < posTransItemDetailsList.size(); i++) {
              String[] temp = (String[]) posTransItemDetailsList.get(i);
              if (temp[2].trim().equalsIgnoreCase(ItemId)) {
                  flagItemFound = true;
                  if (jTableItems != null && jTableItems.getRowCount() > 0) {
                      for (int ii = 0; ii < jTableItems.getRowCount(); ii++) {
                          // Item ids are compared ignoring case, so rows differing only in case
                          // count toward the same total.
                          if (ItemId.equalsIgnoreCase(jTableItems.getValueAt(ii, 2).toString())) {
                              lQuantity += Integer.parseInt(jTableItems.getValueAt(ii, 4).toString()) < 0 ? 0 - Integer.parseInt(jTableItems.getValueAt(ii, 4).toString()) : Integer.parseInt(jTableItems.getValueAt(ii, 4).toString());
                          }
                      }
                      if (lQuantity < Integer.parseInt(temp[3].trim())) {
                          flagItemCanbeAdded = true;
                      }
                      // This is set only when the table has rows. With an empty table,
                      // maxItemsCanbeAdded keeps its previous value. If several detail rows match,
                      // the last one sets it.
                      maxItemsCanbeAdded = Integer.parseInt(temp[3].trim()) - lQuantity;
                  } else if (jTableItems != null && jTableItems.getRowCount() == 0) {
                      flagItemCanbeAdded = true;
                  }
              }
          }
      }
        if (flagItemFound == true && flagItemCanbeAdded == true) {
            return true;
        }
        return false;
    }
    
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
       // The support selection frame is created but left hidden. The frame is also taken off
       // always-on-top, so other windows can appear above it.
       if(Miscellaneous.isLiveSupportAvailable())
       {
            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection  = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
      }
    }
    /**
     * @return the transactionObj
     */
    public POSTransaction getTransactionObj() {
        return transactionObj;
    }

    /**
     * @param transactionObj the transactionObj to set
     */
    public void setTransactionObj(POSTransaction transactionObj) {
        this.transactionObj = transactionObj;
    }
}
