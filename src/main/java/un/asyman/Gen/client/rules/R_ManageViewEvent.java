package un.asyman.Gen.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;

/**
 * Keeps the waybill form in step with the declared totals: a manifest declaring no waybills
 * (GEN.TOT.BOL is 0) has its waybill list disabled; any other declaration enables it. It runs when
 * a total is verified and when a form gains focus.
 */
public class R_ManageViewEvent extends Rule {

	private D_Gen doc;

	public R_ManageViewEvent(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		boolean none = doc.ds("GEN").ds("TOT").de("BOL").getContent() != null
				&& doc.ds("GEN").ds("TOT").de("BOL").getInt(-1) == 0;
		if (doc.ds("BOL").isEnabled() == none) {
			doc.ds("BOL").setEnabled(!none);
		}
	}
}
