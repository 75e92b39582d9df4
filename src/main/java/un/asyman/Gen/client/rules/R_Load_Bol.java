package un.asyman.Gen.client.rules;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

/**
 * Loads the waybills of the stored manifest matching the document's office, voyage and date
 * (middle event 1102) into the BOL list, emptying it when no manifest matches. It runs when a page
 * gains focus and when a key field changes; in a read-only document only an event marked read-only
 * (2527) loads them.
 */
public class R_Load_Bol extends Rule implements PropertyChangeListener {

	protected void apply(KernelEvent e) {
		Document doc = (Document) e.getSource();
		if (!doc.isReadOnly() || e.isReadOnly()) {
			load(doc);
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		Document doc = ((DataField) evt.getSource()).getDocument();
		if (!doc.isReadOnly()) {
			load(doc);
		}
	}

	@SuppressWarnings("unchecked")
	private void load(Document doc) {
		KNumberedSubDataSet bols = (KNumberedSubDataSet) doc.ds("BOL");
		bols.clear();
		DataSet criteria = new DataSet();
		criteria.seg("IDE").copyFrom(doc.ds("IDE"));
		TransactionEvent te = doc.applyMiddleEvent(1102, criteria);
		if (te.getException() != null || te.getResult().de("WAYBILLS") == null) {
			return;
		}
		String[] fields = { "REF", "LIN", "PCK", "GRS", "CON" };
		for (String[] waybill : (ArrayList<String[]>) te.getResult().de("WAYBILLS").getContent()) {
			DataSet row = bols.at(bols.countDocuments() + 1).ds("normal");
			for (int i = 0; i < fields.length; i++) {
				row.de(fields[i]).tryToSetContent(waybill[i]);
			}
		}
	}
}
