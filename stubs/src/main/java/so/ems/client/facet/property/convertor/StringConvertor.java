// Stand-in for the client framework: converts a file list's property to and from text (it is text here).
package so.ems.client.facet.property.convertor;

public class StringConvertor {

    private static final StringConvertor INSTANCE = new StringConvertor();

    public static StringConvertor getInstance() {
        return INSTANCE;
    }
}
