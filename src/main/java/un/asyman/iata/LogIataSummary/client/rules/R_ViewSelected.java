package un.asyman.iata.LogIataSummary.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.iata.LogIataSummary.D_LogIataSummary;
import un.asyman.iata.LogIataSummary.client.VD_LogIataSummary;
import un.asyman.iata.LogIataSummary.client.VP_LogIataSummary;

/**
 * A row action of the messages table: with no message selected the user is told so; otherwise the
 * rule views the selected message.
 */
abstract class R_ViewSelected extends Rule {

	protected D_LogIataSummary doc;
	private VD_LogIataSummary vd;

	R_ViewSelected(D_LogIataSummary doc, VD_LogIataSummary vd) {
		this.doc = doc;
		this.vd = vd;
	}

	protected void apply(KernelEvent e) {
		int row = ((VP_LogIataSummary) vd.getVisualFormAt(0).getVisualPageAt(0)).getMessageTable().getSelectedRow();
		if (row < 0) {
			say(lng("Select a message first"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		view(((KNumberedSubDataSet) doc.ds("MSG")).getDocument(row + 1));
	}

	/** Views the message (a row of MSG). */
	protected abstract void view(DataSet message);

	/** The server's answer to the request about the message. */
	protected DataSet ask(int code, DataSet message) {
		DataSet criteria = new DataSet();
		criteria.add("ID").tryToSetContent(message.de("ID").getContent());
		return doc.applyMiddleEvent(code, criteria).getResult();
	}

	protected static void say(String text, int type) {
		KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), text, lng("IATA Messages Followup"), type);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
