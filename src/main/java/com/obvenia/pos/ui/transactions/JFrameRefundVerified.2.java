package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class JFrameRefundVerified extends JFrameParent implements TableModelListener {

    // Rows of the sales/refund line item table.
    Vector rows;
    
    int defaultQty = 0;
    int rounding_2 = 0;
    rounding df = new rounding();

    private double taxOfTransaction = 0;
    
    private JTable jTableItems;

    public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String calcTaxRate1,String calcTaxRate2,String MinTaxable2)
    {
            Vector r=new Vector();
            r=createBlankElement(itemid,UPC, Name, SellingPrice, DiscountID, DiscountRate, TaxID, TaxRate1, TaxRate2,Dependant,MinTaxable,calcTaxRate1,calcTaxRate2,MinTaxable2);
            rows.addElement(r);
            jTableItems.addNotify();
            
            // Once the table holds more than 5 rows, every row is rebuilt after each add. The
            // rebuild calls the other overload, so it does not trigger this branch again.
            if(jTableItems.getRowCount()>5)
            {
                // Rebuild the table from its current rows
                ArrayList aListSalesBasic = new ArrayList();

                String[] aStringSalesBasic=null;
                // Every row is copied into plain strings before NewSale1 runs, so the values
                // survive whatever NewSale1 does to the table.
                for(int jj=0;jj<jTableItems.getRowCount();jj++){
                    aStringSalesBasic = new String[jTableItems.getColumnCount()];

                    aStringSalesBasic[0] = jTableItems.getValueAt(jj,2).toString();//item id
                    aStringSalesBasic[1] = jTableItems.getValueAt(jj,0).toString();//UPC
                    aStringSalesBasic[2] = jTableItems.getValueAt(jj,1).toString();//name
                    aStringSalesBasic[3] = jTableItems.getValueAt(jj,3).toString();//rate
                    aStringSalesBasic[4] = jTableItems.getValueAt(jj,5).toString();//discountid
                    aStringSalesBasic[5] = jTableItems.getValueAt(jj,6).toString();//discountrate
                    aStringSalesBasic[6] = jTableItems.getValueAt(jj,7).toString();//taxid
                    aStringSalesBasic[7] = jTableItems.getValueAt(jj,8).toString();//taxrate1
                    aStringSalesBasic[8] = jTableItems.getValueAt(jj,9).toString();//taxrate2
                    aStringSalesBasic[9] = jTableItems.getValueAt(jj,10).toString();//dependant
                    aStringSalesBasic[10] = jTableItems.getValueAt(jj,11).toString();//mintaxable
                    aStringSalesBasic[11] = jTableItems.getValueAt(jj,4).toString();//Qty
                    aStringSalesBasic[12] = jTableItems.getValueAt(jj,24).toString();//taxrate1a
                    aStringSalesBasic[13] = jTableItems.getValueAt(jj,25).toString();//taxrate2a
                    aStringSalesBasic[14] = jTableItems.getValueAt(jj,26).toString();//mintaxable2
                    aListSalesBasic.add(aStringSalesBasic);
                }        
                
                NewSale1();
                for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
                    // The rows are re-added through the 17-argument overload, which takes each
                    // row's stored quantity from column 4 rather than defaultQty. Both coupon
                    // arguments are "0", so each row gets the current automatic coupon, or no
                    // coupon if there is none.
                    this.addRow(((String[])aListSalesBasic.get(alistsales))[0],((String[])aListSalesBasic.get(alistsales))[1],((String[])aListSalesBasic.get(alistsales))[2],((String[])aListSalesBasic.get(alistsales))[3],((String[])aListSalesBasic.get(alistsales))[4],((String[])aListSalesBasic.get(alistsales))[5],((String[])aListSalesBasic.get(alistsales))[6],((String[])aListSalesBasic.get(alistsales))[7],((String[])aListSalesBasic.get(alistsales))[8],((String[])aListSalesBasic.get(alistsales))[9],((String[])aListSalesBasic.get(alistsales))[10],((String[])aListSalesBasic.get(alistsales))[11],"0","0",((String[])aListSalesBasic.get(alistsales))[12],((String[])aListSalesBasic.get(alistsales))[13],((String[])aListSalesBasic.get(alistsales))[14]);
                }
            }
            else
            {
                jTableItems.validate();
                // The rectangle starts just below the last row, so scrolling to it keeps the
                // newest row in view.
                Rectangle rect=new Rectangle(0,jTableItems.getRowCount()*jTableItems.getRowHeight(),700,500);
                jTableItems.scrollRectToVisible(rect);
            }
        }
    
    
    public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String Quantity,String CoupanId,String CoupanDisc,String calcTaxRate1,String calcTaxRate2,String MinTaxable2)
    {
        Vector r=new Vector();
        r=createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant,MinTaxable,Quantity,CoupanId,CoupanDisc,calcTaxRate1,calcTaxRate2,MinTaxable2);
        Rectangle rect=new Rectangle(0,jTableItems.getRowCount()*jTableItems.getRowHeight(),700,500);
        rows.addElement(r);
        jTableItems.scrollRectToVisible(rect);
        jTableItems.addNotify();
        jTableItems.revalidate();
    }

    public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String Quantity,String CoupanId,String CoupanDisc,String calcTaxRate1,String calcTaxRate2,String MinTaxable2 )
    {
        double discount=0,tax=0,total=0,itemtotal=0,sellingPrice=0, fixCoupanDisc = 0;
        String fixCoupanID = "";
        int quantity=0;
        // Every numeric argument is parsed with Double.parseDouble or Integer.parseInt, so a
        // non-numeric string throws NumberFormatException before any row is added.
        if(Double.parseDouble(SellingPrice)<0.00)
        {
            // The absolute price is used only in the minimum-taxable checks below.
            sellingPrice=0-Double.parseDouble(SellingPrice);
        }else
            sellingPrice=Double.parseDouble(SellingPrice);
        if(Integer.parseInt(Quantity)<0)
        {
            // The absolute quantity is used only to scale taxOfTransaction.
            quantity=0-Integer.parseInt(Quantity);
        }else
            quantity=Integer.parseInt(Quantity);
        // The signed price and quantity are used here, so a negative refund price gives a negative
        // line total. For example, price -10 with quantity 2 and a 10% discount gives -20, a
        // discount of -2, and a total of -18.
        itemtotal=Double.parseDouble(SellingPrice)*Integer.parseInt(Quantity);
        if(Double.parseDouble(DiscountRate)>0.00)
        {
             discount=(itemtotal*Double.parseDouble(DiscountRate))/100;
        }
        itemtotal = itemtotal - discount;
        String lFixCoupanArr[] = JFrameAutoCoupon.getAutomaticCoupon();
        if (lFixCoupanArr != null && lFixCoupanArr.length >= 2){
            fixCoupanID = lFixCoupanArr[0];
            // An automatic coupon is scaled by the quantity: 0.50 per unit times 3 units gives
            // 1.50. A manual CoupanDisc is applied once, unscaled.
            fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1])*Double.parseDouble(Quantity);
        }else if(Double.parseDouble(CoupanDisc)>0.00)
             fixCoupanDisc =  Double.parseDouble(CoupanDisc);
        
        itemtotal = itemtotal - fixCoupanDisc;
        discount +=fixCoupanDisc;
       
        // The minimum-taxable test uses the discounted price of one unit, ignoring coupons. For
        // example, price 10 with a 10% discount compares 9 against MinTaxable.
        if((Double.parseDouble(TaxRate1)>0.00) && ((sellingPrice-(sellingPrice*Double.parseDouble(DiscountRate))/100) >= Double.parseDouble(MinTaxable)) )
        {
            tax=itemtotal*Double.parseDouble(TaxRate1)/100;
            calcTaxRate1=Double.toString(rounding.round(tax,rounding_2));
        }
        if((Double.parseDouble(TaxRate2)>0.00) && ((sellingPrice-(sellingPrice*Double.parseDouble(DiscountRate))/100) >= Double.parseDouble(MinTaxable2)))
        {
            if(Dependant.equals("true"))
            {
                // Dependent second tax compounds on the first. An itemtotal of 100 at 5% gives 5,
                // and then 2% of 105 gives 2.10. Only the exact string "true" selects this path.
                calcTaxRate2=Double.toString(rounding.round(((itemtotal+tax)*Double.parseDouble(TaxRate2))/100,rounding_2));
                tax=tax+Double.parseDouble(calcTaxRate2);
            }else{
                // The non-dependent second tax is not rounded, unlike the dependent one.
                calcTaxRate2=Double.toString((itemtotal*Double.parseDouble(TaxRate2))/100);
                tax=tax+Double.parseDouble(calcTaxRate2);
            }
        }
        total=(itemtotal+tax);
        total=df.round(total,rounding_2);
               
        Vector t=new Vector();
        t.addElement(UPC);
        t.addElement(Name);
        t.addElement(itemid);
        // The price is stored as a formatted string here, but as a Double in the other overload.
        t.addElement(rounding.doubleToString(Double.parseDouble(SellingPrice)));
        // The quantity is stored as an Integer at index 4, the column the rebuild in addRow reads
        // back.
        t.addElement(Integer.parseInt(Quantity));
        t.addElement(DiscountID);
        t.addElement(DiscountRate);
        t.addElement(TaxID);
        t.addElement(TaxRate1);
        t.addElement(TaxRate2);
        t.addElement(Dependant);
        t.addElement(MinTaxable);
        t.addElement(String.valueOf(discount));
        t.addElement(String.valueOf(tax));
        t.addElement(total);
        t.addElement(rounding.doubleToString(itemtotal));
        //if an automatic coupon is available it is used, otherwise the manual coupon
        if (lFixCoupanArr != null && lFixCoupanArr.length >= 2){
            t.addElement(fixCoupanID);
            t.addElement(fixCoupanDisc);
        }else{
            t.addElement(CoupanId);
            t.addElement(fixCoupanDisc);
        } 
        t.addElement(0);
        // taxOfTransaction only ever grows in this class; rows that are deleted or rebuilt are
        // added again and never subtracted.
        taxOfTransaction += tax*quantity;
        t.addElement(calcTaxRate1);
        t.addElement(calcTaxRate2);
        t.addElement(MinTaxable2);
        return t;
    }

    public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String calcTaxRate1,String calcTaxRate2,String MinTaxable2)
    {
        double discount=0,tax=0,total=0,itemtotal=0,fixCoupanDisc = 0;
        String fixCoupanID = "";
        String lFixCoupanArr[] = JFrameAutoCoupon.getAutomaticCoupon();
        if (lFixCoupanArr != null && lFixCoupanArr.length >= 2){
            fixCoupanID = lFixCoupanArr[0];
            // Unlike the other overload, the automatic coupon is not scaled by quantity here.
            fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]);
        }
        // With defaultQty at 0, a new line totals zero before coupons. An automatic coupon then
        // makes the line total negative.
        itemtotal=Double.parseDouble(SellingPrice)*defaultQty;
        if(Double.parseDouble(DiscountRate)>0.00)
        {
             discount=(itemtotal*Double.parseDouble(DiscountRate))/100;
        }
        itemtotal=itemtotal-discount;
        itemtotal=itemtotal-fixCoupanDisc;
        discount +=fixCoupanDisc;        
       
        if((Double.parseDouble(TaxRate1)>0.00) && ((Double.parseDouble(SellingPrice)-(Double.parseDouble(SellingPrice)*Double.parseDouble(DiscountRate))/100) >= Double.parseDouble(MinTaxable)))
        {
            tax=itemtotal*Double.parseDouble(TaxRate1)/100;
            calcTaxRate1=Double.toString(rounding.round(tax,rounding_2));
        }
        if((Double.parseDouble(TaxRate2)>0.00) && ((Double.parseDouble(SellingPrice)-(Double.parseDouble(SellingPrice)*Double.parseDouble(DiscountRate))/100) >= Double.parseDouble(MinTaxable2)))
        {
            if(Dependant.equals("true"))
            {
                calcTaxRate2=Double.toString(rounding.round((((itemtotal+tax)*Double.parseDouble(TaxRate2))/100),rounding_2));
                tax=tax+Double.parseDouble(calcTaxRate2);
            }else{
                calcTaxRate2=Double.toString((itemtotal*Double.parseDouble(TaxRate2))/100);
                tax=tax+Double.parseDouble(calcTaxRate2);
            }
        }
        total=(itemtotal+tax);
        total=df.round(total,rounding_2);
               
        Vector t=new Vector();
        t.addElement(UPC);
        t.addElement(Name);
        t.addElement(itemid);
        t.addElement(Double.parseDouble(SellingPrice));
        t.addElement(defaultQty);
        t.addElement(DiscountID);
        t.addElement(DiscountRate);
        t.addElement(TaxID);
        t.addElement(TaxRate1);
        t.addElement(TaxRate2);
        t.addElement(Dependant);
        t.addElement(MinTaxable);
        t.addElement(String.valueOf(discount));
        t.addElement(String.valueOf(tax));
        t.addElement(total);
        t.addElement(rounding.doubleToString(itemtotal));
        //if an automatic coupon is available it is used, otherwise no coupon
        if (lFixCoupanArr != null && lFixCoupanArr.length >= 2){
            t.addElement(fixCoupanID);
            t.addElement(fixCoupanDisc);
        }else{
            t.addElement(0);
            t.addElement(0);
        } 
        // This row has no calcTaxRate entries, so MinTaxable2 lands at index 19 here and at index
        // 21 in the other overload.
        t.addElement(0);
        taxOfTransaction += tax*defaultQty;
        t.addElement(MinTaxable2);
        return t;
    }
    
    public void deleteRow(int index)
    {
        // An index of -1, such as JTable reports when no row is selected, is ignored.
        if(index!=-1)
        {
        rows.removeElementAt(index);
        jTableItems.addNotify();
        }
    }
    
    public void tableChanged(TableModelEvent source) {
        String msg="";
            // Every table model event is ignored.
            switch (source.getType()) {
                    default:
                        return;
                  }
    }

}
