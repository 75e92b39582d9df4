// Stand-in for the client framework: a button enabled as its field is and the document is not read-only.
package so.kernel.core.client.facets;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import so.swing.KButton;

public class VisualFacetJButton extends VisualFacet<KButton> {

    public VisualFacetJButton(DataField data, KButton button) {
        super(data, button);
    }

    @Override
    protected void show() {
        follow(component, (DataField) data, true);
    }
}
