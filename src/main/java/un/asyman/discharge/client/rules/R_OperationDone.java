/*
 * Casts the event to OperationDoneEvent, so it must be registered for operation-done events only.
 * It puts the final action's human name into the success text and then fires a close event on the
 * same document.
 */
package un.asyman.discharge.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.asyman.discharge.D_Discharge;

/**
 * Once the server has recorded the discharge the user is told so and the document is closed.
 */
public class R_OperationDone extends Rule {

	private D_Discharge doc;

	public R_OperationDone(D_Discharge doc) {
		this.doc = doc;
	}

	public void apply(KernelEvent e) {
		String action = ((OperationDoneEvent) e).getFinalAction().getHumanName();
		// The action's name fills {0}, so an action named "Register" gives "Register was
		// successful", provided the translation keeps the placeholder.
		KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), MessageFormat.format(lng("{0} was successful"), action));
		doc.fire(new DoCloseEvent(doc));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
