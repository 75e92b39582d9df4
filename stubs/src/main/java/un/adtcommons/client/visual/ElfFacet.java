// Stand-in for the shared client library: binds an ElfField to a field through the editor its kind calls for.
package un.adtcommons.client.visual;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.VisualFacet;

class ElfFacet extends VisualFacet<ElfField> {

    static final int TEXT = 0, NUMBER = 1, DATE = 2, MEMO = 3, CHOICE = 4, HISTORIZE = 5, BUTTON = 6;

    private final int kind;
    private final JComponent editor;
    private String[][] table;

    /** arg: the choices (CHOICE), the reference table rows {code, name} (HISTORIZE), the event code (BUTTON). */
    ElfFacet(ElfField field, DataField data, int kind, Object arg, String label) {
        super(data, field);
        this.kind = kind;
        FocusAdapter leave = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                take(((JTextComponent) e.getComponent()).getText());
            }
        };
        if (kind == BUTTON) {
            JButton b = new JButton(label);
            b.addActionListener(e -> document.fire(new KernelEvent((Integer) arg)));
            editor = b;
        } else if (kind == CHOICE || kind == HISTORIZE) {
            JComboBox<String> c = new JComboBox<>();
            if (kind == HISTORIZE) {
                table = (String[][]) arg;
                c.setEditable(true);
                c.addItem("");
                for (String[] row : table)
                    c.addItem(row[0]);
            } else {
                for (String s : (String[]) arg)
                    c.addItem(s);
            }
            c.addActionListener(e -> take(c.getSelectedItem()));
            editor = c;
        } else if (kind == MEMO) {
            JTextArea a = new JTextArea();
            a.setLineWrap(true);
            a.addFocusListener(leave);
            editor = a;
        } else {
            JTextField t = new JTextField();
            t.addActionListener(e -> take(t.getText()));
            t.addFocusListener(leave);
            editor = t;
        }
        field.setEditor(kind == MEMO ? new JScrollPane(editor) : editor, this);
    }

    /** Takes what the user typed or chose, when it differs from the field. */
    private void take(Object typed) {
        String text = typed == null ? "" : typed.toString().trim();
        DataField f = (DataField) data;
        if (updating || text.equals(f.getString("")))
            return;
        Object value = text;
        try {
            if (kind == NUMBER && !text.isEmpty())
                value = new BigDecimal(text);
            if (kind == DATE && !text.isEmpty()) {
                // In this stub, dates are parsed strictly with DataField.DATE, whatever format the
                // page named.
                SimpleDateFormat format = new SimpleDateFormat(DataField.DATE);
                format.setLenient(false);
                value = format.parse(text);
            }
        } catch (NumberFormatException | ParseException e) {
            // Text that does not parse is committed as the typed string.
            value = text;
        }
        // A code missing from the table sets NAM to null.
        if (kind == HISTORIZE && f.getDataSet().de("NAM") != null)
            f.getDataSet().de("NAM").tryToSetContent(name(text));
        commit(value);
        // Shows what rules made of it (the editor keeps the focus)
        if (editor instanceof JTextComponent)
            ((JTextComponent) editor).setText(f.getString(""));
    }

    private String name(String code) {
        for (String[] row : table)
            if (row[0].equals(code))
                return row[1];
        return null;
    }

    @Override
    protected void show() {
        if (kind == BUTTON) {
            editor.setEnabled(component.isEnabled() && !document.isReadOnly());
            return;
        }
        DataField f = (DataField) data;
        if (editor instanceof JComboBox)
            ((JComboBox<?>) editor).setSelectedItem(f.getString(""));
        else if (!editor.isFocusOwner())
            ((JTextComponent) editor).setText(f.getString(""));
        follow(editor, f, component.isEnabled());
    }
}
