/*
 * Reads the SCNTMP reference and date from the document. When both are empty, the rule returns
 * without checking anything. Otherwise it reports at most one error: a missing reference first,
 * then a date that is not a Date, then a date later than the current moment.
 */
package un.asyman.Gen.client.rules;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;

/**
 * A scanned document, once either of its fields is given, needs its reference and a valid date
 * that is not after today.
 */
public class R_ChkScan extends Rule {

	private D_Gen doc;

	public R_ChkScan(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		DataSet scan = doc.ds("SCNTMP");
		DataField date = scan.de("DAT");
		boolean reference = !scan.de("REF").getString("").trim().equals("");
		// A blank reference with a null date means no scanned document is being entered, so
		// nothing is required.
		if (!reference && date.getContent() == null) {
			return;
		}
		if (!reference) {
			setError(scan.de("REF"), lng("The reference of the scanned document is required"));
		} else if (!(date.getContent() instanceof Date)) {
			setError(date, lng("A valid date of the scanned document is required"));
		} else if (((Date) date.getContent()).after(new Date())) {
			setError(date, lng("The date of the scanned document cannot be after today"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
