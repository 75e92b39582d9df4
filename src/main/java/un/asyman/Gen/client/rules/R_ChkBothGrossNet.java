package un.asyman.Gen.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;

/**
 * Gross and net tonnage go together: on document verify, one given without the other is an error
 * on the missing one. When a single field is left (its data is that field) nothing is checked yet.
 */
public class R_ChkBothGrossNet extends Rule {

	private D_Gen doc;

	public R_ChkBothGrossNet(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		if (!(e.getData() instanceof Document)) {
			return;
		}
		DataSet grs = doc.ds("GEN").ds("TON").ds("GRS");
		boolean gross = !grs.de("BRT").getString("").trim().equals("");
		boolean net = !grs.de("NET").getString("").trim().equals("");
		if (gross != net) {
			setError(gross ? grs.de("NET") : grs.de("BRT"), lng("Gross and net tonnage must both be given"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
