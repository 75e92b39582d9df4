/*
 * Registers the location document's rules in two groups. initRules(doc) adds those that need only
 * the document: final action, verification and operation done. initRules(doc, vd) adds those that
 * also need the visual document, because they read its tables or refresh its counts.
 */
package un.asyman.location.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.asyman.location.C_Location;
import un.asyman.location.D_Location;
import un.asyman.location.client.rules.R_DocumentVerify;
import un.asyman.location.client.rules.R_Final_Action;
import un.asyman.location.client.rules.R_GetWaybills;
import un.asyman.location.client.rules.R_OperationDone;
import un.asyman.location.client.rules.R_SelectBL;
import un.asyman.location.client.rules.R_SelectByBarcode;
import un.asyman.location.client.rules.R_UnselectBL;

public class DC_Location extends ClientDocument implements C_Location {

	void initRules(D_Location doc) {
		doc.addRule(new R_Final_Action(), KernelEventConstants.FINAL_ACTION_REQUESTED);
		doc.addRule(new R_DocumentVerify(doc), KernelEventConstants.DOCUMENT_VERIFY);
		doc.addRule(new R_OperationDone(doc), KernelEventConstants.OPERATION_DONE);
	}

	/**
	 * Rules that need the view. 1047 is the Find waybills local action; 1032 and 1031 are fired by
	 * VP_Location's arrows.
	 */
	void initRules(D_Location doc, VD_Location vd) {
		// A separate instance is registered for each trigger: one for the local action here, one
		// for the number field below.
		doc.addRule(new R_GetWaybills(doc, vd), 1047); // Find waybills
		// Each change to the registration number reruns the waybill search, so typing the number
		// lists the waybills without pressing Find.
		doc.ds("GEN").ds("REG").de("NBR").addRule(new R_GetWaybills(doc, vd), KernelEventConstants.DATA_CHANGED);
		doc.addRule(new R_SelectBL(vd), 1032); // Select BL
		doc.addRule(new R_UnselectBL(vd), 1031); // Unselect BL
		// Each change to the barcode field runs the barcode selection.
		doc.de("BAR").addRule(new R_SelectByBarcode(doc, vd), KernelEventConstants.DATA_CHANGED);
	}
}
