/*
 * Attaches the discharge document's rules to kernel events so the framework calls them when those
 * events fire. One overload wires rules that need only the document: final action, document verify
 * and operation done. The other wires rules that also need the view, both on numbered document
 * events and on the data-changed or data-verify events of single elements (TYP, FLT, BAR,
 * SEL_TYP).
 */
package un.asyman.discharge.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.asyman.discharge.D_Discharge;
import un.asyman.discharge.client.rules.R_ChkDischargeType;
import un.asyman.discharge.client.rules.R_DocumentVerify;
import un.asyman.discharge.client.rules.R_Final_Action;
import un.asyman.discharge.client.rules.R_GetWaybills;
import un.asyman.discharge.client.rules.R_OperationDone;
import un.asyman.discharge.client.rules.R_SelectBL;
import un.asyman.discharge.client.rules.R_SelectByBarcode;
import un.asyman.discharge.client.rules.R_UnselectBL;

public class DC_Discharge extends ClientDocument{
	public DC_Discharge(){}

	void initRules(D_Discharge doc){
		doc.addRule(new R_Final_Action(), KernelEventConstants.FINAL_ACTION_REQUESTED);
		doc.addRule(new R_DocumentVerify(doc), KernelEventConstants.DOCUMENT_VERIFY);
		doc.addRule(new R_OperationDone(doc), KernelEventConstants.OPERATION_DONE);
	}
	
	void initRules(D_Discharge doc, VD_Discharge vd){
		// A separate R_GetWaybills instance is attached for event 1038 and for changes to TYP and
		// FLT, so editing the type or the filter text reruns the same search. Events 1032 and 1031
		// are the ids that the Forward and Back buttons in VP_Discharge fire.
		doc.addRule(new R_GetWaybills(doc, vd), 1038); // Find waybills
		doc.de("TYP").addRule(new R_GetWaybills(doc, vd), KernelEventConstants.DATA_CHANGED); // Find waybills
		doc.de("FLT").addRule(new R_GetWaybills(doc, vd), KernelEventConstants.DATA_CHANGED); // Find waybills
		doc.addRule(new R_SelectBL(vd), 1032); // Select BL
		doc.addRule(new R_UnselectBL(vd), 1031); // Unselect BL
		doc.de("BAR").addRule(new R_SelectByBarcode(doc, vd), KernelEventConstants.DATA_CHANGED); // When the barcode reading is complete
		doc.de("SEL_TYP").addRule(new R_ChkDischargeType(doc, vd),KernelEventConstants.DATA_VERIFY);
	}
}
