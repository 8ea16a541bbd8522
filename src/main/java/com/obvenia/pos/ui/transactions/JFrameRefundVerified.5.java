package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameRefundVerified extends JFrameParent implements
		TableModelListener {
	rounding df = new rounding();

	JFrameNumberPad jFrameNumberPad = null;
	boolean flag = false; // for checking tax exempt
	boolean saAddInvFlag = false; // for checking add inventory
	private boolean saAddInvFlagCSA = true;
	boolean saTaxExemptFlag = false;
	boolean saTaxExemptONFlag = true;
	boolean jTextFieldCouponDiscountFlag = false;
	boolean saRefundFlag = false;
	private int maxItemsCanbeAdded = 0;

	private JButton jButtonAddInventory;
	private JButton jButtonRefundSale;
	private JCheckBox jCheckBoxTaxExempt;
	private JTable jTable1;
	private JTable jTableItems;
	private JTextField jTextFieldDiscountPercentage;
	private JTextField jTextFieldFixDiscount;
	private JTextField jTextFieldNetTotal;
	private JTextField jTextFieldReferenceNumber;
	private JTextField jTextFieldTransactionID;

	private JTextField jTextVendor;

	private void jTextFieldDiscountPercentageMouseClicked(MouseEvent evt) {
		String refNumber = jTextFieldReferenceNumber.getText();
		if (refNumber.equals("")) { // for check the status of refund
			if (jTextFieldCouponDiscountFlag) {
				setNumberPad(jTextFieldDiscountPercentage);
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"Refunded amount cannot be editable.");
		}
	}

	private void jTextFieldDiscountPercentageFocusLost(FocusEvent evt) {
		double dblFixDiscount = 0.00, dblPctDiscount = 0.00;
		String refNumber = jTextFieldReferenceNumber.getText();
		try {
			// An empty reference number means the refund is not finished yet. Discounts may only
			// be recalculated in that state.
			if (refNumber.equals("")) {
				Float float1 = new Float(jTextFieldDiscountPercentage.getText());
				dblPctDiscount = Double.parseDouble(jTextFieldDiscountPercentage
						.getText());
				// The base is the fix discount plus the net total, which is the total before this
				// discount. For example, 10% with fix -5.00 and net 105.00 gives 10 * (-5 + 105) /
				// 100 = 10.00.
				dblFixDiscount = (dblPctDiscount * (Double
						.parseDouble(jTextFieldFixDiscount.getText()) + Double
						.parseDouble(jTextFieldNetTotal.getText()))) / 100;
				jTextFieldFixDiscount
						.setText(df.doubleToString(dblFixDiscount));
			}
		} catch (NumberFormatException excp) {
			// Non-numeric input falls back to 0.00, and the totals below are still recalculated.
			jTextFieldDiscountPercentage.setText("0.00");
		} catch (Exception e) {
		}
		CalculateTotals();
	}

	private void jButtonRefundSaleMouseClicked(MouseEvent evt) {
		if (!saRefundFlag) {
			// Without refund right level 4, a supervisor must confirm. The frame is disabled while
			// the confirmation dialog is open.
			if (!UserManagement.getInstance().checkAccessRights("61", "4")) {
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
						4);
				csa.setVisible(true);
				jButtonRefundSale.setEnabled(true);
				// Marks that supervisor access was already requested, so a second click does not
				// open another dialog.
				saRefundFlag = true;
				setEnabled(false);
			}
		}
	}

	private void jButtonAddInventoryMouseClicked(MouseEvent evt) {
		// Only asks for a supervisor when neither flag shows add-inventory access is already
		// handled.
		if (!saAddInvFlag && !saAddInvFlagCSA) {
			if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
						4);
				csa.setVisible(true);
				jButtonAddInventory.setEnabled(true);
				saAddInvFlag = true;
				setEnabled(false);
			}
		}
	}

	private void jTableItemsHierarchyChanged(HierarchyEvent evt) {
	}

	/**
	 * Guards against double submission. The first call sets submitFlag and returns true. Every
	 * later call returns false until some path clears submitFlag again, so each branch that ends
	 * without leaving the frame must reset it.
	 */
	public boolean preventReSubmit() {
		if (submitFlag) {
			return false;
		} else {
			submitFlag = true;
			return true;
		}
	}

	private void jButtonRefundSaleActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {// check for
																// session
																// timeout
			if (preventReSubmit()) {
				String refNumber = jTextFieldReferenceNumber.getText();
				if (refNumber.equals("")) { // check the refNumber
					if (!saRefundFlag) {
						// First attempt without level 4 right: hand over to supervisor
						// confirmation. submitFlag is cleared so the next click is not blocked.
						if (!UserManagement.getInstance().checkAccessRights("61", "4"))
						{
							ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
									this, 4);
							csa.setVisible(true);
							jButtonRefundSale.setEnabled(true);
							saRefundFlag = true;
							submitFlag = false;// reset the flag
							setEnabled(false);
						}
					} else {
						// After supervisor handling, level 3 right is still required to continue.
						if(!UserManagement.getInstance().checkAccessRights("61", "3"))
						{
							JOptionPane.showMessageDialog(this,
									ConstantMessages.POS_NO_RIGHTS_MESSAGE);
							submitFlag=false;
						}
						else
						{
						try {
							// On a valid sale this frame is replaced by the row edit frame. The
							// flag is reset in either case.
							if (ValidateSale()) {
								JFrameUnVerifiedRefundItemRowEdit jFrameRefundSale = new JFrameUnVerifiedRefundItemRowEdit(
										this, graphicsDevice);
								jFrameRefundSale.setVisible(true);
								dispose();
							}

							submitFlag = false;

						} catch (Exception e) {
							// On an exception this returns without clearing submitFlag, so later
							// submits stay blocked.
							return;
						}
					}
				}
				} else {
					// A reference number is present, so the refund has already been processed and
					// must be completed first.
					submitFlag = false;// reset the flag

					JOptionPane.showMessageDialog(this,
							"Please complete the transaction (Refund and Sale)");
				}
			}

		} else { // when session timed out
			// An expired session sends the user to the login screen and closes this frame.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jTextVendorActionPerformed(ActionEvent evt) {
		if (jTextVendor.getText().trim().length() > 0) {
			customSerach(jTextVendor.getText());
			jTextVendor.setText("");
			jTable1.requestFocus();
		}
	}

	private void jTextFieldDiscountCodeActionPerformed(ActionEvent evt) {
	}

	/**
	 * Opens the shared number pad bound to the given field. jFrameNumberPad must be set before
	 * this is called.
	 */
	public void setNumberPad(JTextField textField) {// call number pad for supp
														// code ,discount etc
		jFrameNumberPad._setData(textField);
		jFrameNumberPad.setVisible(true);
	}

	private void jTextFieldFixDiscountMouseClicked(MouseEvent evt) {
		String refNumber = jTextFieldReferenceNumber.getText();
		if (refNumber.equals("")) {
			if (jTextFieldCouponDiscountFlag) {
				setNumberPad(jTextFieldFixDiscount);
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"Refunded amount cannot be editable.");
		}
	}

	/**
	 * Restores the initial permission state: tax exempt disabled, add inventory enabled, refund
	 * button disabled.
	 */
	public void resetValues() {
		flag = false;
		saRefundFlag = false;
		saAddInvFlag = false;
		saTaxExemptFlag = false;
		saTaxExemptONFlag = true;
		jTextFieldCouponDiscountFlag = false;
		jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
		jButtonAddInventory.setEnabled(true);
		jButtonRefundSale.setEnabled(false);

	}

	private void jCheckBoxTaxExemptMouseClicked(MouseEvent evt) {

		// The first click without tax-exempt right requests a supervisor. saTaxExemptONFlag is
		// cleared so later clicks do not reopen the request and instead recalculate.
		if (!saTaxExemptFlag && saTaxExemptONFlag) {

			if (!UserManagement.getInstance().checkAccessRights("102", "4")) {
				saTaxExemptONFlag = false;
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
						4);
				csa.setVisible(true);
				setEnabled(false);

			}
		} else {// Recalculate the total when the tax applied/removed
			ReCalculateTotals();
			jTextVendor.requestFocus();
		}

	}

	/**
	 * Granting tax exempt enables the checkbox and sets flag. saTaxExemptONFlag is kept as the
	 * opposite value.
	 */
	public void setSaTaxExemptFlag(boolean saTaxExemptFlag) {
		this.saTaxExemptFlag = saTaxExemptFlag;
		jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
		flag = saTaxExemptFlag;
		saTaxExemptONFlag = !saTaxExemptFlag;

	}

	private void jTextFieldFixDiscountFocusLost(FocusEvent evt) {
		double dblFixDiscount = 0.00; // couponDiscount of Fix Discount
		double dblPctDiscount = 0.00; // couponDiscount of Percentage
		String refNumber = jTextFieldReferenceNumber.getText();
		try {
			// This parse only validates the text. Bad input is reset to 0.00 before the real
			// parsing below.
			Float float1 = new Float(jTextFieldFixDiscount.getText());
		} catch (NumberFormatException excp) {
			jTextFieldFixDiscount.setText("0.00");
		} catch (Exception e) {
		}
		try {
			if (refNumber.equals("")) {
				dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount
						.getText());
				// A discount is kept negative, so an entered 5 becomes -5.0.
				if (dblFixDiscount > 0) { // price can't greater than 0,Only
											// negative value is valid
					dblFixDiscount = (0 - dblFixDiscount); // Negative value
					jTextFieldFixDiscount
							.setText(String.valueOf(dblFixDiscount));
				}
				// The percentage is derived only when the base is positive. This avoids dividing
				// by zero or by a negative total.
				if ((Double.parseDouble(jTextFieldFixDiscount.getText()) + Double
						.parseDouble(jTextFieldNetTotal.getText())) > 0) { // check
																			// for
																			// discount
																			// is
																			// less
																			// than
																			// Net
																			// amount
					dblPctDiscount = (dblFixDiscount / (Double
							.parseDouble(jTextFieldFixDiscount.getText()) + Double
							.parseDouble(jTextFieldNetTotal.getText()))) * 100;
					jTextFieldDiscountPercentage.setText(df
							.doubleToString(dblPctDiscount));// couponDiscount
																// in
																// percentage
					jTextFieldDiscountPercentage.validate();
				}
			}
			CalculateTotals();
		} catch (NumberFormatException excp) {
			jTextFieldFixDiscount.setText("0.00");
		} catch (Exception e) {

		}
	}

	private void jButtonSearchActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {// check for session
																// timeout
			if (preventReSubmit()) {
				if (!UserManagement.getInstance().checkAccessRights("86", "3")) 
				{
					JOptionPane.showMessageDialog(this,
							ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				} else {
					JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this, 2);
					jFrameShowTransaction.setFormName("JFrameRefundVerified");
					// The transaction list opens only when chkTable(2) reports data; otherwise the
					// user is told none exist.
					if (jFrameShowTransaction.chkTable(2)) {
						jFrameShowTransaction.setVisible(true);
					} else {
						JOptionPane.showMessageDialog(this,
								"Sorry, no transactions exist! ");
					}
				}
			}
		} else {
			// The refund sale is reverted before re-login, then both this frame and the current
			// parent frame are closed.
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	private void jTextFieldTransactionIDKeyPressed(KeyEvent evt) {
	}

	private void jTextFieldTransactionIDMouseClicked(MouseEvent evt) {
		setKeyPad(jTextFieldTransactionID);
	}

	private void jTableItemsMouseClicked(MouseEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {// check for session
																// expire

			int row = jTableItems.getSelectedRow();
			// -1 means no row is selected, so nothing opens.
			if (row > -1) {
				JFrameUnVerifiedRefundItemRowEdit jFrameRefundItemRowEdit = new JFrameUnVerifiedRefundItemRowEdit(
						this, graphicsDevice);
				jFrameRefundItemRowEdit.setFormName("JFrameRefundVerified");
				// Column 2 of the selected row is checked before maxItemsCanbeAdded is passed to
				// the edit frame.
				checkAddingInRow((String) jTableItems.getValueAt(row, 2));

				jFrameRefundItemRowEdit._setDataVerfied(jTableItems, row,
						maxItemsCanbeAdded);
				jFrameRefundItemRowEdit.setVisible(true);
				dispose();
			}
		} else {
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	public boolean isItemsExist() {
		Item itemObj = new Item();
		return itemObj.isDataExist();
	}

	private void jButtonAddItemActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {// check for session
																// timeout
			if (preventReSubmit()) {
				if (!UserManagement.getInstance().checkAccessRights("83", "3")) 
				{
					JOptionPane.showMessageDialog(this,
							ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				} else {
					// The lookup frame opens only when item data exists. Otherwise submitFlag is
					// cleared so the user can retry.
					if (isItemsExist()) {
						JFrameItemLookup jFrameItemLookup = new JFrameItemLookup(
								this, graphicsDevice);
						jFrameItemLookup.setFormName("JFrameRefundVerified");
						jFrameItemLookup.setVisible(true);
						dispose();
					} else {
						JOptionPane.showMessageDialog(this,
								"Sorry, no data for this Item is found",
								"Error", JOptionPane.ERROR_MESSAGE);
						submitFlag = false;
					}
				}
			}
		} else {
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jButtonVoidActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			String refNumber = jTextFieldReferenceNumber.getText();
			// Voiding is only allowed while no reference number is set.
			if (refNumber.equals("")) {
				int answer = JOptionPane
						.showConfirmDialog(this,
								"Are you sure you want to void the refund?");

				// Yes starts a new sale. No or cancel just return focus to the vendor field.
				if (answer == JOptionPane.YES_OPTION) {
					NewSale();
				} else if (answer == JOptionPane.NO_OPTION) { // no
					jTextVendor.requestFocus();
				}
				jTextVendor.requestFocus();
			} else {
				JOptionPane.showMessageDialog(this,
						"Please complete the Refund Transaction.");
			}
		} else {
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

}
