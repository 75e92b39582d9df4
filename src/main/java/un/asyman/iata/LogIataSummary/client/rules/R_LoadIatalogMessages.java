/*
 * MSG is emptied first. A copy of the whole document is then sent as the criteria. If the server
 * raises an exception, its message is shown as an error and MSG stays empty. Otherwise each
 * returned String[] becomes one numbered row, whose values are placed by position into the field
 * names of D_LogIataSummary.MESSAGE.
 */
package un.asyman.iata.LogIataSummary.client.rules;

import java.util.List;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyman.iata.LogIataSummary.D_LogIataSummary;
import un.asyman.iata.LogIataSummary.client.VD_LogIataSummary;

/**
 * Asks the server for the messages matching the criteria (middle event 8032) and lists them in
 * MSG; none found, or a request the server refuses, is said to the user.
 */
public class R_LoadIatalogMessages extends Rule {

	private D_LogIataSummary doc;

	public R_LoadIatalogMessages(D_LogIataSummary doc, VD_LogIataSummary vd) {
		this.doc = doc;
	}

	@SuppressWarnings("unchecked")
	protected void apply(KernelEvent e) {
		KNumberedSubDataSet found = (KNumberedSubDataSet) doc.ds("MSG");
		// Emptied before the request, so a failed or empty search never leaves earlier results on
		// screen.
		found.clear();
		DataSet criteria = new DataSet();
		criteria.copyFrom(doc);
		TransactionEvent te = doc.applyMiddleEvent(8032, criteria);
		if (te.getException() != null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), te.getException().getMessage(), lng("Error"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// An empty list leaves MSG empty and leads to the notice below.
		List<String[]> messages = (List<String[]>) te.getResult().de("MESSAGES").getContent();
		for (String[] m : messages) {
			DataSet row = found.at(found.countDocuments() + 1).ds("normal");
			// Element i goes into MESSAGE[i]: element 0 becomes ID, 1 TYP, 2 MAN, and so on. Each
			// array therefore holds at most the six values of MESSAGE, in that order.
			for (int i = 0; i < m.length; i++) {
				row.de(D_LogIataSummary.MESSAGE[i]).tryToSetContent(m[i]);
			}
		}
		// Checked after the loop, so the notice appears over an empty table.
		if (messages.isEmpty()) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No message matches the criteria"),
					lng("IATA Messages Followup"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
