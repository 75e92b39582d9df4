package un.asyman.iata.LogIataSummary.client.rules;

import javax.swing.JOptionPane;

import so.kernel.core.DataSet;

import un.asyman.iata.LogIataSummary.D_LogIataSummary;
import un.asyman.iata.LogIataSummary.client.VD_LogIataSummary;

/**
 * Shows the text of the selected message's file, as the server has it (middle event 8038).
 */
public class R_ViewFile extends R_ViewSelected {

	public R_ViewFile(D_LogIataSummary doc, VD_LogIataSummary vd) {
		super(doc, vd);
	}

	protected void view(DataSet message) {
		say(ask(8038, message).de("TXT").getString(""), JOptionPane.PLAIN_MESSAGE);
	}
}
