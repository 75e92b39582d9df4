package un.asyman.iata.LogIataSummary.client.rules;

import javax.swing.JOptionPane;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;

import un.asyman.iata.LogIataSummary.D_LogIataSummary;
import un.asyman.iata.LogIataSummary.client.VD_LogIataSummary;

/**
 * Opens the selected message's manifest in the manifest document, operation View, through the
 * host; the manifest is named by its registration year/number.
 */
public class R_ViewManifest extends R_ViewSelected {

	public R_ViewManifest(D_LogIataSummary doc, VD_LogIataSummary vd) {
		super(doc, vd);
	}

	protected void view(DataSet message) {
		try {
			DesktopMain.open("un.asyman.Gen", "View", message.de("MAN").getString(""));
		} catch (Exception ex) {
			say(ex.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
