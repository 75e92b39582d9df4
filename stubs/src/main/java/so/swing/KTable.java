// Stand-in for the Swing toolkit of the framework: its table is Swing's own.
package so.swing;

import javax.swing.JTable;

public class KTable extends JTable {
    private static final long serialVersionUID = 1L;
}
