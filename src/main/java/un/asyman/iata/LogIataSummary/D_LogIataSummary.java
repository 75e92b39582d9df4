package un.asyman.iata.LogIataSummary;

import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The IATA message follow-up: the search criteria (airline, customs office, message type, manifest
 * and waybill references, a period) and the messages found.
 */
public class D_LogIataSummary extends Document {

	/** The criteria's fields, in the order the page shows them. */
	public static final String[] CRITERIA = { "CAR.COD", "CAR.NAM", "MAN.CUO.COD", "MAN.CUO.NAM", "TYP", "MAN.REF",
			"BOL.REF", "DAT.FROM", "DAT.TO" };

	/** A message row's fields, in the order the server lists them; ID is the server's key of the message. */
	public static final String[] MESSAGE = { "ID", "TYP", "MAN", "BOL", "DAT", "STA" };

	public D_LogIataSummary() {
		for (String path : CRITERIA) {
			add(path);
		}
		seg("MSG", new KNumberedSubDataSet(MESSAGE));
	}
}
