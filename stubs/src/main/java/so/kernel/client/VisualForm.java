// Stand-in for the client framework: a tab of a visual document, holding its page.
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import so.kernel.core.Document;
import un.adtcommons.client.visual.AWVisualTemplate;

public class VisualForm extends JPanel {

    private static final long serialVersionUID = 1L;
    private final List<AWVisualTemplate> pages = new ArrayList<>();

    public VisualForm() {
        super(new BorderLayout());
    }

    public void addPage(AWVisualTemplate page) {
        pages.add(page);
        add(new JScrollPane(page));
    }

    protected void initializePages() {
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return true;
    }

    /** Builds the pages and binds them to the document. */
    public void build(Document document) {
        initializePages();
        for (AWVisualTemplate page : pages) {
            page.attach(document);
            page.initVisualPage();
        }
    }

    public AWVisualTemplate getSelectedPage() {
        return pages.isEmpty() ? null : pages.get(0);
    }

    public AWVisualTemplate getVisualPageAt(int i) {
        return pages.get(i);
    }
}
