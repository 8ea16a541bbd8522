package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameNormalSale extends JFrameParent implements TableModelListener {

    private JFrameParent parent = null;
    JFrameKeyboard jFrameKeyboard = null;
    private POSTransaction transactionObj = null;
    int rounding_2 = 0;
    rounding df = new rounding();
    
    private Hashtable htRefundDiscount = new Hashtable();
    private Hashtable htRefundDiscountRate = new Hashtable();    //string rate

    private JCheckBox jCheckBoxTaxExempt;
    private JComboBox jComboDiscountID;
    private DefaultComboBoxModel jComboModel;
    private JTable jTableItems;
    private JTextField jTextFieldFixDiscount;
    private JTextField jTextFieldNetTotal;
    
    
    private String relatedItemName(String itemId) {
        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        ArrayList lResultList = null;
        StringBuffer query = new StringBuffer();
        query = query.append("SELECT item.Name FROM item ");
        query.append("WHERE item.ItemID = '");
        query.append(escapeSqlLiteral(itemId));
        query.append("' ");
        bulk.setBulkFetch(query.toString());
        if (bulkTbHandler.fetch(true)) {
            lResultList = bulk.getList();
        }
        return ((String[])lResultList.get(0))[0];
    }

    // Doubles single quotes so a value stays inside its SQL string literal.
    private String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    private ArrayList relatedItemList(String relatedId, String lItemIds) {
        ArrayList lResultList = null;
        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        StringBuffer query = new StringBuffer();
        if (Constants.RELATED_ITEM_RECOMMENDATION_TYPE.equals("2")) {
            query.append(" SELECT ifnull(i1.name,''), ifnull(i2.name,''), ifnull(i3.name,'') FROM ");
            query.append(" generalsettings_relateditemdetails g ");
            query.append(" left join item i1 on g.itemid1 = i1.itemid ");
            query.append(" left join item i2 on g.itemid2 = i2.itemid ");
            query.append(" left join item i3 on g.itemid3 = i3.itemid ");
            query.append(" where g.id='");
            query.append(escapeSqlLiteral(relatedId));
            query.append("' ");

        } else if (Constants.RELATED_ITEM_RECOMMENDATION_TYPE.equals("3")) {
            query.append(" SELECT ifnull(i.name,''), ifnull(i1.name,''), ifnull(i2.name,''), ifnull(i3.name,'') FROM ");
            query.append(" generalsettings_relateditemdetails g ");
            query.append(" left join item i on g.masteritem = i.itemid ");
            query.append(" left join item i1 on g.itemid1 = i1.itemid ");
            query.append(" left join item i2 on g.itemid2 = i2.itemid ");
            query.append(" left join item i3 on g.itemid3 = i3.itemid ");
            query.append(" where g.id='");
            query.append(escapeSqlLiteral(relatedId));
            query.append("' and g.masteritem in (");
            query.append(lItemIds);
            query.append(") limit 14 ");
        }
        bulk.setBulkFetch(query.toString());
        if (bulkTbHandler.fetch(true)) {
            lResultList = bulk.getList();
            if(lResultList != null && lResultList.size() > 0) {
                return lResultList;
            }
        }
        return null;
    }

    private ArrayList newModifiedList(ArrayList lTempList, ArrayList<String> lItemIdsArr) {
        String[] lTempStrings;
        if(lTempList != null && lTempList.size() > 0 && lItemIdsArr != null && lItemIdsArr.size() > 0) {
            //removing itemid's if exist
            for(int iOuter=0; iOuter < lTempList.size(); iOuter++) {
                lTempStrings = (String[]) lTempList.get(iOuter);
                for(int iInner=1; iInner < lTempStrings.length; iInner++ ) {
                    if (lItemIdsArr.contains(lTempStrings[iInner])) {
                        ((String[])lTempList.get(iOuter))[iInner] = "";
                    }
                }
            }
            //removing entire array if found empty
            ArrayList lReturnList = new ArrayList();
            for(int iOuter=0; iOuter < lTempList.size(); iOuter++) {
                lTempStrings = (String[]) lTempList.get(iOuter);
                for(int iInner=1; iInner < lTempStrings.length; iInner++ ) {
                    if (((String[])lTempList.get(iOuter))[iInner] != null && ((String[])lTempList.get(iOuter))[iInner].trim().length() > 0) {
                        lReturnList.add(lTempStrings);
                        break;
                    }
                }
            }
            lTempList.clear();
            lTempList = null;
            return lReturnList;
        }
        return null;
    }

    public JFrame getParentObj() {
        return parent;
    }

    public void setParent(JFrameParent parent) {
        this.parent = parent;
    }

    public POSTransaction getTransactionObj() {
        return transactionObj;
    }

    public void setTransactionObj(POSTransaction pTransactionObj) {
        this.transactionObj = pTransactionObj;
    }
    
    private void jComboDiscountIDActionPerformed(ActionEvent evt)
    {
        applyDiscount();
    }
    
    private void jComboDiscountIDActionPerformed(KeyEvent evt)
    {
        applyDiscount();
    }
    
    private void jComboDiscountIDActionPerformed(MouseEvent evt)
    {
        applyDiscount();
    }

    public void loadDiscountCombo()
    {
        htRefundDiscount = new Hashtable();

        String discountId = null;
        String discountDescription=null;
        String discountRate=null;
        String discountType=null;

        jComboModel.addElement("Select");
        DiscountDetails discountDetails=new DiscountDetails();
        ArrayList discountReasonsList=discountDetails.getDiscountsPerTransaction();
        
        htRefundDiscount.put("Full Value", new String[]{"0", "0","0"});
        jComboModel.addElement("Full Value");
        if(discountReasonsList!=null)
        {
            Iterator it = discountReasonsList.iterator();
            while(it.hasNext())
            {
                String[] data=(String[]) it.next();
                discountId=data[0];
                discountDescription=data[1];
                discountRate=data[2];
                discountType=data[3];
                String[] rateValue=new String[3];
                rateValue[0]=discountId;
                rateValue[1]=discountRate;
                rateValue[2]=discountType;
                htRefundDiscount.put(discountDescription, rateValue);
                htRefundDiscountRate.put(rateValue[0], rateValue[1]);
                jComboModel.addElement(discountDescription);
            }
        }
    }
    
    public void reLoadDiscountCombo()
    {
        htRefundDiscount = new Hashtable();
        jComboModel.removeAllElements();
        jComboModel=new DefaultComboBoxModel(); 
        String discountId = null;
        String discountDescription=null;
        String discountRate=null;
        String discountType=null;

        jComboModel.addElement("Select");
        DiscountDetails discountDetails=new DiscountDetails();
        ArrayList discountReasonsList=discountDetails.getDiscountsPerTransaction();
        htRefundDiscount.put("Full Value", new String[]{"0", "0","0"});
        jComboModel.addElement("Full Value");
        if(discountReasonsList!=null)
        {
            Iterator it = discountReasonsList.iterator();
            while(it.hasNext())
            {
                String[] data=(String[]) it.next();
                discountId=data[0];
                discountDescription=data[1];
                discountRate=data[2];
                discountType=data[3];
                String[] rateValue=new String[3];
                rateValue[0]=discountId;
                rateValue[1]=discountRate;
                rateValue[2]=discountType;
                htRefundDiscount.put(discountDescription, rateValue);

                jComboModel.addElement(discountDescription);
            }
        }
        jComboDiscountID.setModel(jComboModel);
    }

    private String[] getDiscount()
    {
        String selectedDiscount = jComboModel.getSelectedItem().toString();
        String[] retunDiscount=new String[2];
        if(selectedDiscount.trim().length()>0 && !selectedDiscount.trim().equalsIgnoreCase("SELECT"))
        {
            String[] rateValue=(String[])htRefundDiscount.get(selectedDiscount);
            if(rateValue!=null && rateValue[0]!=null && rateValue[0].trim().length()>0
                    &&  rateValue[1]!=null && rateValue[1].trim().length()>0)
            {
                retunDiscount[0]=rateValue[0].trim();
                retunDiscount[1]=rateValue[1].trim();
            }
        }

        return retunDiscount;
    }
    
    public void applyDiscount()
    {
        if(jComboModel!=null && jComboModel.getSize()<=0)
            reLoadDiscountCombo();

        String selectedDiscount = jComboModel.getSelectedItem().toString();
        if(selectedDiscount.trim().length()>0 && !selectedDiscount.trim().equalsIgnoreCase("SELECT"))
        {
            String[] rateValue=(String[])htRefundDiscount.get(selectedDiscount);
            if(rateValue!=null && rateValue[0]!=null && rateValue[0].trim().length()>0
                    &&  rateValue[1]!=null && rateValue[1].trim().length()>0)
            {
                applyNewDiscount(rateValue[0].trim(), rateValue[1].trim());
            }
        }
    }

    private void applyNewDiscount(String discountId, String discountRate)
    {
        ArrayList aListSalesBasic = new ArrayList();
        String[] aStringSalesBasic = null;
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
            aStringSalesBasic = new String[jTableItems.getColumnCount()];
            aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();
            aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();
            aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();
            aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();
            aStringSalesBasic[4] = discountId;
            aStringSalesBasic[5] = discountRate;
            aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();
            aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();
            aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();
            aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();
            aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();
            aStringSalesBasic[11] = jTableItems.getValueAt(jj, 4).toString();
            aStringSalesBasic[12] = jTableItems.getValueAt(jj, 16).toString();
            aStringSalesBasic[13] = jTableItems.getValueAt(jj, 17).toString();
            aStringSalesBasic[14] = jTableItems.getValueAt(jj, 18).toString();
            aStringSalesBasic[15] = jTableItems.getValueAt(jj, 24).toString();
            aStringSalesBasic[16] = jTableItems.getValueAt(jj, 25).toString();
            aStringSalesBasic[17] = jTableItems.getValueAt(jj, 26).toString();
            aListSalesBasic.add(aStringSalesBasic);
        }

        NewSale1();

        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
            String[] jTableValues = (String[]) aListSalesBasic.get(alistsales);
            addRow(jTableValues[0], jTableValues[1], jTableValues[2], jTableValues[3],
                    jTableValues[4], jTableValues[5], jTableValues[6], jTableValues[7],
                    jTableValues[8], jTableValues[9], jTableValues[10], jTableValues[11],
                    jTableValues[12], jTableValues[13], jTableValues[14], jTableValues[15],
                    jTableValues[16],jTableValues[17]);
            CalculateTotals(); 
        }
    }

    public void calculateTotal1() {

        double doubleItemTotal = 0.0;
        double doubleTotalDiscount = 0.0;
        double doubleCoupanDiscount = 0.0;
        double doubleTotalTax = 0.0;
        double doubleFixDiscount = 0.0;
        double doubleNetTotal = 0.0;
        double doubleItemTotalwoTax = 0.0;
        double discountRate = 0.0;

        for (int i = 0; i < jTableItems.getRowCount(); i++) {
            doubleItemTotal += Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());

            discountRate = 0.0;
            String selectedDiscount = jTableItems.getValueAt(i, 5).toString();
            if(selectedDiscount.trim().length()>0)
            {
                discountRate = 0.0;
                String rateValue=(String)htRefundDiscountRate.get(selectedDiscount);
                if(rateValue!=null && rateValue.trim().length()>0)
                {
                    discountRate = Double.parseDouble(rateValue.trim());
                }
            }

            doubleTotalDiscount += (Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * discountRate / 100);

            if (jTableItems.getValueAt(i, 17).toString().contains(".")
                    && jTableItems.getValueAt(i, 17).toString().substring(jTableItems.getValueAt(i, 17).toString().indexOf(".")).length() > 2) {
                doubleCoupanDiscount += df.round(Double.parseDouble(jTableItems.getValueAt(i, 17).toString()), 2);
            } else {
                doubleCoupanDiscount += Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
            }
            if (jTableItems.getValueAt(i, 13).toString().contains(".")
                    && jTableItems.getValueAt(i, 13).toString().substring(jTableItems.getValueAt(i, 13).toString().indexOf(".")).length() > 2) {
                doubleTotalTax += df.round(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()), 2);
            } else {
                doubleTotalTax += Double.parseDouble(jTableItems.getValueAt(i, 13).toString());
            }
        }
        doubleItemTotalwoTax = df.round(doubleItemTotal - doubleTotalTax, rounding_2);
        if (jCheckBoxTaxExempt.isSelected()) {
            doubleItemTotal = df.round(doubleItemTotal - doubleTotalTax, rounding_2);
            doubleTotalTax = 0;
        } else {
            doubleTotalTax = df.round(doubleTotalTax, rounding_2);
        }
        doubleItemTotal = (doubleItemTotal - doubleTotalDiscount) - doubleCoupanDiscount;
        doubleItemTotal = df.round(doubleItemTotal, rounding_2);
        doubleItemTotalwoTax = df.round(doubleItemTotalwoTax, rounding_2);
        doubleTotalDiscount = df.round(doubleTotalDiscount, rounding_2);
        jTextFieldNetTotal.setText(df.doubleToString(df.round(doubleItemTotal, rounding_2)));

        String s = jTextFieldNetTotal.getText();
        String SecondWord = s.substring(s.indexOf(".") + 1, s.length());
        if (SecondWord.length() == 1) {
            jTextFieldNetTotal.setText(s + "0");
        }
        jTextFieldNetTotal.validate();
    }

    public void applyFixDiscount()
    {
        calculateTotal1();
        double fixedDiscount=Double.parseDouble(jTextFieldFixDiscount.getText());
        double netTotal=Double.parseDouble(jTextFieldNetTotal.getText());
        double proratedFactor=1.0;
        if(fixedDiscount>0)
        {
            proratedFactor=1- fixedDiscount/netTotal;
        }
        //recalculate
        ArrayList aListSalesBasic = new ArrayList();
        String[] aStringSalesBasic = null;
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {

            double itemRate=Double.parseDouble(jTableItems.getValueAt(jj, 3).toString());
                String selectedDiscount = jTableItems.getValueAt(jj, 5).toString();
                if(selectedDiscount.trim().length()>0)
                {
                    String rateValue=(String)htRefundDiscountRate.get(selectedDiscount);
                    if(rateValue!=null && rateValue.trim().length()>0)
                    {
                        itemRate = itemRate*Double.parseDouble(rateValue.trim())/100;
                    }
                }
                double itemTotal=itemRate*Double.parseDouble(jTableItems.getValueAt(jj, 4).toString())*proratedFactor;
                double discountRate=(1-(itemTotal / (Double.parseDouble(jTableItems.getValueAt(jj, 3).toString())*Double.parseDouble(jTableItems.getValueAt(jj, 4).toString()))))*100;
                
                if(proratedFactor==1 && selectedDiscount.trim().length()>0)
                {
                    discountRate = 0.0;
                    String rateValue=(String)htRefundDiscountRate.get(selectedDiscount);
                    if(rateValue!=null && rateValue.trim().length()>0)
                    {
                        discountRate = Double.parseDouble(rateValue.trim());
                    }
                }

            aStringSalesBasic = new String[jTableItems.getColumnCount()];
            aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();
            aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();
            aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();
            aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();
            aStringSalesBasic[4] = jTableItems.getValueAt(jj, 5).toString();
            aStringSalesBasic[5] = String.valueOf(discountRate);
            aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();
            aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();
            aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();
            aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();
            aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();
            aStringSalesBasic[11] = jTableItems.getValueAt(jj, 4).toString();
            aStringSalesBasic[12] = jTableItems.getValueAt(jj, 16).toString();
            aStringSalesBasic[13] = jTableItems.getValueAt(jj, 17).toString();
            aStringSalesBasic[14] = jTableItems.getValueAt(jj, 18).toString();
            aStringSalesBasic[15] = jTableItems.getValueAt(jj, 24).toString();
            aStringSalesBasic[16] = jTableItems.getValueAt(jj, 25).toString();
            aStringSalesBasic[17] = jTableItems.getValueAt(jj, 26).toString();
            aListSalesBasic.add(aStringSalesBasic);
        }

        NewSale1();

        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
            String[] jTableValues = (String[]) aListSalesBasic.get(alistsales);
            addRow(jTableValues[0], jTableValues[1], jTableValues[2], jTableValues[3],
                    jTableValues[4], jTableValues[5], jTableValues[6], jTableValues[7],
                    jTableValues[8], jTableValues[9], jTableValues[10], jTableValues[11],
                    jTableValues[12], jTableValues[13], jTableValues[14], jTableValues[15],
                    jTableValues[16],jTableValues[17]);
            CalculateTotals();
        }
    }
    
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt)
    {
        if(Miscellaneous.isLiveSupportAvailable())
        {
            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection=new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }
    
    public void setData(JTextField field)
    {
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }
}
