/*
 * Builds a six-row form. On Reset it checks in turn that the user exists, that the new password is
 * non-empty and confirmed, and that the supervisor passes UserManagement.confirmAccess, stopping
 * at the first failure; it then writes the new password through UserTableHandler. Success or
 * Cancel reports to JFrameMainLogin through setCancelStatus and closes the dialog, while a failed
 * check only shows its message and leaves the dialog open.
 */
package com.obvenia.pos.ui.menu;

import com.obvenia.pos.databasehandler.UserTableHandler;
import com.obvenia.pos.usermanagement.UserManagement;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * New password for a user who has forgotten theirs, in a dialog of the login screen. A supervisor
 * confirms it with their own user name and password.
 */
public class JPanelForgottenPassword extends JPanel {

	private final JDialog jDialog;
	private final JFrameMainLogin jFrameMainLogin;
	private final JTextField jTextUserName = new JTextField();
	private final JTextField jTextSupervisor = new JTextField();
	private final JPasswordField jPasswordSupervisor = new JPasswordField();
	private final JPasswordField jPasswordNew = new JPasswordField();
	private final JPasswordField jPasswordConfirm = new JPasswordField();

	public JPanelForgottenPassword(GraphicsDevice graphicsDevice, JDialog jDialog, JFrameMainLogin jFrameMainLogin) {
		this.jDialog = jDialog;
		this.jFrameMainLogin = jFrameMainLogin;
		initComponents();
	}

	private void initComponents() {
		setLayout(new GridLayout(6, 2, 8, 8));
		setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
		JButton jButtonSave = new JButton("Reset Password");
		JButton jButtonCancel = new JButton("Cancel");
		add(new JLabel("User Name"));
		add(jTextUserName);
		add(new JLabel("New Password"));
		add(jPasswordNew);
		add(new JLabel("Confirm Password"));
		add(jPasswordConfirm);
		add(new JLabel("Supervisor Name"));
		add(jTextSupervisor);
		add(new JLabel("Supervisor Password"));
		add(jPasswordSupervisor);
		add(jButtonSave);
		add(jButtonCancel);
		for (java.awt.Component c : getComponents()) {
			c.setFont(new Font("Arial", 1, 14));
		}
		jButtonSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSaveActionPerformed();
			}
		});
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jFrameMainLogin.setCancelStatus(true);
				jDialog.dispose();
			}
		});
	}

	private void jButtonSaveActionPerformed() {
		// Trimmed, so spaces typed around the name do not defeat the lookup; the password fields
		// are not trimmed.
		String userName = jTextUserName.getText().trim();
		String newPassword = new String(jPasswordNew.getPassword());
		String error = null;
		UserTableHandler userTableHandler = new UserTableHandler();
		// Comparing hex(UserName) with hex(?) compares the stored bytes, so the match is exact and
		// case-sensitive even under a case-insensitive collation; the name is passed as a bind
		// parameter.
		ArrayList user = userTableHandler.executeQueryAsPreparedStatement("select UserId from user where hex(UserName) = hex(?)", Arrays.asList(userName));
		if (user == null || user.isEmpty()) {
			error = "Please enter a valid user name.";
		} else if (newPassword.length() == 0 || !newPassword.equals(new String(jPasswordConfirm.getPassword()))) {
			error = "The new password and its confirmation do not match.";
		} else if (!UserManagement.getInstance().confirmAccess(jTextSupervisor.getText().trim(), new String(jPasswordSupervisor.getPassword()))) {
			error = "The supervisor name or password is not valid.";
		} else if (!userTableHandler.updatePasswordById(newPassword, userName)) {
			error = "The password could not be changed.";
		}
		if (error != null) {
			JOptionPane.showMessageDialog(this, error, "[POS System] Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(this, "The password has been reset.", "[POS System] Information", JOptionPane.INFORMATION_MESSAGE);
		// false tells the login screen that the dialog ended with a change, unlike Cancel, which
		// sets true.
		jFrameMainLogin.setCancelStatus(false);
		jDialog.dispose();
	}
}
