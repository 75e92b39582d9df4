package un.asyman.amend.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;

/**
 * Keeps the entry under TMP.seg in step: a chosen action puts its id in VAL.ACT (the amend column)
 * and refreshes the page; an id put in VAL.ACT (a row loaded back, or cleared) chooses its action,
 * keeping the values loaded; a value chosen in an action's own list is the new value.
 */
public class R_AmendAction extends Rule {

	private final DataSet tmp;
	private final Runnable page;

	public R_AmendAction(D_Amend doc, String seg, Runnable page) {
		tmp = doc.ds("TMP").ds(seg);
		this.page = page;
	}

	protected void apply(KernelEvent e) {
		DataField act = tmp.de("ACT");
		DataField id = tmp.ds("VAL").de("ACT");
		DataSet val = tmp.ds("VAL").ds("TMP");
		if (e.getData() == act) {
			C_Amend.ACTION action = (C_Amend.ACTION) act.getContent();
			id.tryToSetContent(action == null ? null : action.getActionID());
			page.run();
		} else if (e.getData() == id) {
			Object old = val.de("OLD").getContent();
			Object now = val.de("NEW").getContent();
			act.tryToSetContent(C_Amend.ACTION.of(id.getInt(0)));
			val.de("OLD").tryToSetContent(old);
			val.de("NEW").tryToSetContent(now);
		} else {
			val.de("NEW").tryToSetContent(((DataField) e.getData()).getContent());
		}
	}
}
