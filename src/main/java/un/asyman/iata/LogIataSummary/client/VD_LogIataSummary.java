/*
 * Visual document for the IATA messages follow-up, showing one form and skipping document
 * verification during a View operation.
 */
package un.asyman.iata.LogIataSummary.client;

import so.i18n.IntlObj;

import un.adtcommons.client.visual.KVisualDocument;

public class VD_LogIataSummary extends KVisualDocument {

	private static final long serialVersionUID = 1L;

	public VD_LogIataSummary() {
		super();
		this.setTitle(lng("IATA Messages Followup"));
	}

	protected void initializeForms() {
		addForm(new VF_LogIataSummary());
	}

	/**
	 * Returns false for View without running the parent checks. The operation's toString must
	 * equal exactly "View" for the skip to apply.
	 */
	@Override
	protected boolean verifyDocument() {
		// No verification while viewing
		if ("View".equals(getDocument().getStartedOperation().toString()))
			return false;
		return super.verifyDocument();
	}

	private static String lng(String property){
		return IntlObj.createMessage("un.asyman", property);
	}
	

}
