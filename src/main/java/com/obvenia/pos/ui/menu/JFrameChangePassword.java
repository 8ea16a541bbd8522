package com.obvenia.pos.ui.menu;

import com.obvenia.pos.databasehandler.UserTableHandler;
import com.obvenia.security.RecentPasswords;
import com.obvenia.utilities.EncryptDecrypt;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Change of the logged-in user's password, in a dialog of the login screen. The old password must
 * be right, and the new one must be confirmed and must not be the old one or one of the last four.
 * Cancelling tells the login screen, which then stops the login.
 */
public class JFrameChangePassword extends JPanel {

	private final JDialog jDialog;
	private final JFrameMainLogin jFrameMainLogin;
	private final String userName;
	private final JPasswordField jPasswordOld = new JPasswordField();
	private final JPasswordField jPasswordNew = new JPasswordField();
	private final JPasswordField jPasswordConfirm = new JPasswordField();

	public JFrameChangePassword(GraphicsDevice graphicsDevice, JDialog jDialog, JFrameMainLogin jFrameMainLogin, String userName) {
		this.jDialog = jDialog;
		this.jFrameMainLogin = jFrameMainLogin;
		this.userName = userName;
		initComponents();
	}

	private void initComponents() {
		setLayout(new GridLayout(5, 2, 10, 10));
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		JButton jButtonSave = new JButton("Change Password");
		JButton jButtonCancel = new JButton("Cancel");
		add(new JLabel("User Name"));
		add(new JLabel(userName));
		add(new JLabel("Old Password"));
		add(jPasswordOld);
		add(new JLabel("New Password"));
		add(jPasswordNew);
		add(new JLabel("Confirm Password"));
		add(jPasswordConfirm);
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

	/**
	 * Why the new password may not be taken, or null when it may: all three fields filled, the
	 * confirmation equal to it, and neither the old password nor one of the recent ones (kept
	 * encrypted).
	 */
	static String checkNewPassword(String oldPassword, String newPassword, String confirmPassword, Collection<String> recentPasswords) {
		if (oldPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0) {
			return "Please fill in all the password fields.";
		}
		if (!newPassword.equals(confirmPassword)) {
			return "The new password and its confirmation do not match.";
		}
		if (newPassword.equals(oldPassword) || recentPasswords.contains(EncryptDecrypt.encrypString(newPassword))) {
			return "The new password must not be one of your recent passwords.";
		}
		return null;
	}

	private void jButtonSaveActionPerformed() {
		String oldPassword = new String(jPasswordOld.getPassword());
		String newPassword = new String(jPasswordNew.getPassword());
		String error = checkNewPassword(oldPassword, newPassword, new String(jPasswordConfirm.getPassword()),
				new RecentPasswords(userName).getPasswordArray());
		UserTableHandler userTableHandler = new UserTableHandler();
		if (error == null) {
			ArrayList user = userTableHandler.executeQueryAsPreparedStatement(
					"select UserId from user where hex(UserName) = hex(?) and Password = md5(?)", Arrays.asList(userName, oldPassword));
			if (user == null || user.isEmpty()) {
				error = "The old password is not correct.";
			}
		}
		if (error == null && !userTableHandler.updatePassword(newPassword, userName)) {
			error = "The password could not be changed.";
		}
		if (error != null) {
			JOptionPane.showMessageDialog(this, error, "[POS System] Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(this, "Your password has been changed.", "[POS System] Information", JOptionPane.INFORMATION_MESSAGE);
		jFrameMainLogin.setCancelStatus(false);
		jDialog.dispose();
	}
}
