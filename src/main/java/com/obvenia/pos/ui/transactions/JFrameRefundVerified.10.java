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

import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * Refund screen for a verified transaction. It lists the refunded items, can regroup items into
 * packages, and gates adding inventory behind access rights or supervisor confirmation.
 */
public class JFrameRefundVerified extends JFrameParent implements
		TableModelListener {

	private JFrameParent parent = null;
	private POSTransactionsItemDetailsTableHandler PosTransItemDetails = null;
	private ArrayList posTransItemDetailsList = null;
	private POSTransaction transactionObj = null;
	private String strSpeedKeysItem = null;
	boolean flag = false;
	boolean saAddInvFlag = false;
	private boolean saAddInvFlagCSA = true;
	private int saCSAframeCount = 0;
	boolean saTaxExemptFlag = false;
	private JButton jButtonAddInventory;
	private JCheckBox jCheckBoxTaxExempt;
	private JTable jTableItems;
	private JTextField jTextFieldReferenceNumber;
	private JTextField jTextVendor;


	private void jButtonAddInventoryActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			// The supervisor path is taken only before supervisor approval has been given and
			// while no confirmation dialog is open. A count of 1 marks the dialog as open, so
			// further clicks fall through to neither branch.
			if ((saAddInvFlag == false && saCSAframeCount == 0)) {
				if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
					// Set before the dialog is shown so that repeated clicks cannot open a second
					// confirmation. setSaAddInvFlag resets it to 0.
					saCSAframeCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(JFrameRefundVerified.this, 4);
					csa.setVisible(true);
					jButtonAddInventory.setEnabled(true);
					submitFlag = false;
					// The frame stays disabled until the supervisor dialog returns control.
					JFrameRefundVerified.this.setEnabled(false);
				}
			} else if (saCSAframeCount != 1) {
				if (!UserManagement.getInstance().checkAccessRights("78", "3")) {
					JOptionPane.showMessageDialog(JFrameRefundVerified.this,
							ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				} else {
					JFrameAddItem jFrameAddItem = new JFrameAddItem(
							JFrameRefundVerified.this, graphicsDevice);
					jFrameAddItem.setFormName("JFrameRefundVerified");
					jFrameAddItem.setVisible(true);
					dispose();
				}
			}
		} else {
			// On session timeout the refund in progress is reverted before the re-login screen is
			// shown.
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Called back after supervisor confirmation. It clears the open-dialog count so the
	 * add-inventory button works again.
	 */
	public void setSaAddInvFlag(boolean saAddInvFlagStatus) {
		saCSAframeCount = 0;
		saTaxExemptFlag = true;
		saAddInvFlag = saAddInvFlagStatus;
		saAddInvFlagCSA = !saAddInvFlagStatus;
	}

	private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			String refNumber = jTextFieldReferenceNumber.getText();
			// Leaving is only allowed while no refund reference number is set. Once a reference
			// exists, the user must complete the transaction.
			if (refNumber.equals("")) {
				if (this.jTableItems != null && this.jTableItems.getRowCount()
						> 0) {

					// The confirmation is only asked when there are item rows to lose. Cancel does
					// nothing and keeps the screen.
					int answer = JOptionPane.showConfirmDialog(
							JFrameRefundVerified.this,
							"Do you want to abort the current transactions and return to the main menu?");
					if (answer == JOptionPane.YES_OPTION) {
						flag = false;
						((JFrameParent) parent).submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						this.dispose();
					} else if (answer == JOptionPane.NO_OPTION) {
						jTextVendor.requestFocus();
					}
				} else {
					flag = false;
					((JFrameParent) parent).submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					this.dispose();
				}

				jTextVendor.requestFocus();
			} else {
				JOptionPane.showMessageDialog(JFrameRefundVerified.this,
						"Please complete the transaction");
			}
		} else {

			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			dispose();

		}
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				new JFrameRefundVerified().setVisible(true);
			}
		});
	}

	/**
	 * @return the strSpeedKeysItem
	 */
	public String getStrSpeedKeysItem() {
		return strSpeedKeysItem;
	}

	/**
	 * @param strSpeedKeysItem the strSpeedKeysItem to set
	 */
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
			// Boolean.parseBoolean accepts only "true", so "1" is checked separately. Each row
			// sets the checkbox again, so the last row decides unless an earlier row held "1".
			jCheckBoxTaxExempt.setSelected(Boolean.parseBoolean(temparr[1]));
			if (temparr[1].equals("1")) {
				jCheckBoxTaxExempt.setSelected(true);
			}
		}

	}

	public void setRefundData(String strRefundTransctionNumber, String strRefundAmount) {
		jTextFieldReferenceNumber.setText(strRefundTransctionNumber);
		if (strRefundTransctionNumber.equals("")) {
		}
	}

	public JFrame getParentObj() {
		return parent;
	}

	public void setParent(JFrameParent parent) {
		this.parent = parent;
	}

	/**
	 * Rebuilds the item rows, collapsing any complete set of package components into one package
	 * line. Quantities are treated as positive throughout.
	 */
	public void PackageSearch1() {
		Constants.logger.debug("Inside jFrameRefund Package Item Search method PackageSearch1()");
		try {
			String itemId = null;
			ArrayList aPackageData = new ArrayList();
			ArrayList aListSales = new ArrayList();
			ArrayList aListSalesBasic = new ArrayList();
			String[] aStringSalesBasic = null;
			ArrayList aListSalesBasic1 = new ArrayList();
			int j = 0;
			String strPackageitemID = "";
			for (int i = 0; i < jTableItems.getRowCount(); i++) {
				aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
			}

			// Each row is copied into a 15-field array; quantity goes into index 11, which the
			// package matching below reads and reduces.
			for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
				aStringSalesBasic = new String[15];
				aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();
				aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();
				aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();
				aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();
				aStringSalesBasic[4] = jTableItems.getValueAt(jj, 5).toString();
				aStringSalesBasic[5] = jTableItems.getValueAt(jj, 6).toString();
				aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();
				aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();
				aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();
				aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();
				aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();
				int lqty = Integer.parseInt(jTableItems.getValueAt(jj, 4).toString());
				// Refund quantities may be negative; the absolute value is used, e.g. -3 becomes
				// 3.
				lqty = (lqty > 0) ? lqty : 0 - lqty;
				aStringSalesBasic[11] = lqty + "";
				aStringSalesBasic[12] = jTableItems.getValueAt(jj, 24).toString();
				aStringSalesBasic[13] = jTableItems.getValueAt(jj, 25).toString();
				aStringSalesBasic[14] = jTableItems.getValueAt(jj, 26).toString();

				aListSalesBasic.add(aStringSalesBasic);


			}
			NewSale1();

			ArrayList aListSales1 = new ArrayList();
			for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
				aListSales1.add(jj, jTableItems.getValueAt(jj, 0).toString());

			}

			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails(aListSales1);

			ArrayList aPackageList_get = new ArrayList();
			ArrayList aPackageList = new ArrayList();
			int intSize = aList.size();
			int i = 0;
			int answer = 0;
			String[] tempData = new String[1];
			String[] samplePackageArr = new String[4];
			String[] tempArr = null;
			ArrayList aSubList = new ArrayList();
			ArrayList aSubListWithCount = new ArrayList();
			ArrayList removedItemsList = new ArrayList();
			ArrayList removedItemsListBackup = new ArrayList();
			ArrayList aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					// One package id can appear on several component rows, so ids are
					// de-duplicated before each package is processed once.
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
				boolean flagForListUpdate = false;
				boolean flagForListUpdateAtLeatOne = false;
				boolean flagForListUpdateAtLeatOneJOption = false;

				for (int jjj = 0; jjj < aSubListPackageId.size(); jjj++) {
					flagForListUpdateAtLeatOne = true;
					String packageSubString = new String((String) aSubListPackageId.get(jjj));
					// Template line for the package itself, with quantity "1". It is appended only
					// if the package has no line yet.
					aStringSalesBasic = new String[13];
					aPackageList_get = item.getItemIDDetails(packageSubString);
					if (aPackageList_get != null) {

						aStringSalesBasic[0] = ((String[]) aPackageList_get.get(0))[0];
						aStringSalesBasic[1] = ((String[]) aPackageList_get.get(0))[1];
						aStringSalesBasic[2] = ((String[]) aPackageList_get.get(0))[10];
						aStringSalesBasic[3] = ((String[]) aPackageList_get.get(0))[2];
						aStringSalesBasic[4] = ((String[]) aPackageList_get.get(0))[3];
						aStringSalesBasic[5] = ((String[]) aPackageList_get.get(0))[4];
						aStringSalesBasic[6] = ((String[]) aPackageList_get.get(0))[5];
						aStringSalesBasic[7] = ((String[]) aPackageList_get.get(0))[6];
						aStringSalesBasic[8] = ((String[]) aPackageList_get.get(0))[7];
						aStringSalesBasic[9] = ((String[]) aPackageList_get.get(0))[8];
						aStringSalesBasic[10] = ((String[]) aPackageList_get.get(0))[9];
						aStringSalesBasic[11] = 1 + "";
						aStringSalesBasic[12] = ((String[]) aPackageList_get.get(0))[14];

						aPackageList.add(0, aStringSalesBasic);
					}

					// Collects this package's components as [package id, component item id,
					// required quantity].
					for (int iii = 0; iii < intSize; iii++) {
						tempArr = new String[3];


						if (((String[]) aList.get(iii))[0].equals(packageSubString)) {
							tempArr[0] = ((String[]) aList.get(iii))[0];
							tempArr[1] = ((String[]) aList.get(iii))[2];
							tempArr[2] = ((String[]) aList.get(iii))[3];
							aSubList.add(tempArr[1]);
							aSubListWithCount.add(tempArr);
							tempArr = null;

						}
						else {
							continue;
						}

					}
					// One package is formed per pass. The flag ends the loop after a pass in which
					// a component fell short, even if all component ids are still listed.
					while (aListSales.containsAll(aSubList) && flagForListUpdateAtLeatOne) {
						flagForListUpdateAtLeatOne = false;

						// Field-by-field copy of every row, so a shortfall part way through can
						// restore the quantities already reduced in this pass.
						ArrayList aListSalesBackUp = new ArrayList();
						for (int alsb = 0; alsb < aListSalesBasic.size(); alsb++) {
							String[] aListSalesBackUpArr = new String[15];
							aListSalesBackUpArr[0] = ((String[]) aListSalesBasic.get(alsb))[0];
							aListSalesBackUpArr[1] = ((String[]) aListSalesBasic.get(alsb))[1];
							aListSalesBackUpArr[2] = ((String[]) aListSalesBasic.get(alsb))[2];
							aListSalesBackUpArr[3] = ((String[]) aListSalesBasic.get(alsb))[3];
							aListSalesBackUpArr[4] = ((String[]) aListSalesBasic.get(alsb))[4];
							aListSalesBackUpArr[5] = ((String[]) aListSalesBasic.get(alsb))[5];
							aListSalesBackUpArr[6] = ((String[]) aListSalesBasic.get(alsb))[6];
							aListSalesBackUpArr[7] = ((String[]) aListSalesBasic.get(alsb))[7];
							aListSalesBackUpArr[8] = ((String[]) aListSalesBasic.get(alsb))[8];
							aListSalesBackUpArr[9] = ((String[]) aListSalesBasic.get(alsb))[9];
							aListSalesBackUpArr[10] = ((String[]) aListSalesBasic.get(alsb))[10];
							aListSalesBackUpArr[11] = ((String[]) aListSalesBasic.get(alsb))[11];
							aListSalesBackUpArr[12] = ((String[]) aListSalesBasic.get(alsb))[12];
							aListSalesBackUpArr[13] = ((String[]) aListSalesBasic.get(alsb))[13];
							aListSalesBackUpArr[14] = ((String[]) aListSalesBasic.get(alsb))[14];

							aListSalesBackUp.add(aListSalesBackUpArr);
						}

						removedItemsListBackup = removedItemsList;
						flagForListUpdate = false;
						// Each package component reduces the first matching line; a shortfall restores the backup and stops.
						subListLoop:
						for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
							for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
								if (((String[]) aListSalesBasic.get(alistsales))[0].equals(((String[]) aSubListWithCount.get(asl))[1])) {
									// The first line with the component's item id must hold at
									// least the required quantity. For example, a line of 5 with 2
									// required becomes 3, and the 2 taken is recorded in
									// removedItemsList.
									if (Integer.parseInt(((String[]) aListSalesBasic.get(alistsales))[11]) >= Integer.parseInt(((String[]) aSubListWithCount.get(asl))[2])) {
										((String[]) aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[]) aListSalesBasic.get(alistsales))[11]) - Integer.parseInt(((String[]) aSubListWithCount.get(asl))[2]));
										flagForListUpdate = true;
										String[] temp = new String[12];
										for (int lCount = 0; lCount < 12; lCount++) {
											temp[lCount] = ((String[]) aListSalesBasic.get(alistsales))[lCount];
										}
										temp[11] = ((String[]) aSubListWithCount.get(asl))[2];
										removedItemsList.add(temp);
										temp = null;
										break;
									} else {
										flagForListUpdate = false;
										aListSalesBasic = aListSalesBackUp;
										removedItemsList = removedItemsListBackup;
										break subListLoop;
									}
								} else {
									continue;
								}
							}
						}

						// All components were taken. If a package line already exists its quantity
						// goes up by one; otherwise the template line is added.
						if (flagForListUpdate) {
							boolean flagUpdationOfList = false;
							flagForListUpdateAtLeatOne = true;
							for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
								if (((String[]) aListSalesBasic.get(alistsales))[0].equals(((String[]) aSubListWithCount.get(0))[0])) {
									((String[]) aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[]) aListSalesBasic.get(alistsales))[11]) + 1);
									flagUpdationOfList = true;
									flagForListUpdateAtLeatOneJOption = true;
								} else {
									continue;
								}
							}
							if (!flagUpdationOfList) {
								aListSalesBasic.add(aStringSalesBasic);
								flagForListUpdateAtLeatOneJOption = true;
							}

						}

						// Lines reduced to zero are dropped. aListSales is trimmed at the same
						// index to keep both lists aligned, and the index steps back so the
						// shifted next line is not skipped.
						for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
							if (Integer.parseInt(((String[]) aListSalesBasic.get(alistsales))[11]) <= 0) {
								aListSalesBasic.remove(alistsales);
								aListSales.remove(alistsales);
								alistsales--;
							}
						}


					}
					aSubList = new ArrayList();
					aSubListWithCount = new ArrayList();
					packageSubString = null;
				}   //for loop for package
				// Shown once after all packages, only if at least one package line was added or
				// incremented.
				if (flagForListUpdateAtLeatOneJOption) {
					JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.", "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
				}
			}



			// The two "0" arguments fill the columns between quantity and the last three copied
			// fields. Totals are recalculated after each added row.
			for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
				this.addRow(((String[]) aListSalesBasic.get(alistsales))[0], ((String[]) aListSalesBasic.get(alistsales))[1], ((String[]) aListSalesBasic.get(alistsales))[2], ((String[]) aListSalesBasic.get(alistsales))[3], ((String[]) aListSalesBasic.get(alistsales))[4], ((String[]) aListSalesBasic.get(alistsales))[5],
						((String[]) aListSalesBasic.get(alistsales))[6], ((String[]) aListSalesBasic.get(alistsales))[7], ((String[]) aListSalesBasic.get(alistsales))[8], ((String[]) aListSalesBasic.get(alistsales))[9], ((String[]) aListSalesBasic.get(alistsales))[10],
						((String[]) aListSalesBasic.get(alistsales))[11], "0", "0", ((String[]) aListSalesBasic.get(alistsales))[12], ((String[]) aListSalesBasic.get(alistsales))[13], ((String[]) aListSalesBasic.get(alistsales))[14]);
				this.CalculateTotals();
			}

		} catch (Exception e) {
			Constants.logger.debug("Exception ItemPackageSearch Refresh List" + e);
		}

	}

	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

}
