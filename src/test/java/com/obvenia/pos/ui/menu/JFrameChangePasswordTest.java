/*
 * checkNewPassword returns null when the new password is accepted and something non-null when it
 * is rejected. Rejection is shown for a mismatched confirmation, for reusing the old password, and
 * for a password whose encrypted form is in the recent list. For that reason the list holds
 * EncryptDecrypt output, not plain text.
 */
package com.obvenia.pos.ui.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obvenia.utilities.EncryptDecrypt;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JFrameChangePasswordTest {

	@Test
	public void newPasswordMustBeConfirmedAndNotRecent() {
		List<String> recent = Arrays.asList(EncryptDecrypt.encrypString("Used1"));
		assertNotNull(JFrameChangePassword.checkNewPassword("old", "New1", "New2", recent));
		assertNotNull(JFrameChangePassword.checkNewPassword("old", "old", "old", recent));
		assertNotNull(JFrameChangePassword.checkNewPassword("old", "Used1", "Used1", recent));
		assertNull(JFrameChangePassword.checkNewPassword("old", "New1", "New1", recent));
	}
}
