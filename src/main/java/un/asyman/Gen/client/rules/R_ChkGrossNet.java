/*
 * Reads both tonnage values from the document and, if both are present, compares net with gross.
 * The error is attached to the field that triggered the event.
 */
package un.asyman.Gen.client.rules;

import java.math.BigDecimal;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;

/**
 * Verifies the tonnage field left: the net tonnage may not exceed the gross tonnage.
 */
public class R_ChkGrossNet extends Rule {

	private D_Gen doc;

	public R_ChkGrossNet(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		BigDecimal gross = doc.ds("GEN").ds("TON").ds("GRS").de("BRT").getNumber();
		BigDecimal net = doc.ds("GEN").ds("TON").ds("GRS").de("NET").getNumber();
		// An empty field gives null and skips the check. compareTo ignores scale, so net 10.0
		// against gross 10 passes.
		if (gross != null && net != null && net.compareTo(gross) > 0) {
			// The event's data must be a DataField, or the cast fails.
			setError((DataField) e.getData(), lng("The net tonnage cannot exceed the gross tonnage"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
