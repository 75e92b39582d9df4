// Stand-in for the client framework: exports a document to an XML file.
package so.kernel.core.client.rules;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_Export extends Rule {

    public KR_Export(Document doc, int code, Object spec) {
    }

    public KR_Export(Document doc, int code, boolean flag, Object spec) {
    }

    protected void apply(KernelEvent e) {
    }
}
