// Stand-in for the client framework: a radio button bound to a yes/no field.
package so.kernel.core.client.facets;

import javax.swing.JRadioButton;

import so.kernel.core.DataField;

public class VisualFacetJRadioButton extends VisualFacetJCheckbox {

    public VisualFacetJRadioButton(DataField data, JRadioButton button) {
        super(data, button);
    }
}
