package un.asyman.Gen.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.asyman.Gen.client.VD_Gen;

/**
 * Ends the registration of a new manifest (final action 1): the registration the server gave is
 * copied into the document and shown; the dialog offers only Close, which closes the document.
 */
public class R_EndOfTransaction extends Rule {

	private VD_Gen vd;

	public R_EndOfTransaction(VD_Gen vd) {
		this.vd = vd;
	}

	protected void apply(KernelEvent e) {
		OperationDoneEvent ev = (OperationDoneEvent) e;
		if (ev.getFinalAction().getID() != 1) {
			return;
		}
		Document doc = ev.getDocument();
		DataSet reg = ev.getServerEvent().getDataSet().ds("EVENT_RESULT").ds("REG");
		doc.ds("GEN").ds("REG").copyFrom(reg);
		KOptionPane.showOptionDialog(vd,
				MessageFormat.format(lng("Manifest registered: year {0}, number {1}"), reg.de("YEA").getString(""),
						reg.de("NBR").getString("")),
				ev.getFinalAction().getHumanName(), KOptionPane.DEFAULT_OPTION, KOptionPane.INFORMATION_MESSAGE, null,
				new Object[] { lng("Close") }, null);
		doc.fire(new DoCloseEvent(doc));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
