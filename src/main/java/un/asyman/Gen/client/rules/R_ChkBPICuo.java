package un.asyman.Gen.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;

/**
 * Checks the manifest's customs office: a code must be one of the server's offices (UN_CUO_TAB),
 * and on document verify the office must be given.
 */
public class R_ChkBPICuo extends Rule {

	private D_Gen doc;

	public R_ChkBPICuo(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		DataField cuo = doc.ds("IDE").ds("CUO").de("COD");
		String code = cuo.getString("").trim();
		if (code.equals("")) {
			if (e.getCode() == KernelEventConstants.DOCUMENT_VERIFY) {
				setError(cuo, lng("The customs office is required"));
			}
			return;
		}
		for (String[] office : doc.htModel("UN_CUO_TAB", 0)) {
			if (office[0].equals(code)) {
				return;
			}
		}
		setError(cuo, lng("Unknown customs office"));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
