package un.asyman.discharge.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.discharge.D_Discharge;
import un.asyman.discharge.client.VD_Discharge;

/**
 * The type chosen (SEL_TYP) becomes TYP, which reloads the waybills, and enables the details it
 * needs: place of destination and onward carrier for a transhipment, office of destination for a
 * transit; the others are emptied and disabled.
 */
public class R_ChkDischargeType extends Rule {

	private static final String[] TYPES = { "Manual Discharge", "Transhipment", "Transit" };

	private D_Discharge doc;

	public R_ChkDischargeType(D_Discharge doc, VD_Discharge vd) {
		this.doc = doc;
	}

	public void apply(KernelEvent e) {
		String type = null;
		for (String t : TYPES) {
			if (lng(t).equals(doc.de("SEL_TYP").getString(""))) {
				type = t;
			}
		}
		detail("LOC", "Transhipment".equals(type));
		detail("CAR", "Transhipment".equals(type));
		detail("CUO", "Transit".equals(type));
		doc.de("TYP").tryToSetContent(type);
	}

	private void detail(String name, boolean needed) {
		DataSet detail = doc.ds(name);
		detail.setEnabled(needed);
		if (!needed) {
			detail.de("COD").tryToSetContentNull();
			detail.de("NAM").tryToSetContentNull();
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
