// Stand-in for the client framework: asks the host to close the document.
package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;

public class DoCloseEvent extends KernelEvent {

    public static final int CODE = -8;

    public DoCloseEvent(Document document) {
        super(document, CODE);
    }
}
