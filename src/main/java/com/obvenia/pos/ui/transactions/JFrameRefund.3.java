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

public class JFrameRefund extends JFrameParent implements TableModelListener
{
    int rounding_2 = 0;
    rounding df = new rounding();
    /**
     * Insertion order is kept, so getkey returns the earliest key whose value matches.
     */
    private HashMap<String, String> refundReasonMap = new LinkedHashMap<String, String>();

    public void CalculateTotals()
    {
        double doubleItemTotal = 0.0;
        double doubleTotalDiscount = 0.0;
        double doubleTotalTax = 0.0;
        double doubleFixDiscount = 0.0;
        double doubleNetTotal = 0.0;
        double doubleItemTotalwoTax = 0.0;
        // Amount columns whose sign is flipped around the summing. Column 4 is parsed as an int,
        // the others as doubles. Non-integer text in column 4 throws NumberFormatException.
        int[] changeFiled =
        {
            3, 4, 13, 14, 15
        };
        // Make the amount columns positive before summing
        for (int k = 0; k < jTableItems.getRowCount(); k++)
        {
            for (int j = 0; j < changeFiled.length; j++)
            {
                // Only cells that already contain "-" are flipped, so positive values stay as they
                // are and empty cells are skipped.
                if (jTableItems.getValueAt(k, changeFiled[j]).toString().trim().length() > 0 && jTableItems.getValueAt(k, changeFiled[j]).toString().contains("-"))
                {

                    if (changeFiled[j] == 4)
                    {
                        jTableItems.setValueAt(Integer.parseInt(jTableItems.getValueAt(k, changeFiled[j]).toString()) * -1, k, changeFiled[j]);
                    }
                    else
                    {
                        jTableItems.setValueAt(Double.parseDouble(jTableItems.getValueAt(k, changeFiled[j]).toString()) * -1, k, changeFiled[j]);
                    }
                }
            }
        }

        for (int i = 0; i < jTableItems.getRowCount(); i++)
        {
            // The substring starts at the "." itself, so a length over 2 means more than one
            // decimal digit. "12.345" gives ".345", which is rounded to 2 places. "12.5" is added
            // as it stands.
            if (jTableItems.getValueAt(i, 14).toString().contains(".")
                    && jTableItems.getValueAt(i, 14).toString().substring(jTableItems.getValueAt(i, 14).toString().indexOf(".")).length() > 2)
            {
                doubleItemTotal = doubleItemTotal + df.round(Double.parseDouble(jTableItems.getValueAt(i, 14).toString()), 2);
            }
            else
            {
                doubleItemTotal = doubleItemTotal + (Double.parseDouble(jTableItems.getValueAt(i, 14).toString()));
            }
            if (jTableItems.getValueAt(i, 12).toString().contains(".")
                    && jTableItems.getValueAt(i, 12).toString().substring(jTableItems.getValueAt(i, 12).toString().indexOf(".")).length() > 2)
            {
                doubleTotalDiscount = doubleTotalDiscount + df.round(Double.parseDouble(jTableItems.getValueAt(i, 12).toString()), 2);
            }
            else
            {
                doubleTotalDiscount = doubleTotalDiscount + (Double.parseDouble(jTableItems.getValueAt(i, 12).toString()));
            }
            if (jTableItems.getValueAt(i, 13).toString().contains(".")
                    &&
                    jTableItems.getValueAt(i, 13).toString().substring(jTableItems.getValueAt(i, 13).toString().indexOf(".")).length()
                    > 2)
            {
                doubleTotalTax = doubleTotalTax + df.round(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()), 2);
            }
            else
            {
                doubleTotalTax = doubleTotalTax + (Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
            }

            jTableItems.getValueAt(i, 0);
        }
        // Taken before the tax-exempt branch, so the pre-tax figure always subtracts the summed
        // column 13 tax, even when that tax is later zeroed.
        doubleItemTotalwoTax = df.round((doubleItemTotal - doubleTotalTax), rounding_2);
        if (jCheckBoxTaxExempt.isSelected())
        {
            // On a tax-exempt refund the tax is taken out of the item total rather than only
            // hidden from the tax field.
            doubleItemTotal = df.round((doubleItemTotal - doubleTotalTax), rounding_2);
            doubleTotalTax = 0;
        }
        else
        {
            doubleTotalTax = df.round(doubleTotalTax, rounding_2);
        }
        doubleItemTotal = df.round(doubleItemTotal, rounding_2);
        doubleItemTotalwoTax = df.round(doubleItemTotalwoTax, rounding_2);
        doubleTotalDiscount = df.round(doubleTotalDiscount, rounding_2);

        // Totals are shown as negative values because this screen records a refund. A zero total
        // stays 0.
        if (doubleItemTotal > 0.00)
        {
            doubleItemTotal = doubleItemTotal * -1;
        }
        if (doubleTotalTax > 0.00)
        {
            doubleTotalTax = doubleTotalTax * -1;
        }
        if (doubleItemTotalwoTax > 0.00)
        {
            doubleItemTotalwoTax = doubleItemTotalwoTax * -1;
        }
        if (doubleTotalDiscount > 0.00)
        {
            doubleTotalDiscount = doubleTotalDiscount * -1;
        }
        jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
        jTextFieldTax.validate();
        jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
        jTextItemTotalwoTax.validate();
        jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
        jTextFieldItemTotal.validate();
        jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
        jTextFieldItemTotal.validate();

        doubleFixDiscount = df.round(Double.parseDouble(jTextFieldFixDiscount.getText()), rounding_2);
        jTextFieldFixDiscount.validate();
        jTextFieldFixDiscount.setText(df.doubleToString(doubleFixDiscount));
        // The display values were made negative above. They are flipped back to positive here so
        // the net total can be built from magnitudes.
        if (doubleTotalDiscount < 0.00)
        {
            doubleTotalDiscount = doubleTotalDiscount * -1;
        }
        if (doubleTotalTax < 0.00)
        {
            doubleTotalTax = doubleTotalTax * -1;
        }
        if (doubleItemTotal < 0.00)
        {
            doubleItemTotal = doubleItemTotal * -1;
        }
        // A zero net total is written without a sign so the field never shows "-0.00".
        if (df.doubleToString(df.round(((doubleItemTotal + doubleFixDiscount)), rounding_2)).equals("0.00"))
        {
            jTextFieldNetTotal.setText(df.doubleToString(df.round(((doubleItemTotal + doubleFixDiscount)), rounding_2)));
        }
        else
        {
            jTextFieldNetTotal.setText("-" + df.doubleToString(df.round(((doubleItemTotal + doubleFixDiscount)), rounding_2)));
        }

        // Pads a single decimal digit, for example "-12.5" becomes "-12.50". With no "." in the
        // text, indexOf returns -1 and the whole string is checked.
        String s = jTextFieldNetTotal.getText();
        String SecondWord = s.substring(s.indexOf(".") + 1, s.length());
        if (SecondWord.length() == 1)
        {
            jTextFieldNetTotal.setText(s + "0");
        }
        jTextFieldNetTotal.validate();

        // Turn the amount columns back to negative refund values
        for (int i = 0; i < jTableItems.getRowCount(); i++)
        {
            for (int j = 0; j < changeFiled.length; j++)
            {
                if (jTableItems.getValueAt(i, changeFiled[j]).toString().trim().length() > 0 && !jTableItems.getValueAt(i, changeFiled[j]).toString().contains("-"))
                {

                    if (changeFiled[j] == 4)
                    {
                        jTableItems.setValueAt(Integer.parseInt(jTableItems.getValueAt(i, changeFiled[j]).toString()) * -1, i, changeFiled[j]);
                    }
                    else
                    {
                        jTableItems.setValueAt(Double.parseDouble(jTableItems.getValueAt(i, changeFiled[j]).toString()) * -1, i, changeFiled[j]);
                    }
                }
            }
        }
    }

    /**
     * Recomputes discount, tax and line total for every row from price, quantity and rates. It
     * writes columns 12 to 14, then refreshes the summary fields.
     */
    public void ReCalculateTotals()
    {
        double doubleItemTotal = 0.0;
        double doubleItemTotalwoTax = 0.0;
        double doubleTotalDiscount = 0.0;
        double doubleTotalTax = 0.0;
        double doubleFixDiscount = 0.0;
        double doubleNetTotal = 0.0;
        double discount = 0.0;
        double tax = 0.0;
        double total = 0.0;
        double itemtotal = 0.0;
        double SellingPrice = 0.0;
        double Quantity = 0.0;
        double TaxRate1 = 0.0;
        double TaxRate2 = 0.0;
        double DiscountRate = 0.0;
        String Dependant = "";
        double MinTaxable = 0.0;

        for (int i = 0; i < jTableItems.getRowCount(); i++)
        {
            discount = 0.0;
            tax = 0.0;
            total = 0;
            SellingPrice = Double.parseDouble(jTableItems.getValueAt(i, 3).toString());
            Quantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
            TaxRate1 = Double.parseDouble(jTableItems.getValueAt(i, 8).toString());
            TaxRate2 = Double.parseDouble(jTableItems.getValueAt(i, 9).toString());
            DiscountRate = Double.parseDouble(jTableItems.getValueAt(i, 6).toString());
            Dependant = jTableItems.getValueAt(i, 10).toString();
            MinTaxable = Double.parseDouble(jTableItems.getValueAt(i, 11).toString());
            // The line amount keeps the sign of price times quantity. The stored discount in
            // column 12 is subtracted before tax is applied.
            itemtotal = (SellingPrice * Quantity);

            discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());

            itemtotal = itemtotal - discount;
            // The sign is dropped only for the minimum-taxable comparison, so a negative refund
            // price can still meet the threshold.
            if (SellingPrice < 0)
            {
                SellingPrice = SellingPrice * -1;
            }
            // A row is taxed only when its unit price after the percentage discount is at least
            // MinTaxable. For example, price 10, 20% off gives 8, so with MinTaxable 9 the row
            // gets no tax.
            if ((SellingPrice - (SellingPrice * DiscountRate / 100)) >= MinTaxable)
            {
                if (TaxRate1 > 0)
                {
                    tax = (itemtotal * (TaxRate1) / 100);
                }
                if (TaxRate2 > 0)
                {
                    if (Dependant.equals("true"))
                    {
                        // A dependant second tax compounds on the first. With itemtotal 100, rate1
                        // 5 and rate2 2, tax is 5 + 2.1 = 7.1, against 7 when not dependant.
                        tax = tax + (((itemtotal + tax) * (TaxRate2) / 100));
                    }
                    else
                    {
                        tax = tax + (((itemtotal) * (TaxRate2) / 100));
                    }
                }
            }

            if (jCheckBoxTaxExempt.isSelected())
            {
                tax = 0;
            }
            else
            {
                // Stored tax is always non-negative here; the refund sign is applied only on the
                // summed totals below.
                if (tax < 0.00)
                {
                    tax = tax * -1;
                }
            }
            if (discount < 0.00)
            {
                discount = discount * -1;
            }

            // Uses the possibly negative itemtotal plus the positive tax, so total minus tax gives
            // back the pre-tax amount.
            total = itemtotal + tax;

            // Discount and tax are written back as strings and the total as a Double.
            // CalculateTotals reads all three through toString.
            jTableItems.setValueAt(String.valueOf(discount), i, 12);
            jTableItems.setValueAt(String.valueOf(tax), i, 13);
            jTableItems.setValueAt(total, i, 14);

            doubleItemTotal = doubleItemTotal + total;
            doubleItemTotalwoTax = doubleItemTotalwoTax + (total - tax);
            doubleTotalDiscount = doubleTotalDiscount + discount;
            doubleTotalTax = doubleTotalTax + tax;
        }
        if (doubleItemTotal > 0.00)
        {
            doubleItemTotal = doubleItemTotal * -1;
        }
        if (doubleItemTotalwoTax > 0.00)
        {
            doubleItemTotalwoTax = doubleItemTotalwoTax * -1;
        }
        if (doubleTotalTax > 0.00)
        {
            doubleTotalTax = doubleTotalTax * -1;
        }
        if (doubleTotalDiscount > 0.00)
        {
            doubleTotalDiscount = doubleTotalDiscount * -1;
        }
        doubleItemTotal = df.round(doubleItemTotal, rounding_2);
        doubleTotalDiscount = df.round(doubleTotalDiscount, rounding_2);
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

        // The item total is negative at this point, so the fixed discount from the text field is
        // added to a negative amount.
        jTextFieldNetTotal.setText(df.doubleToString(doubleItemTotal + doubleFixDiscount));
        jTextFieldNetTotal.validate();

    }

    /**
     * Looks up package definitions for the item ids in column 0. It tells the user about each
     * package whose component items are all present in the table. Any exception is only logged.
     */
    public void PackageSearch()
    {
        try
        {
            String itemId = null;
            ArrayList aListPackage = new ArrayList();
            ArrayList aListSales = new ArrayList();
            int j = 0;
            String strPackageitemID = "";
            for (int i = 0; i < jTableItems.getRowCount(); i++)
            {
                aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
            }
            Item item = new Item();
            // Each entry is a String array: index 0 is the package id and index 1 a component
            // item. Entries of one package must be contiguous, because a group ends when the id
            // changes.
            ArrayList aList = item.getPackageItemDetails(aListSales);
            int intSize = aList.size();
            int i = 0;
            int answer = 0;
            String strPackageUPC = "";
            String strItemsList = "";

            if (aList != null)
            {
                while (i < intSize)
                {
                    while (i < intSize)
                    {
                        String[] data = (String[]) aList.get(i);
                        // A change of package id closes the previous group. That group is reported
                        // only if every component is among the sale items.
                        if (!strPackageitemID.equals("") && !strPackageitemID.equals(data[0].toString()))
                        {
                            if (aListSales.containsAll(aListPackage))
                            {
                                JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList + ") Package item UPC is " + strPackageitemID, "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
                            }
                            strItemsList = "";
                            aListPackage = new ArrayList();
                            j = 0;
                        }
                        aListPackage.add(j, data[1]);
                        strPackageUPC = data[0].toString();
                        if (!strItemsList.equals(""))
                        {
                            strItemsList = strItemsList + ",";
                        }
                        strItemsList = strItemsList + data[1].toString();
                        j++;
                        i++;
                        strPackageitemID = data[0].toString();
                    }
                    // The last group has no following id change, so it is checked here once the
                    // entries run out.
                    if (i == intSize)
                    {
                        if (aListSales.containsAll(aListPackage))
                        {
                            JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList + ") Package item UPC is " + strPackageitemID, "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                    // Cleared so a following pass of the outer loop starts with an empty component
                    // list.
                    aListPackage = new ArrayList();
                }
            }
        }
        catch (Exception e)
        {
            Constants.logger.debug("Exception ItemPackageSearch " + e);
        }
    }

    /**
     * Returns false when the table has no rows. The package check still runs after a failed
     * validation, and submitFlag is reset in every case.
     */
    public boolean ValidateSale()
    {
        boolean blnResult = true;
        ArrayList msg = new ArrayList();
        String refNumber = jTextFieldReferenceNumber.getText();
        try
        {
            if (jTableItems.getRowCount() == 0)
            {
                msg.add("Please add an Item!");
            }
            if (refNumber.equals(""))
            {
            }
            if (!msg.isEmpty())
            {
                JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;
                jTextVendor.requestFocus();
            }
            // The flag only chooses which package check runs; neither one changes the result
            // returned here.
            if (Constants.PACKAGE_RANGUP_FLAG_REFUND)
            {
                PackageSearch1();
            }
            else
            {
                PackageSearch();
            }
        }
        catch (Exception e)
        {
            Constants.logger.debug(" Exception Normalsale ValidateSale " + e);
        }
        submitFlag = false;
        return blnResult;
    }

    public void selectCell(int row, int col)
    {
        if (row != -1 && col != -1)
        {
            jTableItems.setRowSelectionInterval(row, row);
            jTableItems.setColumnSelectionInterval(col, col);
        }
    }

    /**
     * Reverse lookup: returns the first key whose trimmed value equals pValue, ignoring case.
     * Returns null when the map is null or nothing matches.
     */
    private String getkey(HashMap<String, String> pMap, String pValue)
    {
        if (pMap != null)
        {
            Set<String> lKeySet = pMap.keySet();
            for (Iterator<String> lItr = lKeySet.iterator(); lItr.hasNext();)
            {
                String lKey = lItr.next();
                if (pMap.get(lKey) != null && pMap.get(lKey).trim().equalsIgnoreCase(pValue))
                {
                    return lKey;
                }
            }
        }
        return null;
    }

    /**
     * The matched key must be numeric, since Integer.parseInt throws NumberFormatException on any
     * other text. If no reason matches, the transaction is left unchanged.
     */
    private boolean setRefundReasonCode(POSTransaction pObj)
    {
        if (pObj != null)
        {
            String lRefundReason = jComboRefundReason.getSelectedItem().toString();
            if (lRefundReason != null && lRefundReason.trim().length() > 0)
            {
                String lKey = getkey(refundReasonMap, lRefundReason);
                if (lKey != null && lKey.trim().length() > 0)
                {
                    pObj.setRefundReasons(Integer.parseInt(lKey.trim()));
                    return true;
                }
            }
        }
        return true;
    }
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
}
