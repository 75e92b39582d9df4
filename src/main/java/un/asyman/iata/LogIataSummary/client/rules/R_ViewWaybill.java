/*
 * Sends the selected message's ID through ask(8036). The result's content is read as a
 * DocumentRead_Item. If it reports NOT_FOUND, a warning is shown. Otherwise one dialog lists the
 * waybill reference, then one line per SHOWN entry, with the label translated and the value taken
 * from the returned data set.
 */
package un.asyman.iata.LogIataSummary.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyman.iata.LogIataSummary.D_LogIataSummary;
import un.asyman.iata.LogIataSummary.client.VD_LogIataSummary;

/**
 * Shows the waybill of the selected message as the server stores it (middle event 8036).
 */
public class R_ViewWaybill extends R_ViewSelected {

	// The waybill's fields shown, and their labels
	private static final String[][] SHOWN = { { "LIN", "Line" }, { "CON", "Consignee" }, { "DSC", "Goods" },
			{ "PCK", "Packages" }, { "GRS", "Gross mass" } };

	public R_ViewWaybill(D_LogIataSummary doc, VD_LogIataSummary vd) {
		super(doc, vd);
	}

	protected void view(DataSet message) {
		DocumentRead_Item answer = (DocumentRead_Item) ask(8036, message).getContent();
		// Stops here, because a not-found answer has no waybill data set to read.
		if (answer.getType() == DocumentRead_Item.NOT_FOUND) {
			say(lng("The waybill of this message is not stored"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The heading uses the message row's BOL value. For example, "BL1001" gives "Waybill
		// BL1001".
		StringBuilder text = new StringBuilder(lng("Waybill") + " " + message.de("BOL").getString(""));
		for (String[] s : SHOWN) {
			// Each line is "label: value". A field without content shows an empty value because of
			// getString("").
			text.append('\n').append(lng(s[1])).append(": ").append(answer.getDataSet().de(s[0]).getString(""));
		}
		say(text.toString(), JOptionPane.INFORMATION_MESSAGE);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
