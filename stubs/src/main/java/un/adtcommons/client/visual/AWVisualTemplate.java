// Stand-in for the shared client library: a page laid out at fixed positions, with helpers binding its fields.
package un.adtcommons.client.visual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import so.kernel.client.FormatDictionary;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.TextDocument;
import so.kernel.core.client.facets.VisualFacetJTextField;

public class AWVisualTemplate extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Hands out the page's field widgets. */
    public static class Pool {
        /**
         * Each call hands out a new ElfField in this stub, and getKComboBox gives a plain ElfField
         * too.
         */
        public ElfField getElfField() {
            return new ElfField();
        }

        public ElfField getKComboBox() {
            return new ElfField();
        }
    }

    protected final transient Pool elfFieldPool = new Pool();
    private transient Document document;

    /**
     * The module argument is ignored in this stub.
     */
    public AWVisualTemplate(String module, int width, int height) {
        this(width, height);
    }

    public AWVisualTemplate(int width, int height) {
        super(null);
        setPreferredSize(new Dimension(width, height));
    }

    /** Called by the visual document before the page builds its facets. */
    public void attach(Document document) {
        this.document = document;
    }

    public void initVisualControls() {
    }

    public void initFacets() {
    }

    public void initRules() {
    }

    public void initVisualPage() {
        initFacets();
        initRules();
    }

    public void initVisualControlsI18n() {
        initVisualControls();
    }

    /** Pages mixing pooled widgets with plain Swing components; both are laid out the same here. */
    public void setMixedMode(boolean mixed) {
    }

    public Document getDocument() {
        return document;
    }

    public DataSet ds(String name) {
        return document.ds(name);
    }

    public DataField de(String name) {
        return document.de(name);
    }

    public Font getDefaultJLabelFont() {
        return UIManager.getFont("Label.font");
    }

    /**
     * This stub returns coordinates unchanged.
     */
    public int calculateNewX(int x) {
        return x;
    }

    public int calculateNewY(int y) {
        return y;
    }

    public void addTitleStripeAndFlag(int x, int y, int w, int h, String title) {
        JLabel l = new JLabel(" " + title);
        l.setOpaque(true);
        l.setBackground(new Color(40, 70, 120));
        l.setForeground(Color.WHITE);
        l.setFont(l.getFont().deriveFont(Font.BOLD));
        add(x, y, w, h, l, title);
    }

    public void addTitledBorder(int x, int y, int w, int h, String title) {
        JPanel p = new JPanel();
        p.setOpaque(false);
        p.setBorder(BorderFactory.createTitledBorder(title));
        p.setBounds(x, y, w, h);
        add(p);
        setComponentZOrder(p, getComponentCount() - 1);
    }

    public void add(int x, int y, int w, int h, String text) {
        JLabel l = new JLabel(text);
        l.setBounds(x, y, w, h);
        add(l);
    }

    /** Places the component; the label names it, and is the text of a button that has none. */
    public void add(int x, int y, int w, int h, JComponent c, String label) {
        c.setBounds(x, y, w, h);
        c.setName(label);
        if (c instanceof AbstractButton && ((AbstractButton) c).getText().isEmpty())
            ((AbstractButton) c).setText(label);
        add(c);
    }

    public void add(int x, int y, int w, int h, JScrollPane pane) {
        pane.setBounds(x, y, w, h);
        add(pane);
    }

    /**
     * In this stub the format is ignored for every ElfField form; only the JTextField form applies
     * it.
     */
    public void addFacetText(ElfField field, DataField data, String format) {
        addVisualFacet(new ElfFacet(field, data, ElfFacet.TEXT, null, null));
    }

    public void addFacetText(JTextField field, DataField data, String format) {
        field.setDocument(new TextDocument(FormatDictionary.getInstance().getTextFormat(format)));
        addVisualFacet(new VisualFacetJTextField(data, field));
    }

    public void addFacetNumeric(ElfField field, DataField data, String format) {
        addVisualFacet(new ElfFacet(field, data, ElfFacet.NUMBER, null, null));
    }

    public void addFacetDate(ElfField field, DataField data, String format) {
        addVisualFacet(new ElfFacet(field, data, ElfFacet.DATE, null, null));
    }

    public void addFacetMemo(ElfField field, DataField data) {
        addVisualFacet(new ElfFacet(field, data, ElfFacet.MEMO, null, null));
    }

    public void addFacetMemo(ElfField field, DataField data, String format) {
        addFacetMemo(field, data);
    }

    public void addFacetChoice(ElfField field, DataField data, String[] choices) {
        addVisualFacet(new ElfFacet(field, data, ElfFacet.CHOICE, choices, null));
    }

    /** Offers the codes of the reference table (rows from Document.htModel); a code fills the sibling NAM. */
    public void addFacetHistorize(ElfField field, DataField data, Object model, String display) {
        // The display argument is ignored in this stub.
        addVisualFacet(new ElfFacet(field, data, ElfFacet.HISTORIZE, model, null));
    }

    /** A button firing the event code on the document. */
    public void addFacetButton(ElfField field, String label, int code) {
        addVisualFacet(new ElfFacet(field, null, ElfFacet.BUTTON, code, label));
    }

    public void addVisualFacet(VisualFacet<?> facet) {
        facet.bind(document);
    }

    /**
     * The mandatory flag is ignored in this stub.
     */
    public void addVisualFacet(VisualFacet<?> facet, boolean mandatory) {
        addVisualFacet(facet);
    }
}
