package un.asyman.Gen.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.asyman.Gen.D_Gen;

/**
 * Ends the co-loader validation: the server has marked the user's carrier validated among the
 * manifest's co-loaders; the user is told so and the document closes.
 */
public class R_EndOfColoaderValidation extends Rule {

	private D_Gen doc;

	public R_EndOfColoaderValidation(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		DataSet result = ((OperationDoneEvent) e).getServerEvent().getDataSet().ds("EVENT_RESULT");
		KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
				MessageFormat.format(lng("The waybills of manifest {0} are validated for co-loader {1}"),
						result.de("INSTANCE_ID").getString(""), result.ds("CAR").de("COD").getString("")));
		doc.fire(new DoCloseEvent(doc));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
