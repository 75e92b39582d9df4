package un.asyman.iata.LogIataSummary.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.iata.LogIataSummary.D_LogIataSummary;
import un.asyman.iata.LogIataSummary.client.VD_LogIataSummary;

/**
 * Empties the criteria, verifying each as leaving it does (which clears their errors), and the
 * messages found.
 */
public class R_ResetAll extends Rule {

	private D_LogIataSummary doc;

	public R_ResetAll(D_LogIataSummary doc, VD_LogIataSummary vd) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		for (String path : D_LogIataSummary.CRITERIA) {
			DataField f = doc.add(path);
			f.tryToSetContent(null);
			f.verify();
		}
		((KNumberedSubDataSet) doc.ds("MSG")).clear();
	}
}
