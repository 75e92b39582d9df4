// Stand-in for the client framework: a rule run on an event; the errors a check sets last until it runs again.
package so.kernel.core;

import java.util.Arrays;
import java.util.List;

public abstract class Rule {

    protected abstract void apply(KernelEvent e);

    /** Clears the errors this rule's owner set in the document, then applies the rule. */
    void run(Document d, KernelEvent e) {
        d.clearErrors(errorOwner());
        apply(e);
    }

    /** Who owns the errors the rule sets: its class, so that the instances of one check clear each other. */
    protected Object errorOwner() {
        return getClass();
    }

    /** Marks the field, or each field of a list from getList, with the message. */
    public void setError(Object destination, String message) {
        for (Object o : destination instanceof List ? (List<?>) destination : List.of(destination)) {
            ((DataField) o).setError(message, errorOwner());
        }
    }

    public List<MessageDestination> getList(MessageDestination[] destinations) {
        return Arrays.asList(destinations);
    }
}
