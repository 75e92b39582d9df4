package un.asyman.Gen.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

/**
 * Asks before the Delete final action (2) is sent; No consumes the event, so nothing reaches the
 * server and the manifest stays stored.
 */
public class R_DeleteConfirmation extends Rule {

	public R_DeleteConfirmation() {
	}

	protected void apply(KernelEvent e) {
		if (((PrepareDocumentToSendEvent) e).getOperation().getID() != 2) {
			return;
		}
		Document doc = (Document) e.getSource();
		if (KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
				MessageFormat.format(lng("Delete manifest {0}?"), doc.de("INSTANCE_ID").getString("")), lng("Delete"),
				KOptionPane.YES_NO_OPTION) != KOptionPane.YES_OPTION) {
			e.consume();
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
