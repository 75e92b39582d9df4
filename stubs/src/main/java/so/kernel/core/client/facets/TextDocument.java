// Stand-in for the client framework: a text field's content held, in upper case, to a format's pattern.
package so.kernel.core.client.facets;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TextDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;
    private final String pattern;

    public TextDocument(Object pattern) {
        this.pattern = (String) pattern;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
        String s = text.toUpperCase();
        if (new StringBuilder(getText(0, getLength())).insert(offset, s).toString().matches(pattern))
            super.insertString(offset, s, a);
    }
}
