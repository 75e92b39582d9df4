package un.asyman.Gen.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyman.Gen.D_Gen;

/**
 * Verifies the manifest's keys: once office, voyage and date are all filled, the server is asked
 * (middle event 1101) for another stored manifest with the same three; one found is an error on
 * the three fields.
 */
public class R_ChkKeys extends Rule {

	private D_Gen doc;

	public R_ChkKeys(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		DataSet ide = doc.ds("IDE");
		if (ide.ds("CUO").de("COD").getString("").trim().equals("") || ide.de("VOY").getString("").trim().equals("")
				|| ide.de("DAT").getString("").trim().equals("")) {
			return;
		}
		DataSet criteria = new DataSet();
		criteria.seg("IDE").copyFrom(ide);
		criteria.add("INSTANCE_ID").tryToSetContent(doc.de("INSTANCE_ID").getContent());
		TransactionEvent te = doc.applyMiddleEvent(1101, criteria);
		if (te.getException() == null && ((DocumentRead_Item) te.getResult().getContent()).getType() != DocumentRead_Item.NOT_FOUND) {
			setError(getList(new MessageDestination[] { ide.ds("CUO").de("COD"), ide.de("VOY"), ide.de("DAT") }),
					lng("A manifest with this office, voyage and date already exists"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
