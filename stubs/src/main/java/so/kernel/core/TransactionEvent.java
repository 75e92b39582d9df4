// Stand-in for the client framework: the server's answer to a request, or the exception it raised.
package so.kernel.core;

public class TransactionEvent {

    private final DataSet result;
    private final Exception exception;

    public TransactionEvent(DataSet result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public DataSet getResult() {
        return result;
    }

    public DataSet getDataSet() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
