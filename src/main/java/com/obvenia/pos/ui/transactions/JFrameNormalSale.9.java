package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;

public class JFrameNormalSale extends JFrameParent implements TableModelListener {

    /**
     * An upper limit of 0 means no upper limit is checked; the lower limit is always checked.
     */
    double highAmt = 0;
    double lowAmt = 0;
    private javax.swing.JTable jTableItems;
    private javax.swing.JTable jTableItemsBackup;

    private javax.swing.JTextField  jTextFieldFixDiscount;
    private javax.swing.JTextField  jTextFieldReferenceNumber;
    private javax.swing.JTextField  jTextVendor;
    private javax.swing.JTextField  jTextComment;

    private void jButtonPackageSaleActionPerformed(java.awt.event.ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            // Work continues only when preventReSubmit allows it, which stops a second click from
            // running the same action twice.
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("72", "3")) {
                    JOptionPane.showMessageDialog(JFrameNormalSale.this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    // The resubmit guard is cleared so the user can try again after being refused.
                    submitFlag = false;
                } else {
                    if (ValidateSale1()) {
                        try {
                            
                            jTableItems.editCellAt(-1,0);// points to no cell

                        // restore the items table from its backup
                        for (int j =0;j<jTableItemsBackup.getRowCount();j++){

                        for (int i =0;i<jTableItemsBackup.getColumnCount();i++){

                            jTableItems.setValueAt(jTableItemsBackup.getValueAt(j,i), j, i);
                        }
                        }

                        } catch (Exception ex) {
                            Constants.logger.debug("ex.getMessage" + ex);
                        }

                    }
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }
    
    // Merges rows with the same item and discounts into one row with the summed quantity, then rebuilds the table
    public void RowItemsConsolidation(){
    ArrayList aListSalesBasic =new ArrayList();
    String[] aStringSalesBasic =null;
    ArrayList aListSalesConsolidated_ID_Discount =new ArrayList();
    String[] aStringSalesConsolidated_ID_Discount =null;
    ArrayList aListSalesConsolidated =new ArrayList();

    for (int jj= 0;jj<jTableItems.getRowCount();jj++){
        aStringSalesBasic=new String[jTableItems.getColumnCount()];

        // The match key is the item id plus the three discount columns (table columns 5, 6 and
        // 16).
        aStringSalesConsolidated_ID_Discount=new String[4];
        aStringSalesBasic[0]=jTableItems.getValueAt(jj,2).toString();
        aStringSalesBasic[1]=jTableItems.getValueAt(jj,0).toString();
        aStringSalesBasic[2]=jTableItems.getValueAt(jj,1).toString();
      
        aStringSalesBasic[3]=jTableItems.getValueAt(jj,3).toString();
        // An empty or null discount becomes "0", so a blank cell and a zero discount fall into the
        // same group when matching.
        aStringSalesBasic[4]= (jTableItems.getValueAt(jj,5)!=null && !jTableItems.getValueAt(jj,5).toString().equalsIgnoreCase(""))?jTableItems.getValueAt(jj,5).toString():"0";
        aStringSalesBasic[5]=jTableItems.getValueAt(jj,6)!=null ?jTableItems.getValueAt(jj,6).toString():"0";
        aStringSalesBasic[6]=jTableItems.getValueAt(jj,7).toString();
        aStringSalesBasic[7]=jTableItems.getValueAt(jj,8).toString();
        aStringSalesBasic[8]=jTableItems.getValueAt(jj,9).toString();

        aStringSalesBasic[9]=jTableItems.getValueAt(jj,10).toString();
        aStringSalesBasic[10]=jTableItems.getValueAt(jj,11).toString();

        aStringSalesBasic[11]=jTableItems.getValueAt(jj,4).toString();// Quantity


        aStringSalesBasic[12]=jTableItems.getValueAt(jj,16)!=null?jTableItems.getValueAt(jj,16).toString():"0";
        aStringSalesBasic[13]=jTableItems.getValueAt(jj,17).toString();
        aStringSalesBasic[14]=jTableItems.getValueAt(jj,18).toString();
        aStringSalesBasic[15]=jTableItems.getValueAt(jj,24).toString();
        aStringSalesBasic[16]=jTableItems.getValueAt(jj,25).toString();
        aStringSalesBasic[17]=jTableItems.getValueAt(jj,26).toString();

        aStringSalesConsolidated_ID_Discount[0]=aStringSalesBasic[0];
        aStringSalesConsolidated_ID_Discount[1]=aStringSalesBasic[4];
        aStringSalesConsolidated_ID_Discount[2]=aStringSalesBasic[5];
        aStringSalesConsolidated_ID_Discount[3]=aStringSalesBasic[12];
        aListSalesBasic.add(aStringSalesBasic);
        int j=0;
        int arraylistsize=0;
        int indexOfentry=0;
        boolean addedTosect=false;
        // The first row has nothing to match against and always starts the consolidated list.
        if(jj==0){
        aListSalesConsolidated_ID_Discount.add(aStringSalesConsolidated_ID_Discount);
        aListSalesConsolidated.add(aStringSalesBasic);
        }
        arraylistsize=aListSalesConsolidated.size();
         addedTosect=false;
        if(jj>0){

        for(  j=0;j<arraylistsize;j++){
            // Rows merge only when the item id and all three discount columns match, compared
            // case-insensitively.
            if(((String[])aListSalesConsolidated_ID_Discount.get(j))[0].equalsIgnoreCase(aStringSalesBasic[0] )
                    && ((String[])aListSalesConsolidated_ID_Discount.get(j))[1].equalsIgnoreCase(aStringSalesBasic[4] )
                    && ((String[])aListSalesConsolidated_ID_Discount.get(j))[2].equalsIgnoreCase(aStringSalesBasic[5] )
                    && ((String[])aListSalesConsolidated_ID_Discount.get(j))[3].equalsIgnoreCase(aStringSalesBasic[12] )
                    ){
                indexOfentry=j;
                String[]  aStringSalesConsolidatedArray=new String[18];
                aStringSalesConsolidatedArray[0]=(((String[])aListSalesConsolidated.get(indexOfentry))[0]);
                aStringSalesConsolidatedArray[1]=(((String[])aListSalesConsolidated.get(indexOfentry))[1]);
                aStringSalesConsolidatedArray[2]=(((String[])aListSalesConsolidated.get(indexOfentry))[2]);
                aStringSalesConsolidatedArray[3]=(((String[])aListSalesConsolidated.get(indexOfentry))[3]);
                aStringSalesConsolidatedArray[4]=(((String[])aListSalesConsolidated.get(indexOfentry))[4]);
                aStringSalesConsolidatedArray[5]=(((String[])aListSalesConsolidated.get(indexOfentry))[5]);
                aStringSalesConsolidatedArray[6]=(((String[])aListSalesConsolidated.get(indexOfentry))[6]);
                aStringSalesConsolidatedArray[7]=(((String[])aListSalesConsolidated.get(indexOfentry))[7]);
                aStringSalesConsolidatedArray[8]=(((String[])aListSalesConsolidated.get(indexOfentry))[8]);
                aStringSalesConsolidatedArray[9]=(((String[])aListSalesConsolidated.get(indexOfentry))[9]);
                aStringSalesConsolidatedArray[10]=(((String[])aListSalesConsolidated.get(indexOfentry))[10]);
                aStringSalesConsolidatedArray[11]=(((String[])aListSalesConsolidated.get(indexOfentry))[11]);
                aStringSalesConsolidatedArray[12]=(((String[])aListSalesConsolidated.get(indexOfentry))[12]);
                aStringSalesConsolidatedArray[13]=(((String[])aListSalesConsolidated.get(indexOfentry))[13]);
                aStringSalesConsolidatedArray[14]=(((String[])aListSalesConsolidated.get(indexOfentry))[14]);
                aStringSalesConsolidatedArray[15]=(((String[])aListSalesConsolidated.get(indexOfentry))[15]);
                aStringSalesConsolidatedArray[16]=(((String[])aListSalesConsolidated.get(indexOfentry))[16]);
                aStringSalesConsolidatedArray[17]=(((String[])aListSalesConsolidated.get(indexOfentry))[17]);

                aStringSalesConsolidated_ID_Discount[0]=aStringSalesConsolidatedArray[0];
                aStringSalesConsolidated_ID_Discount[1]=aStringSalesConsolidatedArray[4];
                aStringSalesConsolidated_ID_Discount[2]=aStringSalesConsolidatedArray[5];
                aStringSalesConsolidated_ID_Discount[3]=aStringSalesConsolidatedArray[12];

                // The matched entry is removed from both lists and its merged copy appended at the
                // end, so the two lists stay index-aligned; merged rows end up after rows that
                // never matched.
                aListSalesConsolidated.remove(indexOfentry);// Remove from List at it has to be updated by Quantity summits
                aListSalesConsolidated_ID_Discount.remove(indexOfentry);// Remove from List at it has to be updated by Quantity summits


                // Quantities are summed as integers, e.g. rows with quantity 2 and 3 become one
                // row with 5; a quantity that is not a whole number makes parseInt throw, and this
                // method does not catch it.
                int newQuantity=(Integer.parseInt(aStringSalesConsolidatedArray[11]) + Integer.parseInt(aStringSalesBasic[11]));
                aStringSalesConsolidatedArray[11]=String.valueOf(newQuantity);

                aListSalesConsolidated.add(aStringSalesConsolidatedArray);
                aListSalesConsolidated_ID_Discount.add(aStringSalesConsolidated_ID_Discount);

                addedTosect=true;
                // The merged copy now sits past the shrunken bound, so the loop cannot compare the
                // current row against it a second time.
                arraylistsize=arraylistsize-1;

            }
        }

        // A row with no matching key is kept as its own entry, in arrival order.
        if (!addedTosect) {

                aListSalesConsolidated.add(aStringSalesBasic);
                aListSalesConsolidated_ID_Discount.add(aStringSalesConsolidated_ID_Discount);
        }

        }

    }

            // The table is cleared before the consolidated rows are added back, so it holds only
            // merged rows afterwards.
            NewSale1();

                for(int alistsales=0; alistsales<aListSalesConsolidated.size(); alistsales++)
                    {

                    addRow(((String[]) aListSalesConsolidated.get(alistsales))[0],
                            ((String[]) aListSalesConsolidated.get(alistsales))[1],
                            ((String[]) aListSalesConsolidated.get(alistsales))[2],
                            ((String[]) aListSalesConsolidated.get(alistsales))[3],
                            ((String[]) aListSalesConsolidated.get(alistsales))[4],
                            ((String[]) aListSalesConsolidated.get(alistsales))[5],
                            ((String[]) aListSalesConsolidated.get(alistsales))[6],
                            ((String[]) aListSalesConsolidated.get(alistsales))[7],
                            ((String[]) aListSalesConsolidated.get(alistsales))[8],
                            ((String[]) aListSalesConsolidated.get(alistsales))[9],
                            ((String[]) aListSalesConsolidated.get(alistsales))[10],
                            ((String[]) aListSalesConsolidated.get(alistsales))[11],
                            ((String[]) aListSalesConsolidated.get(alistsales))[12],
                            ((String[]) aListSalesConsolidated.get(alistsales))[13],
                            ((String[]) aListSalesConsolidated.get(alistsales))[14],
                            ((String[]) aListSalesConsolidated.get(alistsales))[15],
                            ((String[]) aListSalesConsolidated.get(alistsales))[16],
                            ((String[]) aListSalesConsolidated.get(alistsales))[17]);

                             // Totals are recalculated after every added row, so they are current
                             // once the loop ends even if addRow fails partway.
                             CalculateTotals();

                    }



    }


    /**
     * Collects input errors, shows them, runs the package search, and returns false only when an
     * error was reported.
     */
    public boolean ValidateSale1() {
        boolean blnResult = true;
        ArrayList msg = new ArrayList();
        String refNumber = jTextFieldReferenceNumber.getText();
        try {
            if (jTableItems.getRowCount() == 0) {
                msg.add("Please add an Item!");
            }

           
                if (jTextComment.getText().length() > 50) {
                    msg.add("Comment can not be more than 50 character.");
                    jTextComment.requestFocus();
                }

          
            // Discount limits apply only when no reference number is entered.
            if(refNumber.equals("")){
            // A discount that is not a number throws here. The catch below only logs it, so the
            // method returns true without showing any message.
            if (Double.parseDouble(jTextFieldFixDiscount.getText().toString()) < lowAmt) {
                msg.add("Please enter Discount greater than or equal to Lower limit Amount (" + lowAmt + ")!");
            }

            // The upper limit is checked only when it is greater than zero.
            if (highAmt > 0 && Double.parseDouble(jTextFieldFixDiscount.getText().toString()) > highAmt) {
                msg.add("Please enter Discount less than or equal to Higher Limit Amount (" +highAmt+ ")!");
            }

            }

            // All problems found are shown together in one dialog instead of stopping at the first
            // one.
            if (!msg.isEmpty()) {
                JOptionPane.showMessageDialog(JFrameNormalSale.this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;
                jTextVendor.requestFocus();
            }
            // The package search runs whenever the table has rows, even when the checks above
            // failed.
            if (jTableItems != null && jTableItems.getRowCount() > 0) {
              
                PackageSearch1();
            }
        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale ValidateSale " + e);
        }
        // The resubmit guard is released on every path, whether validation passed or failed.
        submitFlag = false;
        return blnResult;
    }
   }
