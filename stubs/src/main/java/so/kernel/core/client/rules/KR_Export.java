// Stand-in for the client framework: exports a document to an XML file through its document-to-XML spec.
package so.kernel.core.client.rules;

import java.io.StringWriter;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

/**
 * Writes the document to the XML file the user chooses. The spec's first array names the root
 * element, then the document's field paths, each written as an element holding the field's text;
 * each further array names a list, then its rows' field paths, one list element per row. The
 * boolean of the four-argument form asks for a verified export: the document's checks run first, as
 * before a final action, and a document with an error is not exported.
 */
public class KR_Export extends Rule {

    private final Document doc;
    private final boolean verify;
    private final String[][] spec;

    public KR_Export(Document doc, int code, String[][] spec) {
        this(doc, code, false, spec);
    }

    public KR_Export(Document doc, int code, boolean verify, String[][] spec) {
        this.doc = doc;
        this.verify = verify;
        this.spec = spec;
    }

    protected void apply(KernelEvent e) {
        if (verify && !doc.verify()) {
            error(doc.firstError());
            return;
        }
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(DesktopMain.sharedInstance()) == JFileChooser.APPROVE_OPTION) {
            try {
                Files.writeString(chooser.getSelectedFile().toPath(), toXml(doc, spec));
            } catch (Exception x) {
                error(x.getMessage());
            }
        }
    }

    /** The document as XML, written as the spec says. */
    public static String toXml(DataSet doc, String[][] spec) throws Exception {
        org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = (Element) xml.appendChild(xml.createElement(spec[0][0]));
        write(root, doc, spec[0]);
        for (int i = 1; i < spec.length; i++) {
            SubDataSet list = (SubDataSet) doc.ds(spec[i][0]);
            for (int n = 1; n <= list.countDocuments(); n++)
                write((Element) root.appendChild(xml.createElement(spec[i][0])), list.getDocument(n), spec[i]);
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(xml), new StreamResult(out));
        return out.toString();
    }

    private static void write(Element parent, DataSet data, String[] paths) {
        for (int i = 1; i < paths.length; i++)
            parent.appendChild(parent.getOwnerDocument().createElement(paths[i])).setTextContent(data.add(paths[i]).getString(""));
    }

    static void error(String message) {
        KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), message, IntlObj.createMessage("un.asyman", "Error"),
                KOptionPane.ERROR_MESSAGE);
    }
}
