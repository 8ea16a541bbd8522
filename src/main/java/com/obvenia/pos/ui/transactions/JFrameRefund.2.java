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

/**
 * This frame holds the refund cart. Each row is a Vector built by createBlankElement, and the
 * table reads its columns by position.
 */
public class JFrameRefund extends JFrameParent implements  TableModelListener{


	
	Vector rows ;

	int defaultQty=0;
	
	int rounding_2=0;
	
	rounding df=new rounding();
	
	
	
	
	private double taxOfTransaction=0.00;
	
	private JTable jTableItems;
	
	public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,
	        String TaxID,String TaxRate1,String TaxRate2,String Dependant, String MinTaxable,
	        String calcTaxRate1,String calcTaxRate2, String MinTaxable2)
	    {
	        Vector r = new Vector();
	        
	        r=createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant, MinTaxable,calcTaxRate1, calcTaxRate2,  MinTaxable2);
	        
	        rows.addElement(r);
	        // addNotify is used here to make the table pick up the changed rows vector.
	        jTableItems.addNotify();
	        
	        // with more than five rows, rebuild the whole table so every row is recalculated
	        if(jTableItems.getRowCount()>5)
	    	{
				ArrayList aListSalesBasic = new ArrayList();
				String[] aStringSalesBasic = null;
				
				for(int jj = 0;jj<jTableItems.getRowCount();jj++)
	    		{
	    			aStringSalesBasic= new String[jTableItems.getColumnCount()];
	    			
	    			// Each snapshot is stored in the parameter order of the 17-argument addRow,
	    			// not in column order. For example, column 2 becomes itemid, and column 4
	    			// (quantity) becomes index 11.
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
					aStringSalesBasic[12] = jTableItems.getValueAt(jj,16).toString();
					aStringSalesBasic[13] = jTableItems.getValueAt(jj,17).toString();
					aStringSalesBasic[14] = jTableItems.getValueAt(jj,24).toString();
					aStringSalesBasic[15] = jTableItems.getValueAt(jj,25).toString();
					aStringSalesBasic[16] = jTableItems.getValueAt(jj,26).toString();
					
					aListSalesBasic.add(aStringSalesBasic);
	    		}
				// All row values must be copied out before NewSale1 runs. The rows are then
				// re-added through the 17-argument overload, which never rebuilds again, so this
				// does not recurse.
				NewSale1();
				for(int alistsales = 0;alistsales<aListSalesBasic.size();alistsales++)
	    		{
					addRow(
								((String[])aListSalesBasic.get(alistsales))[0],//String itemid
								((String[])aListSalesBasic.get(alistsales))[1],//String UPC
								((String[])aListSalesBasic.get(alistsales))[2],//String Name
								((String[])aListSalesBasic.get(alistsales))[3],//String SellingPrice
								((String[])aListSalesBasic.get(alistsales))[4],//String DiscountID
								((String[])aListSalesBasic.get(alistsales))[5],//String DiscountRate
								((String[])aListSalesBasic.get(alistsales))[6],//String TaxID
								((String[])aListSalesBasic.get(alistsales))[7],//String TaxRate1
								((String[])aListSalesBasic.get(alistsales))[8],//String TaxRate2
								((String[])aListSalesBasic.get(alistsales))[9],//String Dependant
								((String[])aListSalesBasic.get(alistsales))[10],//String MinTaxable
								((String[])aListSalesBasic.get(alistsales))[11],
								((String[])aListSalesBasic.get(alistsales))[12],
								((String[])aListSalesBasic.get(alistsales))[13],
								((String[])aListSalesBasic.get(alistsales))[14],
								((String[])aListSalesBasic.get(alistsales))[15],
								((String[])aListSalesBasic.get(alistsales))[16]
							);
	    		}
			}
	        else
	        {
	        
	        // scroll the table down to the new row
	        jTableItems.validate();
	        // The row count is read after the insert, so the rectangle starts just below the last
	        // row and scrolls the view to the bottom.
	        Rectangle rect = new Rectangle(0, jTableItems.getRowCount()*jTableItems.getRowHeight(),700,500);
	        jTableItems.scrollRectToVisible(rect);
	        }
	    }
	    
	    public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,
	       String TaxID,String TaxRate1,String TaxRate2,String Dependant, String MinTaxable, String Quantity,String CoupanId,String CoupanDisc, String calcTaxRate1,String calcTaxRate2, String MinTaxable2)
	{
	    Vector r = new Vector();
	    r=createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant, MinTaxable,Quantity,CoupanId,CoupanDisc, calcTaxRate1,calcTaxRate2,MinTaxable2);	       
	    
	    // The rectangle is computed before the row is added, so its top lands where the new row
	    // will appear.
	    Rectangle rect = new Rectangle(0, jTableItems.getRowCount() * jTableItems.getRowHeight(),700,500);
	    rows.addElement(r);
	    // scroll the table down to the new row
	    
	    jTableItems.scrollRectToVisible(rect);

	     jTableItems.addNotify();
	    jTableItems.revalidate();
	}
	    
	public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate, String TaxID,String TaxRate1,String TaxRate2,String Dependant, String MinTaxable, String Quantity,String CoupanId,String CoupanDisc,  String calcTaxRate1,String calcTaxRate2, String MinTaxable2)
	{
	    double discount = 0.00;
	    double tax = 0.00;
	    double total = 0.00;
	    double itemtotal = 0.00;
	    
	    double sellingPrice=0.00;
	    
	    double fixCoupanDisc = 0.00;
	    String fixCoupanID = "";
	        
	    int quantity =0;
	    // Price and quantity are made positive here for the tax and transaction totals, but
	    // itemtotal below multiplies by the signed Quantity. For example, a price of 5.00 with
	    // quantity -2 gives itemtotal -10.00, while quantity becomes 2.
	    if(Double.parseDouble(SellingPrice)<0)
	    {
	    	sellingPrice=0.00-Double.parseDouble(SellingPrice);
	    }
	    else
	    {
	    	sellingPrice=Double.parseDouble(SellingPrice);
	    }
	    
	    if(Integer.parseInt(Quantity)<0)
	    {
	    	quantity=0-Integer.parseInt(Quantity);
	    }
	    else
	    {
	    	quantity=Integer.parseInt(Quantity);
	    }
	    
	    // This uses the signed quantity, not the absolute one, so a negative quantity carries its
	    // sign into the item total and everything derived from it.
	    itemtotal=sellingPrice*Integer.parseInt(Quantity);

	    itemtotal = df.round(itemtotal,rounding_2);
	    // discount only when a rate is set
	    if(Double.parseDouble(DiscountRate)>0)
	    	discount = itemtotal* Double.parseDouble(DiscountRate) / 100.00;
	   
	    discount = df.round(discount,rounding_2);
	    
	    itemtotal = itemtotal-discount;
		//Calculating Coupans	
		String[] lFixCoupanArr = JFrameAutoCoupon.getAutomaticCoupon();
		// An automatic coupon takes priority over the CoupanDisc argument. Its amount is per unit,
		// so 1.50 at quantity 2 gives 3.00. The passed CoupanDisc is used as-is, as a line amount.
		if(lFixCoupanArr != null && lFixCoupanArr.length >=2){
			fixCoupanID = lFixCoupanArr[0];
			//we will suppose that coupanDisc is fixedCost
			fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]) * Double.parseDouble(Quantity);
		}
		//otherwise use the coupon discount passed in
		else if(Double.parseDouble(CoupanDisc)>0){
			fixCoupanDisc = Double.parseDouble(CoupanDisc);
		}
		fixCoupanDisc =  df.round(fixCoupanDisc,rounding_2);
		itemtotal = itemtotal - fixCoupanDisc;
		// The coupon is folded into the reported discount, so the discount column covers both the
		// rate discount and the coupon.
		discount +=fixCoupanDisc;
	    /*calculate the tax*/

	    //calculate tax only if a rate applies and the discounted price
	    //reaches the minimum taxable amount
	    if(Double.parseDouble(TaxRate1)>0 && sellingPrice - sellingPrice* Double.parseDouble(DiscountRate) / 100.00 >=Double.parseDouble(MinTaxable))
	    {
	    	 tax = itemtotal* Double.parseDouble(TaxRate1) / 100.00;
	    	 calcTaxRate1 = Double.toString(df.round(tax, rounding_2));
	    }
	    
	    if(Double.parseDouble(TaxRate2)>0 && sellingPrice - sellingPrice* Double.parseDouble(DiscountRate) / 100.00 >=Double.parseDouble(MinTaxable2))
	    {
	    	
	    	// Only the exact string "true" marks the second tax as dependent. Any other value,
	    	// including "TRUE", takes the independent branch.
	    	if(Dependant.equals("true"))
	    	{
	    		//a dependent tax is charged on the item total plus the first tax
	    		calcTaxRate2 = Double.toString(df.round((itemtotal+tax)* Double.parseDouble(TaxRate2) / 100.00,rounding_2));
	    		tax +=Double.parseDouble(calcTaxRate2);
	    		
	    	}
	    	
	    	else
	    	{
	    		//a non dependent tax is charged on the item total only
	    		 calcTaxRate2 = Double.toString(itemtotal* Double.parseDouble(TaxRate2) / 100.00);
	    		 tax +=Double.parseDouble(calcTaxRate2);
	    	}
	    }
	        
	    tax = df.round(tax,rounding_2);
	        
	    total = itemtotal + tax;
	        
	    total = df.round(total,rounding_2);
	        
	    Vector t = new Vector();
	    t.addElement(UPC);
	    t.addElement(Name);
	    t.addElement(itemid);
	    t.addElement(df.doubleToString(Double.parseDouble(SellingPrice)));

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
	    t.addElement(df.doubleToString(itemtotal));
	    // Positions 16 and 17 hold the coupon id and the coupon amount. Rebuilding the table reads
	    // them back from these columns.
	    if(lFixCoupanArr != null && lFixCoupanArr.length >=2){
	    		t.addElement(fixCoupanID);
		    	t.addElement(fixCoupanDisc);
		}else{
			t.addElement(CoupanId);
		    t.addElement(fixCoupanDisc);
		}
	    
	    t.addElement(0);
	   
	    // The transaction tax accumulates on every row creation and is never reduced in this
	    // class, so each call adds to it again.
	    taxOfTransaction +=tax * quantity;
	    t.addElement(calcTaxRate1);
	    t.addElement(calcTaxRate2);
	    t.addElement(MinTaxable2);
	    return t;
	}
	
	public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate, String TaxID,String TaxRate1,String TaxRate2,String Dependant, String MinTaxable,String calcTaxRate1,String calcTaxRate2, String MinTaxable2)
	{
	    double discount = 0.00;
	    double tax = 0.00;
	    double total = 0.00;
	    double itemtotal = 0.00;
	    
	    double fixCoupanDisc = 0.00;
	    String fixCoupanID = "";
	        
	    //fixcoupan
	    String[] lFixCoupanArr = JFrameAutoCoupon.getAutomaticCoupon();
	    if(lFixCoupanArr != null && lFixCoupanArr.length >=2){
	    	fixCoupanID = lFixCoupanArr[0];
			//we will suppose that coupanDisc is fixedCost
			fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]);
	    }

	    // The line total is the price times defaultQty. While defaultQty is at its initial 0, the
	    // item total starts at zero and only the automatic coupon makes it negative.
	    itemtotal = Double.parseDouble(SellingPrice)*defaultQty;

	    // discount only when a rate is set, so a zero rate gives a zero discount
	    if(Double.parseDouble(DiscountRate)>0)
	    	discount = itemtotal* Double.parseDouble(DiscountRate) / 100.00;
	   
	    
	    itemtotal = df.round(itemtotal,rounding_2);
	    discount = df.round(discount,rounding_2);
	    fixCoupanDisc = df.round(fixCoupanDisc,rounding_2);
	    itemtotal = itemtotal-discount;
	    itemtotal = itemtotal-fixCoupanDisc;
	    discount +=fixCoupanDisc;
	    /*calculate the tax*/

	    //calculate tax only if a rate applies and the discounted price
	    //reaches the minimum taxable amount
	    if(Double.parseDouble(TaxRate1)>0 && Double.parseDouble(SellingPrice) - Double.parseDouble(SellingPrice)* Double.parseDouble(DiscountRate) / 100.00 >=Double.parseDouble(MinTaxable))
	    {
	    	 tax = itemtotal* Double.parseDouble(TaxRate1) / 100.00;
	    	 calcTaxRate1 = Double.toString(df.round(tax, rounding_2));
	    }
	    
	    if(Double.parseDouble(TaxRate2)>0 && Double.parseDouble(SellingPrice) - Double.parseDouble(SellingPrice)* Double.parseDouble(DiscountRate) / 100.00 >=Double.parseDouble(MinTaxable2))
	    {	
	    	if(Dependant.equals("true"))
	    	{
	    		//a dependent tax is charged on the item total plus the first tax
	    		calcTaxRate2 = Double.toString(df.round((itemtotal+tax)* Double.parseDouble(TaxRate2) / 100.00,rounding_2));
	    		tax +=Double.parseDouble(calcTaxRate2);
	    		
	    	}
	    	else
	    	{
	    		//a non dependent tax is charged on the item total only
	    		calcTaxRate2 = Double.toString(itemtotal* Double.parseDouble(TaxRate2) / 100.00);
	    		tax +=Double.parseDouble(calcTaxRate2);
	    	}
	    }
	        
	    tax = df.round(tax,rounding_2);
	        
	    total = itemtotal + tax;
	        
	    total = df.round(total,rounding_2);
	        
	    Vector t = new Vector();
	    t.addElement(UPC);
	    t.addElement(Name);
	    t.addElement(itemid);
	    // This stores the price as a Double. The other overload stores the formatted string, so
	    // the price column can hold either type.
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
	    t.addElement(df.doubleToString(itemtotal));
		
	
		if(lFixCoupanArr != null && lFixCoupanArr.length >=2){
			t.addElement(fixCoupanID);
			t.addElement(fixCoupanDisc);
		}else{
			// Without an automatic coupon, the coupon id and amount columns are filled with 0, so
			// every row keeps the same column positions.
			t.addElement(0);
			t.addElement(0);
		}
	    t.addElement(0);
	   
	    taxOfTransaction +=tax * defaultQty; 
	    t.addElement(calcTaxRate1);
	    t.addElement(calcTaxRate2);
	    t.addElement(MinTaxable2);
	    return t;
	}

	  public void deleteRow(int index)
	    {
	          //remove the item from the cart
	          if(index!=-1)
	          {
	                rows.removeElementAt(index);
	                jTableItems.addNotify();
	          }
	    }
	    
	    //model changes are left to the JTable
	    public void tableChanged(TableModelEvent source)
	    {
	          String msg = "";
	          // Every event type falls to the default branch, so this listener ignores all table
	          // changes.
	          switch(source.getType())
	          {
	                default:
	                      return;
	          }
	    }
	
	
	
}
