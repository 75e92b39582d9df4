/*
 * Sets the translated window title when constructed. initializeForms builds the only form, named
 * "Location", holding one location page.
 */
package un.asyman.location.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.location.C_Location;

/**
 * One form holding the location page.
 */
public class VD_Location extends KVisualDocument implements C_Location {

	private static final long serialVersionUID = 1L;

	public VD_Location() {
		setTitle(lng("Waybill location"));
	}

	@Override
	public void initializeForms() {
		VisualForm form = new VisualForm();
		form.setName(lng("Location"));
		// Each call to initializeForms creates a new VP_Location.
		form.addPage(new VP_Location());
		addForm(form);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
