// Stand-in for the client framework: a list whose rows are reached by number.
package so.kernel.core;

public class KNumberedSubDataSet extends SubDataSet {

    public KNumberedSubDataSet(String... paths) {
        super(paths);
    }
}
