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
 * Before the discharge is sent the user confirms it for the number of waybills selected; a cancel
 * keeps the document open.
 */
public class R_Final_Action extends Rule {

	public void apply(KernelEvent e) {
		D_Discharge doc = (D_Discharge) e.getSource();
		int count = ((KNumberedSubDataSet) doc.ds("TEMP")).countDocuments();
		String message = lng("Waybills selected:") + " " + count + "\n" + lng("Do you want to discharge them?");
		if (KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), message, lng("Confirmation"),
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			e.consume();
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
