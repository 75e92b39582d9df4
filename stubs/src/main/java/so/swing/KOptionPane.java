// Stand-in for the Swing toolkit of the framework: its option pane is Swing's own.
package so.swing;

import javax.swing.JOptionPane;

public class KOptionPane extends JOptionPane {
    private static final long serialVersionUID = 1L;
}
