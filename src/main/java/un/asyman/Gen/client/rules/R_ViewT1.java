package un.asyman.Gen.client.rules;

import java.text.MessageFormat;
import java.util.ArrayList;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.VD_Gen;

/**
 * Shows the T1 transit documents of the manifest's waybills (local action 4528), as the server
 * gives them for the stored manifest with the document's office, voyage and date (middle event
 * 1103): one line each, with the waybill, the T1 reference, its date and the office of destination.
 */
public class R_ViewT1 extends Rule {

	private D_Gen doc;
	private VD_Gen vd;

	public R_ViewT1(D_Gen doc, VD_Gen vd) {
		this.doc = doc;
		this.vd = vd;
	}

	@SuppressWarnings("unchecked")
	protected void apply(KernelEvent e) {
		DataSet criteria = new DataSet();
		criteria.seg("IDE").copyFrom(doc.ds("IDE"));
		StringBuilder lines = new StringBuilder();
		for (String[] t1 : (ArrayList<String[]>) doc.applyMiddleEvent(1103, criteria).getResult().de("T1").getContent()) {
			lines.append(MessageFormat.format(lng("Waybill {0}: T1 {1} of {2}, to office {3}"), (Object[]) t1)).append('\n');
		}
		KOptionPane.showMessageDialog(vd,
				lines.length() == 0 ? lng("No T1 transit document for the waybills of this manifest") : lines.toString(),
				lng("T1 documents"), KOptionPane.INFORMATION_MESSAGE);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
