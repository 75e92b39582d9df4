// Stand-in for the Swing toolkit of the framework: a combo box of texts.
package so.swing;

import javax.swing.JComboBox;

public class KComboBox extends JComboBox<String> {
    private static final long serialVersionUID = 1L;
}
