// Stand-in for the client framework: imports a document from an XML file through its document-to-XML spec.
package so.kernel.core.client.rules;

import javax.swing.JFileChooser;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;

/**
 * Fills the document from the XML file the user chooses, written as KR_Export writes it with the
 * same spec: each field of the spec takes its element's text (none when the element is missing or
 * empty), and each list of the spec is emptied, then takes one row per element. A file whose root
 * is not the spec's is refused, and so is an import into a read-only document.
 */
public class KR_Import extends Rule {

    private final Document doc;
    private final String[][] spec;

    public KR_Import(Document doc, int code, String[][] spec) {
        this.doc = doc;
        this.spec = spec;
    }

    protected void apply(KernelEvent e) {
        if (doc.isReadOnly()) {
            KR_Export.error(IntlObj.createMessage("un.asyman", "A read-only document takes no import"));
            return;
        }
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(DesktopMain.sharedInstance()) != JFileChooser.APPROVE_OPTION)
            return;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(chooser.getSelectedFile())
                    .getDocumentElement();
            if (!root.getTagName().equals(spec[0][0]))
                throw new IllegalArgumentException("Not a " + spec[0][0] + " file");
            read(root, doc, spec[0]);
            for (int i = 1; i < spec.length; i++) {
                SubDataSet list = (SubDataSet) doc.ds(spec[i][0]);
                list.clear();
                NodeList rows = root.getElementsByTagName(spec[i][0]);
                for (int n = 0; n < rows.getLength(); n++)
                    read((Element) rows.item(n), list.at(n + 1).ds("normal"), spec[i]);
            }
        } catch (Exception x) {
            KR_Export.error(x.getMessage());
        }
    }

    private static void read(Element parent, DataSet data, String[] paths) {
        for (int i = 1; i < paths.length; i++) {
            Node n = parent.getElementsByTagName(paths[i]).item(0);
            data.add(paths[i]).tryToSetContent(n == null || n.getTextContent().isEmpty() ? null : n.getTextContent());
        }
    }
}
