// Stand-in for the client framework: FINAL_ACTION_REQUESTED, raised before a final action is sent.
package so.kernel.core.events;

import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;

public class PrepareDocumentToSendEvent extends KernelEvent {

    public PrepareDocumentToSendEvent(Operation operation) {
        super(operation, KernelEventConstants.FINAL_ACTION_REQUESTED);
    }

    public Operation getOperation() {
        return (Operation) getData();
    }
}
