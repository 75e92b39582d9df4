// Stand-in for the client framework: a text field bound to a field (a dataset stands for a table column's editor).
package so.kernel.core.client.facets;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;

public class VisualFacetJTextField extends VisualFacet<JTextField> {

    public VisualFacetJTextField(Data data, JTextField field) {
        super(data, field);
        field.addActionListener(e -> commit(field.getText()));
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commit(field.getText());
            }
        });
    }

    @Override
    protected void show() {
        if (!(data instanceof DataField))
            return;
        DataField f = (DataField) data;
        if (!component.isFocusOwner())
            component.setText(f.getString(""));
        follow(component, f, true);
    }

    @Override
    protected void commit(Object value) {
        if (!value.equals(((DataField) data).getString("")))
            super.commit(value);
    }
}
