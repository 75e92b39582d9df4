// Stand-in for the client framework: an event fired on a document, carrying a code and data.
package so.kernel.core;

public class KernelEvent {

    private final int code;
    private final Object data;
    Object source;
    private boolean consumed;
    private boolean readOnly;

    public KernelEvent(int code) {
        this(null, code);
    }

    public KernelEvent(Object data, int code) {
        this.data = data;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public Object getSource() {
        return source;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    /** Marks a registration whose rule is to act read-only. */
    public KernelEvent setReadOnly() {
        readOnly = true;
        return this;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
