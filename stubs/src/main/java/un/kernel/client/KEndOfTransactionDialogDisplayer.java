// Stand-in for the client platform: makes and shows end-of-transaction dialogs.
package un.kernel.client;

import java.awt.Window;

import javax.swing.JLabel;

import so.kernel.client.KEndOfTransactionDialog;

public class KEndOfTransactionDialogDisplayer {

    public static KEndOfTransactionDialog createKEndOfTransactionDialog(Window parent, String text, int type, JLabel label) {
        return new KEndOfTransactionDialog(parent, text, type, label);
    }

    /**
     * This stub only makes the dialog visible.
     */
    public static void showKEndOfTransaction(KEndOfTransactionDialog dialog) {
        dialog.setVisible(true);
    }
}
