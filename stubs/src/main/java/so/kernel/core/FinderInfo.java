// Stand-in for the client framework: names a field by its path, as table columns take it.
package so.kernel.core;

public class FinderInfo {

    private final String path;

    private FinderInfo(String path) {
        this.path = path;
    }

    public static FinderInfo ds(String name) {
        return new FinderInfo(name);
    }

    public String de(String name) {
        return path + "." + name;
    }
}
