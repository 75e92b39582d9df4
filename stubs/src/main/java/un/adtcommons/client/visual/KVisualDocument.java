// Stand-in for the shared client library: the visual side of a document, one tab per form.
package un.adtcommons.client.visual;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import so.kernel.client.VisualForm;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class KVisualDocument extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTabbedPane tabs = new JTabbedPane();
    private final List<VisualForm> forms = new ArrayList<>();
    private transient Document document;
    private String title;

    public KVisualDocument() {
        super(new BorderLayout());
        add(tabs);
        tabs.addChangeListener(e -> {
            VisualForm form = getSelectedForm();
            if (document != null && form != null) {
                document.fire(new KernelEvent(form, KernelEventConstants.GUI_FORM_GAIN_FOCUS));
                document.fire(new KernelEvent(form.getSelectedPage(), KernelEventConstants.GUI_PAGE_GAIN_FOCUS));
            }
        });
    }

    /** Binds the document, then builds the forms and their pages. */
    public void attach(Document document) {
        this.document = document;
        initializeForms();
        for (VisualForm form : forms)
            form.build(document);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    protected void initializeForms() {
    }

    /** True when the document holds an error, which stops a final action. */
    protected boolean verifyDocument() {
        return document.firstError() != null;
    }

    /** The document's verification at a final action: its rules, then the visual document's own check. */
    public boolean verify() {
        return document.verify() && !verifyDocument();
    }

    public Document getDocument() {
        return document;
    }

    public void addForm(VisualForm form) {
        forms.add(form);
        tabs.addTab(form.getName(), form);
    }

    public VisualForm getSelectedForm() {
        return (VisualForm) tabs.getSelectedComponent();
    }

    public int getVisualFormCount() {
        return forms.size();
    }

    public VisualForm getVisualFormAt(int i) {
        return forms.get(i);
    }

    /** The form with the given name, shown or not. */
    public VisualForm getForm(String name) {
        for (VisualForm form : forms)
            if (name.equals(form.getName()))
                return form;
        return null;
    }

    /** Shows or hides the form's tab, keeping the forms' order. */
    public void setFormVisible(VisualForm form, boolean visible) {
        if (form == null || visible == (tabs.indexOfComponent(form) >= 0))
            return;
        if (!visible) {
            tabs.remove(form);
            return;
        }
        int at = 0;
        for (VisualForm f : forms.subList(0, forms.indexOf(form)))
            if (tabs.indexOfComponent(f) >= 0)
                at++;
        tabs.insertTab(form.getName(), null, form, null, at);
    }
}
