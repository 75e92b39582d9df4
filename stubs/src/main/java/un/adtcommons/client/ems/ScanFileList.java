// Stand-in for the shared client library: the list of scanned documents attached.
package un.adtcommons.client.ems;

import so.swing.filelist.KFileList;

public class ScanFileList extends KFileList {
    private static final long serialVersionUID = 1L;
}
