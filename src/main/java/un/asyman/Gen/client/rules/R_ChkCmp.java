package un.asyman.Gen.client.rules;

import java.util.Arrays;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;

/**
 * The shipping company must be one of the user's companies (USR.PRP."User companies") when the
 * user has that list.
 */
public class R_ChkCmp extends Rule {

	private D_Gen doc;

	public R_ChkCmp(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		DataField company = doc.ds("GEN").ds("SHI").de("COD");
		String[] companies = (String[]) doc.ds("USR").ds("PRP").de("User companies").getContent();
		String code = company.getString("").trim();
		if (companies != null && companies.length > 0 && !code.equals("") && !Arrays.asList(companies).contains(code)) {
			setError(company, lng("The shipping company is not one of your companies"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
