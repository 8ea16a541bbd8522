package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameRefundVerified extends JFrameParent implements TableModelListener {
   int rounding_2 = 0;
    rounding df = new rounding();
    private HashMap<String, String> refundReasonMap = new LinkedHashMap<String, String>();
    
    private JCheckBox jCheckBoxTaxExempt;
   
    private JTable jTableItems;
    private JTextField jTextFieldDiscount;
    private JTextField jTextFieldFixDiscount;
    private JTextField jTextFieldItemTotal;
    private JTextField jTextFieldNetTotal;
    
    private JTextField jTextFieldReferenceNumber;
    
    private JTextField jTextFieldTax;
    private JTextField jTextItemTotalwoTax;
    private JTextField jTextVendor;
    
    private JComboBox jComboRefundReason;

     //This method is used to Calculate the Item, Tax, Discount and Net Amount
     public void CalculateTotals() {
        double doubleItemTotal = 0.0;
        double doubleTotalDiscount = 0.0;
        double doubleTotalTax = 0.0;
        double doubleFixDiscount = 0.0;
        double doubleNetTotal = 0.0;
        double doubleItemTotalwoTax = 0.0; 
    
        // Cells 3, 4, 13, 14 and 15 of every row are turned positive first so the sums below work
        // on magnitudes; column 4 is parsed as an int and the others as doubles, so a fractional
        // value in column 4 throws NumberFormatException.
        for (int k = 0; k < jTableItems.getRowCount(); k++) 
        {
            int changeFiled[] = {3, 4, 13, 14, 15};
            for (int j = 0; j < changeFiled.length;j++)
            {
                if (jTableItems.getValueAt(k, changeFiled[j]).toString().trim().length() > 0) 
                {
                    // Only cells that contain a minus sign are flipped, so a cell that is already
                    // positive stays as it is.
                    if (jTableItems.getValueAt(k, changeFiled[j]).toString().contains("-")) {
                        if (changeFiled[j] == 4) {
                            jTableItems.setValueAt(Integer.parseInt(jTableItems.getValueAt(k, changeFiled[j]).toString()) * -1, k, changeFiled[j]);
                        } else {
                            jTableItems.setValueAt(Double.parseDouble(jTableItems.getValueAt(k, changeFiled[j]).toString()) * -1, k, changeFiled[j]);
                        }
                    }
                }
            }
        } 
         for (int i = 0; i < jTableItems.getRowCount(); i++) 
        {
           
            // Column 14 holds the line total; a value without a dot is summed unrounded.
            if(jTableItems.getValueAt(i, 14).toString().contains("."))//Line Total
            {
                // This takes the text from the dot onward, dot included, so a length above 2 means
                // more than one decimal digit; "12.345" gives ".345" and is rounded to 2 places,
                // while "12.5" is summed as it stands.
                String intValue = jTableItems.getValueAt(i, 14).toString().substring(jTableItems.getValueAt(i, 14).toString().indexOf("."));
                if (intValue.length() > 2) {
                    doubleItemTotal = doubleItemTotal + df.round(Double.parseDouble(jTableItems.getValueAt(i, 14).toString()), 2);
                } else {
                    doubleItemTotal = doubleItemTotal + Double.parseDouble(jTableItems.getValueAt(i, 14).toString());
                }
            }
            else
                doubleItemTotal=doubleItemTotal+ Double.parseDouble(jTableItems.getValueAt(i, 14).toString());
            
            // Column 12 holds the line discount, summed with the same decimal check as the line
            // total.
            if(jTableItems.getValueAt(i, 12).toString().contains("."))
            {
                String intValue = jTableItems.getValueAt(i, 12).toString().substring(jTableItems.getValueAt(i, 12).toString().indexOf("."));
                if (intValue.length() > 2) {
                    doubleTotalDiscount = doubleTotalDiscount + df.round(Double.parseDouble(jTableItems.getValueAt(i, 12).toString()), 2);
                } else {
                    doubleTotalDiscount = doubleTotalDiscount + Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
                }
            }
            else
                doubleTotalDiscount=doubleTotalDiscount+ Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
            
            // Column 13 holds the line tax, summed with the same decimal check.
            if(jTableItems.getValueAt(i, 13).toString().contains("."))
            {
                String intValue = jTableItems.getValueAt(i, 13).toString().substring(jTableItems.getValueAt(i, 13).toString().indexOf("."));
                if (intValue.length() > 2) {
                    doubleTotalTax = doubleTotalTax + df.round(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()), 2);
                } else {
                    doubleTotalTax = doubleTotalTax + Double.parseDouble(jTableItems.getValueAt(i, 13).toString());
                }
            }
            else
                doubleTotalTax = doubleTotalTax + Double.parseDouble(jTableItems.getValueAt(i, 13).toString());
            
            jTableItems.getValueAt(i, 0);
        }
        
        // The pre-tax figure is taken before the exemption check, so it is the same whether or not
        // the tax-exempt box is ticked.
        doubleItemTotalwoTax = df.round(doubleItemTotal - doubleTotalTax, rounding_2);
         

        // When tax exempt, tax is taken out of the item total and shown as zero; for example a
        // total of 10.80 with 0.80 tax becomes 10.00.
        if (jCheckBoxTaxExempt.isSelected()) {
            doubleItemTotal = df.round(doubleItemTotal - doubleTotalTax, rounding_2);
            doubleTotalTax = 0;
        }
        else
        {
             doubleTotalTax= df.round(doubleTotalTax,rounding_2);
        }
        
        doubleItemTotal = df.round(doubleItemTotal,rounding_2);
        doubleItemTotalwoTax = df.round(doubleItemTotalwoTax, rounding_2);
        doubleTotalDiscount = df.round(doubleTotalDiscount,rounding_2);
          
        // The summary fields always show totals as negatives, because this is a refund.
        if(doubleItemTotal>0)
            doubleItemTotal=doubleItemTotal*-1;
          
        if(doubleTotalTax>0)
            doubleTotalTax=doubleTotalTax*-1;
          
        if(doubleItemTotalwoTax>0)
            doubleItemTotalwoTax=doubleItemTotalwoTax*-1;
          
        if(doubleTotalDiscount>0)
            doubleTotalDiscount=doubleTotalDiscount*-1;
          
          
        jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
        jTextFieldTax.validate();

        jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
        jTextItemTotalwoTax.validate();

        jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
         
         jTextFieldItemTotal.validate();
      
         jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
        
         jTextFieldItemTotal.validate();
      
         // Throws NumberFormatException when the fixed discount field is blank or not numeric;
         // this escapes the method because nothing here catches it.
         doubleFixDiscount = df.round(Double.parseDouble(jTextFieldFixDiscount.getText()),rounding_2);
          
         jTextFieldFixDiscount.validate();
          
          jTextFieldFixDiscount.setText(df.doubleToString(doubleFixDiscount));
         
          // The signs are made positive again so that the net total is built from magnitudes and
          // then given a single leading minus.
          if(doubleTotalDiscount<0)
              doubleTotalDiscount=doubleTotalDiscount*-1;
           
          if(doubleTotalTax<0)
              doubleTotalTax=doubleTotalTax*-1;
           
          if(doubleItemTotal<0)
              doubleItemTotal=doubleItemTotal*-1;
       
         // since total includes tax, we dont have to separately add it here
        jTextFieldNetTotal.setText("-" +df.doubleToString(df.round(doubleItemTotal + doubleFixDiscount, rounding_2)));
        
       // pad the net total to two decimal places
       String strNetTotal=jTextFieldNetTotal.getText();
       // If the text has no dot, indexOf gives -1 and this takes the whole string, so padding only
       // happens when that string is one character long.
       String strDateSrcondWord = strNetTotal.substring(strNetTotal.indexOf(".") + 1, strNetTotal.length());
       // A single digit after the dot is padded with a trailing zero; for example "-12.5" becomes
       // "-12.50".
       if(strDateSrcondWord.length()==1)
       {   
        jTextFieldNetTotal.setText(strNetTotal +"0");             
       }        
       
       jTextFieldNetTotal.validate();
       
       // Restores the refund sign on the same columns; after this pass every non-blank cell in
       // them is negative, whatever sign it held before the first pass.
       for (int i = 0; i < jTableItems.getRowCount(); i++) 
        {
            int changeFiled[] = {3, 4, 13, 14, 15};
            for (int j = 0; j < changeFiled.length;j++)
            {
                if (jTableItems.getValueAt(i, changeFiled[j]).toString().trim().length() > 0) 
                {
                    if (!jTableItems.getValueAt(i, changeFiled[j]).toString().contains("-")) {
                        if (changeFiled[j] == 4) {
                            jTableItems.setValueAt(Integer.parseInt(jTableItems.getValueAt(i, changeFiled[j]).toString()) * -1, i, changeFiled[j]);
                        } else {
                            jTableItems.setValueAt(Double.parseDouble(jTableItems.getValueAt(i, changeFiled[j]).toString()) * -1, i, changeFiled[j]);
                        }
                    }
                }
            }
        } 

     }  
     
     //This method is used to Calculate the Item, Tax, Discount and Net Amount
    public void ReCalculateTotals() {
       
        double doubleItemTotal =0;
        double doubleItemTotalwoTax =0;
        double doubleTotalDiscount =0;
        double doubleTotalTax =0;
        double doubleFixDiscount =0;
        double doubleNetTotal=0;
        
        double discount=0,tax=0,total=0,itemtotal=0;    
        double SellingPrice=0.00,Quantity=0.00,TaxRate1=0.00,TaxRate2=0.00,DiscountRate=0.00;  
        String Dependant="";
        double MinTaxable=0.0,MinTaxable2=0.0;
        String calcTaxRate1="0",calcTaxRate2="0";   
        
        // Columns used here are 3 price, 4 quantity, 6 discount rate, 8 and 9 tax rates, 10
        // dependent flag, 11 and 26 minimum taxable amounts, and 12 discount; any non-numeric cell
        // throws.
        for(int i=0;i<jTableItems.getRowCount();i++)
        {
              discount=0;tax=0;total=0;           
              SellingPrice=Double.parseDouble(jTableItems.getValueAt(i, 3).toString());
              Quantity=Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
              TaxRate1=Double.parseDouble(jTableItems.getValueAt(i, 8).toString());
              TaxRate2=Double.parseDouble(jTableItems.getValueAt(i, 9).toString());
              DiscountRate=Double.parseDouble(jTableItems.getValueAt(i, 6).toString());
              Dependant=jTableItems.getValueAt(i, 10).toString();  

              MinTaxable = Double.parseDouble(jTableItems.getValueAt(i, 11).toString());
              MinTaxable2 = Double.parseDouble(jTableItems.getValueAt(i, 26).toString());
          
              itemtotal=SellingPrice*Quantity;
                   
              discount=Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
              
              // The stored discount amount is taken off before tax, so tax applies to the
              // discounted amount.
              itemtotal=itemtotal-discount;
              
              // The price is made positive only for the minimum-taxable test; itemtotal keeps the
              // sign it had.
              if(SellingPrice<0)
                  SellingPrice=SellingPrice*-1;
              
              // A rate applies only when the price after the percentage discount reaches that
              // rate's minimum; for example a price of 20 with a 10% discount gives 18, so a
              // minimum of 15 is met.
              if(TaxRate1>0 && (SellingPrice-(SellingPrice*DiscountRate/100) >= MinTaxable)){
                  tax=(itemtotal)*TaxRate1/100;
                  // calcTaxRate1 and calcTaxRate2 keep their value across rows and are not read
                  // after they are set, apart from parsing calcTaxRate2 back.
                  calcTaxRate1=Double.toString(df.round(tax, rounding_2));
              }
                                         
              if(TaxRate2>0 && (SellingPrice-(SellingPrice*DiscountRate/100) >= MinTaxable2)){
                   // A dependent second tax is charged on the amount plus the first tax; for
                   // example 100 with 5% and a dependent 2% gives 5 plus 2.10.
                   if(Dependant.equals("true")){
                    calcTaxRate2=Double.toString(df.round((itemtotal+tax)*TaxRate2/100,rounding_2));
                    tax+=Double.parseDouble(calcTaxRate2);                    
                  }                   
                  else{
                    // The independent second tax is not rounded here, unlike the dependent one.
                    calcTaxRate2=Double.toString((itemtotal)*TaxRate2/100);
                    tax+=Double.parseDouble(calcTaxRate2);
                  }                   
              }  
                                   
              if(jCheckBoxTaxExempt.isSelected()){
                  tax=0;                  
              }                   
              else{
                  if(tax<0)
                     tax=tax*-1;
              }             
                
              if(discount<0)
                    discount=discount*-1;
              
               total=(itemtotal)+tax;
                       
              // Discount and tax are written back as positive strings, while the line total is
              // stored as a Double.
              jTableItems.setValueAt(String.valueOf(discount),i, 12);
              jTableItems.setValueAt(String.valueOf(tax),i, 13);
              jTableItems.setValueAt(total,i, 14);
                 
              doubleItemTotal +=total;
              doubleItemTotalwoTax+=(total-tax);             
              doubleTotalDiscount +=discount;
              doubleTotalTax +=tax;
            }
             
            // As in CalculateTotals, the totals are shown as negatives; tax and pre-tax total are
            // not rounded here.
            if(doubleItemTotal>0)
                doubleItemTotal=doubleItemTotal*-1;
            
            if(doubleItemTotalwoTax>0)
                doubleItemTotalwoTax=doubleItemTotalwoTax*-1;           
            
            if(doubleTotalTax>0)
                doubleTotalTax=doubleTotalTax*-1;
            
            if(doubleTotalDiscount>0)
                doubleTotalDiscount=doubleTotalDiscount*-1;            
              
              doubleItemTotal = df.round(doubleItemTotal,rounding_2);
              doubleTotalDiscount = df.round(doubleTotalDiscount,rounding_2);
              
                jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
                jTextFieldTax.validate();
               
                jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal)); 
                jTextFieldItemTotal.validate();
               
                jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
                jTextItemTotalwoTax.validate();
               
                jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
                jTextFieldItemTotal.validate();              
                
                doubleFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
                jTextFieldFixDiscount.validate();
                  
                // The net total here is the signed item total plus the fixed discount, with no
                // text padding.
                doubleNetTotal=doubleItemTotal + doubleFixDiscount;
                jTextFieldNetTotal.setText(df.doubleToString(doubleNetTotal));
                
                jTextFieldNetTotal.validate();
               
    }
   
     /**
      * Reports each package whose member items are all in the sale; rows of aList are expected to
      * be grouped by package id in data[0], with a member item in data[1].
      */
     public void PackageSearch() {
        try {
            String strItemCodes = null;
            ArrayList aListPackage = new ArrayList();
            ArrayList aListSales = new ArrayList();
            int j = 0;
            String strPackageitemID = "";
            for (int i = 0; i < jTableItems.getRowCount(); i++) {
                
                 aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
            }
            Item item = new Item();
            ArrayList aList = item.getPackageItemDetails(aListSales);
            // aList is used by size() before the null check below, so a null list ends in the
            // catch block.
            int intSize = aList.size();
            String[] data;
            int i = 0;
            int answer = 0;
            String strPackageUPC = "";
            String strItemsList = "";
            if(aList!=null)
            {

            while (i < intSize) {
                
                while (i < intSize) {
                  data = (String[]) aList.get(i);
                    // a new package id starts: report the previous package if all its items are in the sale
                    if (!strPackageitemID.equals("") && (!strPackageitemID.equals(data[0].toString()))) {
                        if (aListSales.containsAll(aListPackage) == true) {
                            JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList + ")" + " Package item UPC is " + strPackageitemID, "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
                        }

                        strItemsList = "";
                        aListPackage = new ArrayList();
                        
                        j = 0;
                    }
                   
                    aListPackage.add(j, data[1]);
                    strPackageUPC = data[0].toString();
                    if (!strItemsList.equals("")) {
                        strItemsList =strItemsList + ",";
                    }
                    strItemsList = strItemsList + data[1].toString();
                    j++;
                    i++;
                    strPackageitemID = data[0].toString();
                    }
                // The last group has no following id to trigger the report, so it is checked once
                // the list is used up.
                if (i == intSize) {
                    if (aListSales.containsAll(aListPackage) == true) {
                        JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList + ")" + " Package item UPC is " + strPackageitemID, "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                // The outer loop runs only once, since the inner loop always uses up the list.
                aListPackage = new ArrayList();
                
            }
            }
        }
        catch (Exception e) {
            Constants.logger.debug("Exception ItemPackageSearch " + e);
        }

    }
     
    /**
     * Returns false only when the table is empty; the package check runs either way and the submit
     * flag is always cleared.
     */
    public boolean ValidateSale() {
       boolean blnResult = true;
        ArrayList msg = new ArrayList();
        String refNumber = jTextFieldReferenceNumber.getText();
        
        try {
            if (jTableItems.getRowCount() == 0) {
                msg.add("Please add an Item!");
            }
            // An empty reference number adds no message, so it does not block the sale.
            if (refNumber.equals("")) {
            }

            if (!(msg.isEmpty())) {
                JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;

                jTextVendor.requestFocus();
            } 
            
            // The flag picks which package check runs.
            if(Constants.PACKAGE_RANGUP_FLAG_REFUND_VERIFIED){
                PackageSearch1();
            }
            else {
                PackageSearch();
            }
        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale ValidateSale " + e);
        }
       submitFlag=false;
        return blnResult;
    }
     
    /**
     * -1 means no cell, so the current selection is left as it is.
     */
    public void selectCell(int row, int col) {
        if (row == -1 || col == -1) {
            return;
        }
        jTableItems.setRowSelectionInterval(row, row);
        jTableItems.setColumnSelectionInterval(col, col);
    }
    
    /**
     * Reverse lookup: gives the first key whose trimmed value equals pValue, ignoring case, in the
     * map's insertion order, or null when nothing matches or the map is null.
     */
    private String getkey(HashMap<String,String> pMap,String pValue){
		
		if(pMap!=null){
			Set<String> lKeySet=pMap.keySet();
			Iterator<String> lItr=lKeySet.iterator();
			String lKey=null;

			while(lItr.hasNext()){
				lKey=lItr.next();
                                
				if(pMap.get(lKey)!=null && pMap.get(lKey).trim().equalsIgnoreCase(pValue)){
                                   
					return lKey;
				}
			}
		}
		return null;
	}
    /**
     * Sets the reason code only when the selected text matches an entry in refundReasonMap; it
     * returns true in every case.
     */
    private boolean setRefundReasonCode(POSTransaction pObj){
		if(pObj!=null){
            
            // toString is called before the null check below, so a combo with no selection throws
            // NullPointerException.
            String lRefundReason=(jComboRefundReason.getSelectedItem()).toString();
            
			if(lRefundReason!=null && lRefundReason.trim().length()>0){
				String lKey=getkey(refundReasonMap,lRefundReason);
                                
				if(lKey!=null && lKey.trim().length()>0){
					// Map keys must be integer text, or parseInt throws.
					pObj.setRefundReasons(Integer.parseInt(lKey.trim()));
                    return true;
				}
				else{
					return true;
				}
			}
		}
		return true;
	}

}
