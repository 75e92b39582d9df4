// Stand-in for the shared client library: the add code copies the entry fields into a list row, the edit code loads a row back.
package un.adtcommons.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;
import un.adtcommons.client.visual.KVisualDocument;

public class R_ManageTableActions extends Rule {

    private final KVisualDocument vd;
    private final int editCode;
    private final String list;
    private final String[] from;
    private final String[] to;
    private final boolean[] keys;
    private boolean warn;
    /** The row loaded for editing (from 0), or -1. */
    private int editing = -1;

    /**
     * from[i] is copied to the row's to[i]; rows equal on every key column are the same entry. The
     * table getter names the page's table; the row to edit comes with the edit event.
     */
    public R_ManageTableActions(KVisualDocument vd, int addCode, int editCode, boolean sorted, String list,
            String[] from, String[] to, boolean[] keys, Object fromFormats, Object toFormats, String tableGetter) {
        this.vd = vd;
        this.editCode = editCode;
        this.list = list;
        this.from = from;
        this.to = to;
        this.keys = keys;
    }

    public void setShowWarningAddMessage(boolean warn) {
        this.warn = warn;
    }

    @Override
    protected void apply(KernelEvent e) {
        Document d = vd.getDocument();
        SubDataSet rows = (SubDataSet) d.ds(list);
        if (e.getCode() == editCode) {
            editing = (Integer) e.getData();
            for (int i = 0; i < from.length; i++)
                d.add(from[i]).tryToSetContent(rows.getDocument(editing + 1).add(to[i]).getContent());
            return;
        }
        if (d.add(from[0]).getContent() == null)
            return;
        for (int r = 0; r < rows.countDocuments(); r++)
            if (r != editing && sameKeys(d, rows.getDocument(r + 1))) {
                if (warn)
                    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("This entry is already in the list"),
                            lng("Warning"), JOptionPane.WARNING_MESSAGE);
                return;
            }
        DataSet row = rows.at(editing >= 0 ? editing + 1 : rows.countDocuments() + 1).ds("normal");
        for (int i = 0; i < from.length; i++) {
            row.add(to[i]).tryToSetContent(d.add(from[i]).getContent());
            d.add(from[i]).tryToSetContent(null);
        }
        editing = -1;
    }

    private boolean sameKeys(Document d, DataSet row) {
        boolean any = false;
        for (int i = 0; i < from.length; i++)
            if (keys[i]) {
                any = true;
                if (!d.add(from[i]).getString("").equals(row.add(to[i]).getString("")))
                    return false;
            }
        return any;
    }

    private static String lng(String key) {
        return IntlObj.createMessage("un.asyman", key);
    }
}
