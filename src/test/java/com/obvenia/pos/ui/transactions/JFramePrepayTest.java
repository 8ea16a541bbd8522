/*
 * Seeds prepaid record T8/8 with a total of 100 and a fee of 10, plus one payment of 30 against
 * it. The test then runs JFramePrepay.saveCancellation and checks the refund transaction, its fee
 * line and the prepaid status. Every row the test writes is keyed by customer T8 so that cleanUp
 * can find and delete it.
 */
package com.obvenia.pos.ui.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.PrepaidTableHandler;
import com.obvenia.pos.usermanagement.UserManagement;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class JFramePrepayTest {

	/**
	 * Used for the raw SQL in setup, for the checks and for cleanup.
	 */
	private final PrepaidTableHandler db = new PrepaidTableHandler();

	@BeforeClass
	public static void database() {
		DatabaseHandler db = DatabaseHandler.getInstance();
		db.setDBLOCATION("localhost");
		db.setDBNAME("pos");
		db.setDBUSERNAME("pos");
		db.setDBPASSWORD("pos");
		// Register and employee go on the UserManagement singleton before any transaction is
		// saved.
		UserManagement.getInstance().setEmployeeID("1");
		UserManagement.getInstance().setREGISTER("1");
		// saving a transaction writes its barcode under res/ of the working folder
		new File("res/barcode").mkdirs();
	}

	@After
	public void cleanUp() {
		// Detail rows are deleted first because the subquery finds them through postransactions
		// rows, which the next statement removes.
		db.execQuery("delete from postransactionsitemdetails where TransactionNumber in (select TransactionNumber from postransactions where CustomerID='T8')");
		db.execQuery("delete from postransactions where CustomerID='T8'");
		db.execQuery("delete from prepaidtransaction where CustomerNumber='T8'");
	}

	@Test
	public void cancellingRefundsWhatWasPaidLessTheFeeAndClosesThePrepaid() {
		db.execQuery("insert into prepaidtransaction(PrepaidTransID,PrepaidTransNumber,CustomerNumber,Date,TotalAmount,Status,PrepaidID,LayawayFees,TaxExempt)"
				+ " values(8,'T8/8','T8',unix_timestamp(),100,'OPEN',1,10,0)");
		// The payment row has amount 30 and links to T8/8 through ExchangeTransaction.
		db.execQuery("insert into postransactions(TransactionID,TransactionType,Date,Remarks,CustomerID,POSID,EmployeeID,PayModeID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,"
				+ "TransactionNumber,ExchangeTransaction,TaxExempt,Royalty,DiscountAmount,commission) values(9008,9,unix_timestamp(),'','T8',1,1,1,0,0,30,30,'T8/9/1/8','T8/8',0,0,0,0)");

		// The array carries the prepaid number, total 100.00, fee 10.0, paid 30.00, remaining
		// 70.00 (100 − 30) and customer T8. With 5 passed as the cancellation amount, the expected
		// refund is 30.00 − 5.00 = 25.00, with a FEEID line of 5.00.
		assertTrue(JFramePrepay.saveCancellation(new String[] { "T8/8", "100.00", "", "10.0", "30.00", "70.00", "T8" }, 5, false));

		// The refund is looked up as the TransactionType 2 row for T8, and its TransactionNumber
		// finds the fee line.
		ArrayList refund = db.getData("select TotalAmount,TransactionType,TransactionNumber from postransactions where CustomerID='T8' and TransactionType=2");
		assertEquals(1, refund.size());
		assertEquals("25.00", ((String[]) refund.get(0))[0]);
		ArrayList fee = db.getData("select Rate from postransactionsitemdetails where ItemID='FEEID' and TransactionNumber='" + ((String[]) refund.get(0))[2] + "'");
		assertEquals("5.00", ((String[]) fee.get(0))[0]);
		assertEquals("CANCEL", db.getPrepaidTransactionstatus("T8/8"));
	}
}
