// Stand-in for the Swing toolkit of the framework: a table of files and a button adding one through a file chooser.
package so.swing.filelist;

import java.awt.BorderLayout;
import java.io.File;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class KFileList extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Extra buttons a list may show. */
    public interface Buttons {
    }

    public final DefaultTableModel model = new DefaultTableModel();
    public final JTable table = new JTable(model);
    public final JButton addButton = new JButton("Add file");
    /** The files offered, and the row of a file added; set by the facet showing the list. */
    public transient KFileFilter filter;
    public transient Function<File, Object[]> row;

    public KFileList() {
        super(new BorderLayout());
        add(new JScrollPane(table));
        JPanel bar = new JPanel();
        bar.add(addButton);
        add(bar, BorderLayout.EAST);
        addButton.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter(filter);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
                addFile(chooser.getSelectedFile());
        });
    }

    public void addFile(File file) {
        model.addRow(row.apply(file));
    }
}
