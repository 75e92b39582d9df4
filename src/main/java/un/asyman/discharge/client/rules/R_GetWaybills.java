/*
 * Every path ends the same way: vd.showCounts() runs first, and then a dialog shows the one
 * message string if it is not empty. The string holds either the missing keys, the failed request,
 * or the fact that nothing was found. The counts shown therefore always match lists that have just
 * been emptied or refilled.
 */
package un.asyman.discharge.client.rules;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyman.discharge.D_Discharge;
import un.asyman.discharge.client.VD_Discharge;

/**
 * Empties both lists; given the manifest's office, year and number (else names each missing one),
 * lists in SEL the waybills the server (1038) finds it can still discharge, narrowed by the
 * discharge type and the description filter.
 */
public class R_GetWaybills extends Rule {

	private D_Discharge doc;
	private VD_Discharge vd;

	public R_GetWaybills(D_Discharge doc, VD_Discharge vd) {
		this.doc = doc;
		this.vd = vd;
	}

	@SuppressWarnings("unchecked")
	public void apply(KernelEvent e) {
		// Both lists are emptied before the keys are checked, so an incomplete manifest key also
		// leaves them empty.
		KNumberedSubDataSet sel = (KNumberedSubDataSet) doc.ds("SEL");
		sel.clear();
		((KNumberedSubDataSet) doc.ds("TEMP")).clear();
		DataSet reg = doc.ds("GEN").ds("REG");
		DataField[] keys = { doc.ds("IDE").ds("CUO").de("COD"), reg.de("YEA"), reg.de("NBR") };
		String[] names = { "Office", "Registration year", "Registration number" };
		String message = "";
		// Every blank key is named, not just the first one. For example, a blank office and year
		// give "Please fill out:", then "Office" and "Registration year", each on its own line.
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].getString("").trim().equals("")) {
				message += "\n" + lng(names[i]);
			}
		}
		if (!message.equals("")) {
			message = lng("Please fill out:") + message;
		} else {
			// The server receives a copy of the whole document, not just the three keys.
			DataSet criteria = new DataSet();
			criteria.copyFrom(doc);
			TransactionEvent te = doc.applyMiddleEvent(1038, criteria);
			if (te.getException() != null) {
				message = lng("Cannot retrieve waybills");
			} else {
				for (DataSet waybill : (ArrayList<DataSet>) te.getResult().de("WAYBILLS").getContent()) {
					// Each waybill is appended at countDocuments() + 1, so rows are numbered from
					// 1 in the order the server returned them.
					sel.at(sel.countDocuments() + 1).ds("normal").copyFrom(waybill);
				}
				// A non-empty result clears the message, so no dialog follows.
				message = sel.countDocuments() > 0 ? "" : lng("No waybill of this manifest can be discharged with these criteria");
			}
		}
		vd.showCounts();
		if (!message.equals("")) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), message, lng("Warning"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
