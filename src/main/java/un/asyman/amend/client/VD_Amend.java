package un.asyman.amend.client;

import so.i18n.IntlObj;

import un.adtcommons.client.visual.KVisualDocument;

/**
 * The amendment request: the request form, then one form per kind of amendment (shown while its
 * type is ticked); an assessment opens on the response form.
 */
public class VD_Amend extends KVisualDocument {

	private static final long serialVersionUID = 1L;

	public VD_Amend() {
		setTitle(lng("Amendment request"));
	}

	@Override
	protected void initializeForms() {
		if (!"New".equals(getDocument().getStartedOperation().getName()))
			addForm(new VF_Amend("Assessment", new VP_Respond()));
		addForm(new VF_Amend("Request", new VP_Request()));
		addForm(new VF_AmendManifestGsg());
		addForm(new VF_AmendWaybill());
		addForm(new VF_AmendContainer());
		addForm(new VF_AmendVehicle());
		addForm(new VF_AddBol());
		addForm(new VF_DischargeBol());
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
