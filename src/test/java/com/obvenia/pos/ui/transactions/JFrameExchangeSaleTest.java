/*
 * Drives the JFrameExchangeSale screen from code. Rows are added with addRow and totals are
 * calculated; the rows are then either saved through SaveSaleTransaction and read back from the
 * database, or split into sale and refund tables. Each test gets a fresh screen from @Before,
 * after register 1 and employee 1 are set on the UserManagement singleton, and the screen is
 * disposed in @After.
 */
package com.obvenia.pos.ui.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.POSTransactionsItemDetailsTableHandler;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.transactions.action.SaveSaleTransaction;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Needs the database of db/setup.sh and a display (xvfb-run). */
public class JFrameExchangeSaleTest {

    private JFrameExchangeSale sale;

    @BeforeClass
    public static void database() {
        DatabaseHandler db = DatabaseHandler.getInstance();
        db.setDBLOCATION("localhost");
        db.setDBNAME("pos");
        db.setDBUSERNAME("pos");
        db.setDBPASSWORD("pos");
    }

    @Before
    public void openSaleScreen() {
        UserManagement.getInstance().setREGISTER("1");
        UserManagement.getInstance().setEmployeeID("1");
        new File("res/barcode").mkdirs();
        sale = new JFrameExchangeSale(new JFrameParent(), null);
        sale.printOnSave = false;
    }

    @After
    public void close() {
        sale.dispose();
    }

    /**
     * Only the item id, UPC, description, price, quantity and sale type change between rows. Every
     * other addRow argument, including the "5" in eighth place, is the same for each row.
     */
    private void ringUp(String itemId, String price, String quantity, SalesType type) {
        sale.addRow(itemId, itemId + "UPC", "Item " + itemId, price, "", "0", "", "5", "0", "false", "0", quantity, "", "0", "4.00",
                type, "", "1", "0", "0", "0");
    }

    @Test
    public void itemRungUpAndTotalledIsSavedAsASale() {
        ringUp("H9ITEM", "10.00", "2", SalesType.Sales);
        sale.CalculateTotals();
        // The expected 21.00 equals 2 × 10.00 = 20.00 with 5 percent added.
        assertEquals("21.00", sale.jTextFieldNetTotal.getText());

        assertTrue(SaveSaleTransaction.getSaveTransaction(sale).SaveSale(1, 21.00, "", "", "", "", null, null, false));
        String number = sale.getSaletransactionObj().getTransactionNumber();
        // The finally block deletes the saved transaction even when an assertion fails, so reruns
        // do not find old rows.
        try {
            ArrayList items = new POSTransactionsItemDetailsTableHandler().getAllList(number);
            assertEquals(1, items.size());
            String[] line = (String[]) items.get(0);
            // In each item row returned by getAllList, index 2 is the item id and index 3 the
            // quantity as a decimal string.
            assertEquals("H9ITEM", line[2]);
            assertEquals(2.0, Double.parseDouble(line[3]), 0.001);
            assertEquals(21.00, new POSTransaction().getTotalAmount(number), 0.001);
        } finally {
            new POSTransaction().delete(number);
        }
    }

    @Test
    public void refundRowIsNegativeAndSplitsFromTheSale() {
        ringUp("H9SOLD", "20.00", "2", SalesType.Sales);
        ringUp("H9BACK", "20.00", "1", SalesType.Refund);
        sale.CalculateTotals();
        // The numbers agree with 5 percent added to each side: the sale is 2 × 20.00 × 1.05 =
        // 42.00 and the refund is 20.00 × 1.05 = 21.00, leaving a net 21.00.
        assertEquals("21.00", sale.jTextFieldNetTotal.getText());
        // With one sale row and one refund row on the screen, getTypeOfSale reads 2.
        assertEquals(2, sale.getTypeOfSale());

        sale.setTotalCouponAmountRefund(1.00);
        // After the split only the sale row stays in jTableSales, and the refund row moves to the
        // refund table. With the 1.00 coupon refund set just before, NetTotalRefund is 21.00 +
        // 1.00 = 22.00, and TotalTaxRefund is 5 percent of 20.00.
        sale.splitJTableItems();
        assertEquals(1, sale.jTableSales.getRowCount());
        assertEquals("H9BACK", sale.getTableRefund().getValueAt(0, 2));
        assertEquals(42.00, sale.NetTotalSale, 0.001);
        assertEquals(22.00, sale.NetTotalRefund, 0.001);
        assertEquals(1.00, sale.TotalTaxRefund, 0.001);
    }
}
