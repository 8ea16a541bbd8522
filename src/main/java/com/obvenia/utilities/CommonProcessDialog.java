/*
 * Keeps one shared holder, created when the class loads, for the progress frame currently in use;
 * showing a new frame first hides and disposes the previous one.
 */
package com.obvenia.utilities;

import com.obvenia.pos.ui.transactions.JFrameInProgress;

public class CommonProcessDialog {
    
    private static CommonProcessDialog commonProcessDialog = new CommonProcessDialog();
    private JFrameInProgress progressDialog;
    
    private CommonProcessDialog()
    {
        
    }
    public static CommonProcessDialog obtainClassInstance()
    {
        return commonProcessDialog;
    }
    public void setProgressDialogAndShow(JFrameInProgress progressDialog) {
        if (this.progressDialog != null) {
            hideProgressDialogAndDispose();
        }
        this.progressDialog = progressDialog;
        this.progressDialog.setVisible(true);
    }

    public void hideProgressDialogAndDispose() {
        // The field still points to the frame after disposal, so later calls act on that same
        // frame.
        if (progressDialog != null) {
            progressDialog.setVisible(false);
            progressDialog.dispose();
        }
    }

    public void setProgressDialogVisible(boolean flag) {
        if (progressDialog != null) {
            progressDialog.setVisible(flag);
        }
    }
}
