package com.obvenia.pos.ui.transactions;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

	/**
	 * Sale screen whose line items live in rows, one Vector per item. CalculateTotals and
	 * ReCalculateTotals read and write those vectors by fixed column index, so the element order
	 * built in createBlankElement must not change.
	 */
	public class JFrameNormalSale extends JFrameParent implements TableModelListener {

	Vector rows;
	int defaultQty = 0;
	int rounding_2 = 0;
	rounding df = new rounding();
	private double taxOfTransaction = 0.00;
	private boolean isPoleDisplayAttached = false;
	private CustomerPoleDisplay PoleDisplay = null;
	private JCheckBox jCheckBoxTaxExempt;
	private JTable jTableItems;
	private JTextField jTextFieldDiscount;
	private JTextField jTextFieldFixDiscount;
	private JTextField jTextFieldItemTotal;
	private JTextField jTextFieldNetTotal;
	private JTextField jTextFieldTax;
	private JTextField jTextItemTotalwoTax;

	public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable, String Quantity, String CoupanId,
		
			String CoupanDisc, String pCostPrice, String calcTaxRate1,
			String calcTaxRate2, String minTaxable2) {

		// The blank Vector is replaced at once by the one createBlankElement returns.
		Vector r = new Vector();
		r = createBlankElement(itemid, UPC, Name,
				SellingPrice, DiscountID,
				DiscountRate, TaxID, TaxRate1,
				TaxRate2, Dependant, MinTaxable,
				Quantity, CoupanId, CoupanDisc,
				pCostPrice, calcTaxRate1, calcTaxRate2,
				minTaxable2);
		// The rectangle is taken before the row is added, so its y is the top of the new last row.
		// For example, 4 rows of height 20 scroll to y = 80.
		Rectangle rect = new Rectangle(0, jTableItems
				.getRowCount()
				* jTableItems.getRowHeight(), 700, 500);
		// The row is appended straight into the backing Vector, and the table is then refreshed by
		// hand through addNotify and revalidate.
		rows.addElement(r);
		jTableItems.addNotify();
		jTableItems.revalidate();
		jTableItems.scrollRectToVisible(rect);
	}

	/**
	 * Builds one table row from string fields. It throws NumberFormatException if any numeric
	 * field does not parse. Order: percentage discount, then fixed coupon, then tax, then total.
	 * For example, price 10, qty 3 and rate 10 give 30 - 3 = 27. A coupon of 1 per unit then takes
	 * 3 more, giving item total 24 and discount 6.
	 */
	public Vector createBlankElement(String itemid, String UPC, String Name,
			String SellingPrice, String DiscountID, String DiscountRate,
			String TaxID, String TaxRate1, String TaxRate2, String Dependant,
			String MinTaxable, String Quantity, String CoupanId,
			String CoupanDisc, String pCostPrice, String calcTaxRate1,
			String calcTaxRate2, String minTaxable2) {

		double discount = 0.00;
		double tax = 0.00;
		double total = 0.00;
		double itemtotal = 0.00;
		double fixCoupanDisc = 0.00;
		String fixCoupanID = "";
		// This overwrites any tax already held from earlier rows, so afterwards taxOfTransaction
		// holds only this row's tax.
		taxOfTransaction = 0.00;

		itemtotal = Double.parseDouble(SellingPrice) * Integer.parseInt(Quantity);

		if (Double.parseDouble(DiscountRate) > 0) {
			discount = (itemtotal * Double.parseDouble(DiscountRate)) / 100;
		}

		discount = df.round(discount, rounding_2);

		itemtotal = itemtotal - discount;

		itemtotal = df.round(itemtotal, rounding_2);

		// An auto coupon from JFrameAutoCoupon takes priority over the item's own CoupanDisc. Both
		// amounts are per unit, so they are multiplied by the quantity.
		String[] lFixCoupanArr = JFrameAutoCoupon.getFixCoupan();

		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {
			fixCoupanID = lFixCoupanArr[0];
			fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]) * Double.parseDouble(Quantity);

		} else if (Double.parseDouble(CoupanDisc) > 0) {
			fixCoupanDisc = Double.parseDouble(CoupanDisc) * Double	.parseDouble(Quantity);
		}

		fixCoupanDisc = df.round(fixCoupanDisc, rounding_2);

		// The coupon is applied only while something remains after the percentage discount. It is
		// folded into the discount column, so column 12 holds both kinds of discount.
		if (itemtotal > 0) {
			itemtotal = itemtotal - fixCoupanDisc;
			discount = discount + fixCoupanDisc;
		}

		if (Double.parseDouble(TaxRate1) > 0) {

			// The taxable threshold compares the unit price after the percentage discount,
			// ignoring quantity and coupons. For example, price 10 at 20 percent gives 8, which is
			// checked against MinTaxable.
			if ((Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice) * Double.parseDouble(DiscountRate)) / 100) >= Double
					.parseDouble(MinTaxable)) {

				tax = (itemtotal * Double.parseDouble(TaxRate1)) / 100;
				calcTaxRate1 = Double.toString(df.round(tax, rounding_2));
			}
		}

		if (Double.parseDouble(TaxRate2) > 0) {

			if ((Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice) * Double.parseDouble(DiscountRate)) / 100) >= Double.parseDouble(minTaxable2)) {

				// A dependent second tax compounds on the first. With item total 100, rate1 5 and
				// rate2 10, dependent gives 5 + 10.5 = 15.5, while independent gives 5 + 10 = 15.
				if (Dependant.equals("true")) {

					calcTaxRate2 = Double.toString(df.round(((itemtotal + tax) * Double.parseDouble(TaxRate2)) / 100,
							rounding_2));
					tax = tax + Double.parseDouble(calcTaxRate2);

				} else {
					// Unlike the dependent branch, this amount is stored unrounded; only the
					// summed tax is rounded below.
					calcTaxRate2 = Double.toString((itemtotal * Double.parseDouble(TaxRate2)) / 100);
					tax = tax + Double.parseDouble(calcTaxRate2);
				}

			}
		}

		tax = df.round(tax, rounding_2);

		total = itemtotal + tax;
		total = df.round(total, rounding_2);

		// Column layout: 0 UPC, 1 name, 2 item id, 3 price, 4 qty, 5 discount id, 6 rate, 7 tax
		// id, 8 and 9 tax rates, 10 dependent flag, 11 min taxable, 12 discount, 13 tax, 14 total
		// with tax, 15 item total, 16 and 17 coupon, 18 cost, 19 zero, 20 to 22 item-level tax
		// fields.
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
		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {
			t.addElement(fixCoupanID);
			t.addElement(CoupanDisc);

		} else {
			t.addElement(CoupanId);
			t.addElement(CoupanDisc);

		}

		t.addElement(pCostPrice);
		t.addElement(0);
		taxOfTransaction = taxOfTransaction + tax;
		
		// Adding the Item Level Tax
		
		
		t.addElement(calcTaxRate1);
		t.addElement(calcTaxRate2);
		t.addElement(minTaxable2);

		return t;
	}

	/**
	 * Variant for a newly scanned item. The quantity comes from defaultQty, and a coupon from
	 * JFrameAutoCoupon is taken once, not per unit. When none is present, the coupon columns hold
	 * 0.
	 */
	public Vector createBlankElement(String itemid, String UPC, String Name,
			String SellingPrice, String DiscountID, String DiscountRate,
			String TaxID, String TaxRate1, String TaxRate2, String Dependant,
			String MinTaxable, String pCostPrice, String calcTaxRate1,
			String calcTaxRate2, String minTaxable2) {

		double discount = 0.00;
		double tax = 0.00;
		double total = 0.00;
		double itemtotal = 0.00;
		double fixCoupanDisc = 0.00;
		String fixCoupanID = "";

		String[] lFixCoupanArr = JFrameAutoCoupon.getFixCoupan();

		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		String currency = generalSettingsTbHandler.fetchCurrency();

		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {

			fixCoupanID = lFixCoupanArr[0];
			fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]);
		}
		fixCoupanDisc = df.round(fixCoupanDisc, rounding_2);

		itemtotal = Double.parseDouble(SellingPrice) * defaultQty;

		itemtotal = df.round(itemtotal, rounding_2);

		if (Double.parseDouble(DiscountRate) > 0) {
			discount = (itemtotal * Double.parseDouble(DiscountRate)) / 100;
		}

		discount = df.round(discount, rounding_2);

		itemtotal = itemtotal - discount;
		if (itemtotal > 0) {
			itemtotal = itemtotal - fixCoupanDisc;
			discount = discount + fixCoupanDisc;
		}

		if (Double.parseDouble(TaxRate1) > 0) {

			if ((Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice) * Double.parseDouble(DiscountRate)) / 100) >= Double.parseDouble(MinTaxable)) {

				tax = (itemtotal * Double.parseDouble(TaxRate1)) / 100;
				calcTaxRate1 = Double.toString(df.round(tax, rounding_2));
			}
		}

		if (Double.parseDouble(TaxRate2) > 0) {

			if ((Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice) * Double.parseDouble(DiscountRate)) / 100) >= Double.parseDouble(minTaxable2)) {

				if (Dependant.equals("true")) {

					calcTaxRate2 = Double.toString(df.round(((itemtotal + tax) * Double.parseDouble(TaxRate2)) / 100,
							rounding_2));
					tax = tax + Double.parseDouble(calcTaxRate2);

				} else {

					calcTaxRate2 = Double.toString((itemtotal * Double.parseDouble(TaxRate2)) / 100);
					tax = tax + Double.parseDouble(calcTaxRate2);
				}

			}
		}
		tax = df.round(tax, rounding_2);
		total = itemtotal + tax;
		total = df.round(total, rounding_2);

		Vector t = new Vector();
		t.addElement(UPC);
		t.addElement(Name);
		t.addElement(itemid);
		t.addElement(df.doubleToString(Double.parseDouble(SellingPrice)));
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
		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {
			t.addElement(fixCoupanID);
			t.addElement(fixCoupanDisc);

		} else {
			t.addElement(0);
			t.addElement(0);

		}

		t.addElement(pCostPrice);
		t.addElement(0);
		// Here the row tax is multiplied by defaultQty before being added to the running tax.
		taxOfTransaction = taxOfTransaction + (tax * defaultQty);
		
		// Adding the Item Level Tax
		
		t.addElement(calcTaxRate1);
		t.addElement(calcTaxRate2);
		t.addElement(minTaxable2);

		// The pole display shows the undiscounted unit price and price times quantity, prefixed
		// with the currency from general settings.
		if (isPoleDisplayAttached) {
			PoleDisplay.writeCustomerPoleDisplay(Name, currency
					+ SellingPrice, Integer.toString(defaultQty), currency
					+ df.doubleToString(Double.parseDouble(SellingPrice)
							* defaultQty));
		}

		return t;
	}

	public void deleteRow(int index) {
		// An index of -1, meaning no table selection, is ignored.
		if (index != -1) {
			rows.removeElementAt(index);
			jTableItems.addNotify();
		}
	}

	public void tableChanged(TableModelEvent source) {

		String msg = "";
		switch (source.getType()) {

		}

	}

	/**
	 * Sums columns 14 (total with tax), 12 (discount), 17 (coupon) and 13 (tax) across all rows. A
	 * value is rounded to 2 places only when it shows more than one digit after the point. For
	 * example, "1.256" gives ".256", which has length 4 and is rounded, while "1.5" is added as
	 * is.
	 */
	public void CalculateTotals() {
	  


        double doubleItemTotal=0;
        double doubleTotalDiscount=0;
        double doubleCoupanDiscount=0;
        double doubleTotalTax=0;
        double doubleFixDiscount=0;
        double doubleNetTotal=0;
        double doubleItemTotalwoTax=0;


	    for(int i=0;i<jTableItems.getRowCount();i++){

				 if(jTableItems.getValueAt(i,14).toString().contains(".")&&jTableItems.getValueAt(i,14).toString().substring(jTableItems.getValueAt(i,14).toString().indexOf(".")).length()>2){
						   doubleItemTotal+=(double)df.round(Double.parseDouble(jTableItems.getValueAt(i,14).toString()),2);
				 }else{
						 doubleItemTotal+=Double.parseDouble(jTableItems.getValueAt(i,14).toString());
				 }


				 if(jTableItems.getValueAt(i,12).toString().contains(".")&&jTableItems.getValueAt(i,12).toString().substring(jTableItems.getValueAt(i,12).toString().indexOf(".")).length()>2){
					 doubleTotalDiscount+=(double)df.round(Double.parseDouble(jTableItems.getValueAt(i,12).toString()),2);
				 }else{
						 doubleTotalDiscount+=Double.parseDouble(jTableItems.getValueAt(i,12).toString());
				 }


				 if(jTableItems.getValueAt(i,17).toString().contains(".")&&jTableItems.getValueAt(i,17).toString().substring(jTableItems.getValueAt(i,17).toString().indexOf(".")).length()>2){
					 doubleCoupanDiscount+=(double)df.round(Double.parseDouble(jTableItems.getValueAt(i,17).toString()),2);
				 }else{
						 doubleCoupanDiscount+=Double.parseDouble(jTableItems.getValueAt(i,17).toString());
				 }


				 if(jTableItems.getValueAt(i,13).toString().contains(".")&&jTableItems.getValueAt(i,13).toString().substring(jTableItems.getValueAt(i,13).toString().indexOf(".")).length()>2){
					 doubleTotalTax+=(double)df.round(Double.parseDouble(jTableItems.getValueAt(i,13).toString()),2);
				 }else{
						 doubleTotalTax+=Double.parseDouble(jTableItems.getValueAt(i,13).toString());
				 }


		}

		// The item total column includes tax, so subtracting the tax sum gives the pre-tax total.
		doubleItemTotalwoTax=df.round((doubleItemTotal-doubleTotalTax),rounding_2);

				// For a tax-exempt sale, tax is removed from the item total and the tax shown
				// becomes 0.
				if(jCheckBoxTaxExempt.isSelected()){

					doubleItemTotal=df.round((doubleItemTotal-doubleTotalTax),rounding_2);
					doubleTotalTax=0;
			}else{
				doubleTotalTax=df.round(doubleTotalTax,rounding_2);

			}

				doubleItemTotal=df.round(doubleItemTotal,rounding_2);
				doubleItemTotalwoTax=df.round(doubleItemTotalwoTax,rounding_2);
				doubleTotalDiscount=df.round(doubleTotalDiscount,rounding_2);
				jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
				jTextFieldTax.validate();
				jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
				jTextItemTotalwoTax.validate();
				jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
				jTextFieldItemTotal.validate();
				jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
				jTextFieldDiscount.validate();
				// The fix discount field must hold a parseable number, or this throws. The net
				// total is the item total minus this amount.
				doubleFixDiscount=df.round(Double.parseDouble(jTextFieldFixDiscount.getText()),rounding_2);
				jTextFieldFixDiscount.validate();
				jTextFieldFixDiscount.setText(df.doubleToString(doubleFixDiscount));
				jTextFieldNetTotal.setText(df.doubleToString(df.round((doubleItemTotal-doubleFixDiscount),rounding_2)));

				String s=jTextFieldNetTotal.getText();

				String SecondWord=s.substring(s.indexOf(".")+1,s.length());

				// This pads a single decimal digit, so "12.5" is shown as "12.50".
				if(SecondWord.length()==1){

					jTextFieldNetTotal.setText(s+"0");
				 }
				jTextFieldNetTotal.validate();
		}

	
	
	/**
	 * Rebuilds tax and total for every row from the stored price, quantity, rates and discount
	 * column. It then rewrites columns 12 to 14 and the summary fields. The discount is reused as
	 * stored, so an earlier coupon stays in it.
	 */
	public void ReCalculateTotals() {

        double doubleItemTotal=0;
        double doubleItemTotalwoTax=0;
        double doubleTotalDiscount=0;
        double doubleTotalTax=0;
        double doubleFixDiscount=0;
        double doubleNetTotal=0;
        double discount = 0;
    	double tax = 0;
    	double total = 0;
    	double itemtotal = 0;
        double SellingPrice=0;
        double Quantity=0;
        double TaxRate1=0;
        double TaxRate2=0;
        double DiscountRate=0;
        String Dependant="";
        double MinTaxable=0;

		for (int i = 0; i < jTableItems.getRowCount(); i++) {

					discount = 0;
					tax = 0;
					total = 0;

       		 SellingPrice=Double.parseDouble(jTableItems.getValueAt(i,3).toString());
       		 Quantity=Double.parseDouble(jTableItems.getValueAt(i,4).toString());
       		 TaxRate1=Double.parseDouble(jTableItems.getValueAt(i,8).toString());
       	     TaxRate2=Double.parseDouble(jTableItems.getValueAt(i,9).toString());
       		 DiscountRate=Double.parseDouble(jTableItems.getValueAt(i,6).toString());
       		 Dependant=jTableItems.getValueAt(i,10).toString();
       		 MinTaxable=Double.parseDouble(jTableItems.getValueAt(i,11).toString());

       		 itemtotal = ((SellingPrice)*(Quantity));

       		 discount=Double.parseDouble(jTableItems.getValueAt(i,12).toString());

       		 itemtotal=itemtotal-discount;

             // Here one MinTaxable check gates both taxes, unlike createBlankElement, which uses a
             // separate threshold for the second tax.
             if(((SellingPrice - ((SellingPrice*DiscountRate)/100)))>=MinTaxable){
		       if (TaxRate1 > 0)
		             tax = (itemtotal*TaxRate1)/100;
		 	   if(TaxRate2>0){
		 		  if(Dependant.equals("true")){
		 			  // This is the compounded form: the second rate applies to the item total
		 			  // plus the first tax.
		 			  tax = tax + ((itemtotal+tax)*TaxRate2)/100;
		 		  }else{
		 			 tax=tax+((itemtotal*TaxRate2)/100);
		 		   }
		 	  }
		    }

		    // The exempt check runs per row, so both row columns and summary totals show zero tax.
		    if(jCheckBoxTaxExempt.isSelected()){
		    	tax = 0;
		    }
		        total = itemtotal + tax;

             jTableItems.setValueAt(String.valueOf(discount), i, 12);
    		 jTableItems.setValueAt(String.valueOf(tax), i, 13);
    	     jTableItems.setValueAt(total,i,14);

             doubleItemTotal+=total;
     		 doubleItemTotalwoTax+=(total-tax);
             doubleTotalDiscount+=discount;
             doubleTotalTax+=tax;



        }

        doubleItemTotal=df.round(doubleItemTotal, rounding_2);
		doubleTotalDiscount=df.round(doubleTotalDiscount,rounding_2);
		jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
		jTextFieldTax.validate();
		jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
		jTextFieldItemTotal.validate();
		jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
		jTextItemTotalwoTax.validate();
		jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
		jTextFieldItemTotal.validate();
		doubleFixDiscount=Double.parseDouble(jTextFieldFixDiscount.getText());
		jTextFieldFixDiscount.validate();
		// Unlike CalculateTotals, these values are not rounded and the net total is not padded to
		// two decimals.
		jTextFieldNetTotal.setText(df.doubleToString((doubleItemTotal-doubleFixDiscount)));
		jTextFieldNetTotal.validate();



	}

        // Tells the cashier when items in the sale together make up a package item
        public void PackageSearch()
        {
            
            try{
                String itemId=null;
                ArrayList aListPackage =new ArrayList();
                ArrayList aListSales = new ArrayList();
                int j=0;
                String strPackageitemID = "";
                // Collects the column 0 value of each sale row. Package membership is matched
                // against these values.
                for(int i=0;i< jTableItems.getRowCount() ;i++)
                {
                     aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
                }
                
                
                Item item = new Item();
                // Each entry is a String array of package id at index 0 and member at index 1.
                // Members of one package must be consecutive, because a group closes when the id
                // changes.
                ArrayList aList =  item.getPackageItemDetails(aListSales);
                int intSize = aList.size();

                int i=0;
                int answer =0;
                String strPackageUPC ="";
                String strItemsList ="";
                if(aList!=null )
                {
                        while(i<intSize)
                        {
                                while(i<intSize)
                                {
                                String[] data = (String[])aList.get(i);
                                // When the package id changes, the finished group is checked. If
                                // the sale contains every member, the cashier is told.
                                if(!(strPackageitemID.equals("")) && !(strPackageitemID.equals(data[0].toString())))
                                {
                                  
                                  if(aListSales.containsAll(aListPackage)){
                                       
                                       JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList +
				") Package item UPC is " + strPackageitemID, "[POS System] Package " ,JOptionPane.INFORMATION_MESSAGE);
                                  }
                                  strItemsList="";
                                  j=0;
                                  aListPackage =new ArrayList();
                                }

                                    aListPackage.add(j, data[1]);
                                    strPackageUPC=data[0].toString();
                                    if(!strItemsList.equals(""))
                                    {
                                     strItemsList+=",";
                                    }
                                    strItemsList+= data[1].toString();

                                    j++;
                                    i++;
                                    strPackageitemID=data[0].toString();
                               }


                          // The last group is only checked here. The result sets answer and shows
                          // no message.
                          if(i==intSize)
                          {
                          
                              
                              if(aListSales.containsAll(aListPackage))
                                {
                                 answer=1;
                                }
                                else
                                {
                                   answer=0;

                                }
                           }
                         
                        aListPackage=new ArrayList();
                         
                        }

                }

               }catch(Exception e){
               
	   // Any failure, including a null list, is only logged, so the sale goes on without package
	   // hints.
	   Constants.logger.debug("Exception ItemPackageSearch " + e);
               }

        }

}
