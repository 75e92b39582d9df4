// Stand-in for the client framework: a text field's content held to a numeric format's pattern.
package so.kernel.core.client.facets;

public class DecimalDocument extends TextDocument {

    private static final long serialVersionUID = 1L;

    public DecimalDocument(Object pattern) {
        super(pattern);
    }
}
