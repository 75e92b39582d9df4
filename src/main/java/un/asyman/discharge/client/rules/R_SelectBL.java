package un.asyman.discharge.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.discharge.client.VD_Discharge;
import un.asyman.discharge.client.VP_Discharge;

/**
 * Moves the waybills selected in the table of those found (SEL) to the end of those selected for
 * discharge (TEMP); with none selected the user is told so.
 */
public class R_SelectBL extends Rule {

	private VD_Discharge vd;
	private boolean back;

	public R_SelectBL(VD_Discharge vd) {
		this(vd, false);
	}

	/** back: from TEMP to SEL. */
	R_SelectBL(VD_Discharge vd, boolean back) {
		this.vd = vd;
		this.back = back;
	}

	public void apply(KernelEvent e) {
		VP_Discharge vp = (VP_Discharge) vd.getSelectedForm().getSelectedPage();
		int[] rows = (back ? vp.getSelectedTable() : vp.getSourceTable()).getSelectedRows();
		if (rows.length == 0) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
					lng(back ? "No waybill is selected to remove" : "No waybill is selected to discharge"));
			return;
		}
		move(back ? "TEMP" : "SEL", back ? "SEL" : "TEMP", rows);
	}

	/** Moves the rows (from 0, ascending) of one list to the end of the other and shows the counts. */
	void move(String from, String to, int[] rows) {
		KNumberedSubDataSet source = (KNumberedSubDataSet) vd.getDocument().ds(from);
		KNumberedSubDataSet target = (KNumberedSubDataSet) vd.getDocument().ds(to);
		for (int row : rows) {
			target.at(target.countDocuments() + 1).ds("normal").copyFrom(((DataSet) source.getAllAt(row)).ds("normal"));
		}
		// From the last row up, so that the rows left keep their numbers
		for (int i = rows.length - 1; i >= 0; i--) {
			source.deleteDocument((KNumberedSubDocument) source.getAllAt(rows[i]));
		}
		vd.showCounts();
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
