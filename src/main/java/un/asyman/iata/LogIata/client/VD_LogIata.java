/*
 * Visual document for the IATA log, titled through the un.asyman message bundle and built without
 * any forms.
 */
package un.asyman.iata.LogIata.client;

import so.i18n.IntlObj;

import un.adtcommons.client.visual.KVisualDocument;

public class VD_LogIata extends KVisualDocument {

	private static final long serialVersionUID = 1L;

	public VD_LogIata() {
		super();
		this.setTitle(lng("Iata Log"));
	}

	// This document has no forms
	protected void initializeForms() {
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}

}
