package un.asyman.Gen.client.rules;

import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

/**
 * Saves the manifest that the server answered as XML (Export as XML-AWMDS): asks the user where,
 * then writes it there; a file that cannot be written is reported.
 */
public class R_SaveXmlFile extends Rule {

	public R_SaveXmlFile() {
	}

	protected void apply(KernelEvent e) {
		String xml = ((OperationDoneEvent) e).getServerEvent().getDataSet().ds("EVENT_RESULT").de("XML").getString("");
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(DesktopMain.sharedInstance()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			Files.writeString(chooser.getSelectedFile().toPath(), xml);
		} catch (IOException x) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), x.getMessage(), lng("Error"),
					KOptionPane.ERROR_MESSAGE);
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
