// Stand-in for the client framework: a check box (or radio button) bound to a yes/no field.
package so.kernel.core.client.facets;

import javax.swing.JToggleButton;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;

public class VisualFacetJCheckbox extends VisualFacet<JToggleButton> {

    public VisualFacetJCheckbox(DataField data, JToggleButton box) {
        super(data, box);
        box.addItemListener(e -> commit(box.isSelected()));
    }

    @Override
    protected void show() {
        component.setSelected(((DataField) data).getBoolean(false));
        follow(component, (DataField) data, true);
    }
}
