package un.asyman.discharge.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.discharge.D_Discharge;

/**
 * The discharge may go ahead only with at least one waybill selected, a discharge type chosen and
 * the details that type needs filled in; else the user is told what is missing.
 */
public class R_DocumentVerify extends Rule {

	private D_Discharge doc;

	public R_DocumentVerify(D_Discharge doc) {
		this.doc = doc;
	}

	public void apply(KernelEvent e) {
		String message = null;
		if (((KNumberedSubDataSet) doc.ds("TEMP")).countDocuments() == 0) {
			message = "No waybills selected for discharge";
		} else if (doc.de("TYP").getString("").equals("")) {
			message = "Please select the discharge type";
		}
		// The type enables the details it needs
		for (String d : new String[] { "LOC", "CAR", "CUO" }) {
			if (message == null && doc.ds(d).isEnabled() && doc.ds(d).de("COD").getString("").equals("")) {
				message = "Please fill out the details of the discharge type";
			}
		}
		if (message != null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng(message), lng("Warning"), JOptionPane.INFORMATION_MESSAGE);
			e.consume();
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
