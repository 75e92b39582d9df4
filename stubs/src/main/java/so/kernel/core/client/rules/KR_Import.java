// Stand-in for the client framework: imports a document from an XML file.
package so.kernel.core.client.rules;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_Import extends Rule {

    public KR_Import(Document doc, int code, Object spec) {
    }

    protected void apply(KernelEvent e) {
    }
}
