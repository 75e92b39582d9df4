// Stand-in for the client framework: OPERATION_DONE, carrying the final action and the server's answer.
package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;

public class OperationDoneEvent extends KernelEvent {

    private final Document document;
    private final TransactionEvent answer;

    public OperationDoneEvent(Operation finalAction, Document document, TransactionEvent answer) {
        super(finalAction, KernelEventConstants.OPERATION_DONE);
        this.document = document;
        this.answer = answer;
    }

    public Operation getFinalAction() {
        return (Operation) getData();
    }

    public Document getDocument() {
        return document;
    }

    public TransactionEvent getServerEvent() {
        return answer;
    }
}
