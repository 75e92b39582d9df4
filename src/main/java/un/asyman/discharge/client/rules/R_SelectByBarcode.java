package un.asyman.discharge.client.rules;

import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;

import un.asyman.discharge.D_Discharge;
import un.asyman.discharge.client.VD_Discharge;

/**
 * A waybill reference typed or scanned into the barcode field moves that waybill from those found
 * (SEL) to those selected for discharge (TEMP) and empties the field; an unknown one moves nothing.
 */
public class R_SelectByBarcode extends R_SelectBL {

	private D_Discharge doc;

	public R_SelectByBarcode(D_Discharge doc, VD_Discharge vd) {
		super(vd, false);
		this.doc = doc;
	}

	public void apply(KernelEvent e) {
		KNumberedSubDataSet sel = (KNumberedSubDataSet) doc.ds("SEL");
		for (int i = 0; i < sel.countDocuments(); i++) {
			if (doc.de("BAR").getString("").trim().equals(sel.getDocument(i + 1).ds("IDE").de("REF").getString(""))) {
				move("SEL", "TEMP", new int[] { i });
				doc.de("BAR").tryToSetContentNull();
				return;
			}
		}
	}
}
