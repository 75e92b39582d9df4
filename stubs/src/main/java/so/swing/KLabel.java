// Stand-in for the Swing toolkit of the framework: its label is Swing's own.
package so.swing;

import javax.swing.JLabel;

public class KLabel extends JLabel {
    private static final long serialVersionUID = 1L;
}
