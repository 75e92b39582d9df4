// Stand-in for the client framework: an operation a document is opened in, with its final actions.
package so.kernel.core;

import java.util.List;

public class AbstractOperation {

    private final String name;
    private final List<Operation> finalActions;

    public AbstractOperation(String name, List<Operation> finalActions) {
        this.name = name;
        this.finalActions = finalActions;
    }

    public String getName() {
        return name;
    }

    public List<Operation> getFinalActions() {
        return finalActions;
    }

    @Override
    public String toString() {
        return name;
    }
}
