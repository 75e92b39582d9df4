package un.asyman.iata.LogIataSummary.client.rules;

import java.util.Arrays;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.iata.LogIataSummary.D_LogIataSummary;

/**
 * The customs office must be one the user is authorised for: the server gives the user's offices
 * (middle event 8031); another office is an error on the field.
 */
public class R_GetUsrAuthorizedCuos extends Rule {

	private D_LogIataSummary doc;

	public R_GetUsrAuthorizedCuos(D_LogIataSummary doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		DataField cuo = doc.ds("MAN").ds("CUO").de("COD");
		String code = cuo.getString("").trim();
		if (code.equals("")) {
			return;
		}
		String[] cuos = (String[]) doc.applyMiddleEvent(8031, new DataSet()).getResult().de("CUOS").getContent();
		if (!Arrays.asList(cuos).contains(code)) {
			setError(cuo, lng("You are not authorised for this customs office"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
