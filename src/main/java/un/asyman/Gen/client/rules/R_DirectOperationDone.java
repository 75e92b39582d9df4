package un.asyman.Gen.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.asyman.Gen.D_Gen;

/**
 * Ends an operation done directly on the stored manifest, without a new registration: after the
 * Delete final action (2) it says the manifest is deleted and closes the document. Registration
 * (R_EndOfTransaction) and the XML export (R_SaveXmlFile) end through their own rules.
 */
public class R_DirectOperationDone extends Rule {

	private D_Gen doc;

	public R_DirectOperationDone(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		if (((OperationDoneEvent) e).getFinalAction().getID() != 2) {
			return;
		}
		KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
				MessageFormat.format(lng("Manifest {0} is deleted"), doc.de("INSTANCE_ID").getString("")));
		doc.fire(new DoCloseEvent(doc));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
