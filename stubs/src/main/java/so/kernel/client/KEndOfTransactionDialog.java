// Stand-in for the client framework: the modal dialog ending a final action, with its text, a status label and its buttons.
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import so.i18n.IntlObj;

public class KEndOfTransactionDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private int option;

    /** Type 1 offers OK; type 3 offers to keep the document open (option 0) or to close it (option 1). */
    public KEndOfTransactionDialog(Window parent, String text, int type, JLabel label) {
        super(parent, IntlObj.createMessage("un.asyman", "Information"), ModalityType.APPLICATION_MODAL);
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        add(label, BorderLayout.NORTH);
        add(area);
        JPanel buttons = new JPanel();
        String[] names = type == 3 ? new String[] { "Keep open", "Close document" } : new String[] { "OK" };
        for (int i = 0; i < names.length; i++) {
            int o = i;
            JButton b = new JButton(IntlObj.createMessage("un.asyman", names[i]));
            b.addActionListener(e -> {
                option = o;
                dispose();
            });
            buttons.add(b);
        }
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    public int getOption() {
        return option;
    }
}
