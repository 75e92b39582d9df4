// Stand-in for the client framework: a finder's answer, of type NOT_FOUND or holding the dataset found.
package so.kernel.core.rules;

import so.kernel.core.DataSet;

public class DocumentRead_Item {

    public static final int FOUND = 1;
    public static final int NOT_FOUND = 3;

    private final int type;
    private final DataSet dataSet;

    public DocumentRead_Item(int type, DataSet dataSet) {
        this.type = type;
        this.dataSet = dataSet;
    }

    public int getType() {
        return type;
    }

    public DataSet getDataSet() {
        return dataSet;
    }
}
