// Stand-in for the client framework: a final action that the server performs.
package so.kernel.core;

public class Operation {

    private final int id;
    private final String humanName;

    public Operation(int id, String humanName) {
        this.id = id;
        this.humanName = humanName;
    }

    public int getID() {
        return id;
    }

    public String getHumanName() {
        return humanName;
    }
}
