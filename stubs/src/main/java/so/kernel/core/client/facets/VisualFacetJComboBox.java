// Stand-in for the client framework: a combo box choosing a field's value among a list.
package so.kernel.core.client.facets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import so.swing.KComboBox;

public class VisualFacetJComboBox extends VisualFacet<JComboBox<?>> {

    private final List<Object> values;

    /** Item i stands for values.get(i); the page may later change the values with the items. */
    @SuppressWarnings("unchecked")
    public VisualFacetJComboBox(Data data, JComboBox<?> box, ArrayList<Object> values, ArrayList<String> texts) {
        super(data, box);
        this.values = values;
        texts.forEach(((JComboBox<String>) box)::addItem);
        box.addActionListener(e -> {
            int i = box.getSelectedIndex();
            if (i >= 0 && i < values.size())
                commit(values.get(i));
        });
    }

    /** The codes themselves are the items; a mandatory choice offers no empty one. */
    public VisualFacetJComboBox(DataField data, KComboBox box, boolean mandatory, String[] codes) {
        this(data, box, new ArrayList<>(Arrays.asList(codes)), new ArrayList<>(Arrays.asList(codes)));
    }

    @Override
    protected void show() {
        component.setSelectedIndex(values.indexOf(((DataField) data).getContent()));
        follow(component, (DataField) data, true);
    }
}
