// Stand-in for the client framework: the codes of the events the framework itself raises.
package so.kernel.core;

public interface KernelEventConstants {
    int DATA_CHANGED = -1;
    int DATA_VERIFY = -2;
    int DOCUMENT_VERIFY = -3;
    int FINAL_ACTION_REQUESTED = -4;
    int OPERATION_DONE = -5;
    int GUI_FORM_GAIN_FOCUS = -6;
    int GUI_PAGE_GAIN_FOCUS = -7;
}
