/*
 * Shows the multiple manual discharge as a single form with one discharge page, and writes above
 * its two tables how many waybills the SEL and TEMP lists hold.
 */
package un.asyman.discharge.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;
import so.kernel.core.SubDataSet;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.discharge.C_Discharge;

public class VD_Discharge extends KVisualDocument implements C_Discharge {

	private static final long serialVersionUID = 1L;

	public VD_Discharge() {
		setTitle(lng("Multiple manual discharge"));
	}

	@Override
	protected void initializeForms() {
		VisualForm form = new VisualForm();
		form.setName(lng("Discharge"));
		form.addPage(new VP_Discharge());
		addForm(form);
	}

	/** Shows above each table the number of waybills it lists. */
	public void showCounts() {
		// The cast holds because initializeForms adds only the discharge page. The counts are read
		// at call time, so they show the lists as they stand when called.
		VP_Discharge vp = (VP_Discharge) getSelectedForm().getSelectedPage();
		vp.sourceRowCount.setText(lng("Waybills:") + " " + ((SubDataSet) getDocument().ds("SEL")).countDocuments());
		vp.selectRowCount.setText(lng("Waybills:") + " " + ((SubDataSet) getDocument().ds("TEMP")).countDocuments());
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
}
