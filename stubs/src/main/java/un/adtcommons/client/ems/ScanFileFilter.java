// Stand-in for the shared client library: the file chooser's filter of scanned documents.
package un.adtcommons.client.ems;

import so.swing.filelist.KFileFilter;

public class ScanFileFilter extends KFileFilter {

    public ScanFileFilter() {
        super("Scanned documents", "pdf", "jpg", "jpeg", "png", "tif", "tiff");
    }
}
