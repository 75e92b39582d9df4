/*
 * Registers the manifest document's client rules, attaching each either to the whole document or
 * to one data element reached through a ds/de path, and keying it to a kernel event constant or a
 * numeric event code. The one-argument initRules holds rules that need only the document, while
 * the two-argument overload adds rules that also need the VD_Gen view. Both overloads read the
 * started operation's name to pick what to register. Under "COLoader - Validate Waybills", the
 * first overload registers nothing and the second registers only a bill-of-lading loader and an
 * end-of-validation rule.
 */
package un.asyman.Gen.client;

import so.kernel.client.ClientDocument;
import so.kernel.client.Zoomable;
import so.kernel.core.AbstractOperation;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.client.rules.KR_Export;
import so.kernel.core.client.rules.KR_Import;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.adtcommons.client.rules.R_ManageTableActions;
import un.asyman.Gen.C_Gen;
import un.asyman.Gen.D_Gen;
import un.asyman.Gen.X_Gen;
import un.asyman.Gen.client.rules.R_Check_Bls;
import un.asyman.Gen.client.rules.R_ChkBPICuo;
import un.asyman.Gen.client.rules.R_ChkBothGrossNet;
import un.asyman.Gen.client.rules.R_ChkCmp;
import un.asyman.Gen.client.rules.R_ChkGrossNet;
import un.asyman.Gen.client.rules.R_ChkKeys;
import un.asyman.Gen.client.rules.R_ChkScan;
import un.asyman.Gen.client.rules.R_DeleteConfirmation;
import un.asyman.Gen.client.rules.R_DirectOperationDone;
import un.asyman.Gen.client.rules.R_EndOfColoaderValidation;
import un.asyman.Gen.client.rules.R_EndOfTransaction;
import un.asyman.Gen.client.rules.R_Load_Bol;
import un.asyman.Gen.client.rules.R_ManageViewEvent;
import un.asyman.Gen.client.rules.R_PrintManifest;
import un.asyman.Gen.client.rules.R_SaveXmlFile;
import un.asyman.Gen.client.rules.R_ViewT1;
import un.globalConfig.util.GlobalConfigUtilities;

public class DC_Gen extends ClientDocument implements C_Gen,Zoomable{

	/**
	 * Registers the rules that need no view; it returns before adding anything when the co-loader
	 * validation operation is running.
	 */
	void initRules(D_Gen doc) {
		
		AbstractOperation startedOperation=doc.getStartedOperation();
		
		if (startedOperation!=null && "COLoader - Validate Waybills".equals(startedOperation.getName())){
			return;
		}
		
		doc.addRule (new R_DeleteConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);

		doc.addRule (new R_DirectOperationDone(doc), KernelEventConstants.OPERATION_DONE);
		
		// R_SaveXmlFile is added only for the XML export operation, so that OPERATION_DONE then
		// reaches it as well as R_DirectOperationDone.
		if (startedOperation!=null && "Export as XML-AWMDS".equals(startedOperation.getName())){
			doc.addRule (new R_SaveXmlFile(), KernelEventConstants.OPERATION_DONE);
		}	
		
		Rule r_ChkCmp =new R_ChkCmp(doc);
		
		doc.ds("GEN").ds("SHI").de("COD").addRule (r_ChkCmp, KernelEventConstants.DATA_VERIFY);
		
		// When the client property is "Y" in any letter case, r_ChkCmp is registered on the
		// shipping-company code a second time; any other value, or a missing property, leaves one
		// registration.
		if("Y".equalsIgnoreCase(GlobalConfigUtilities.getProperty("Client.un.asyman.AGCAssoc"))){
			doc.ds("GEN").ds("SHI").de("COD").addRule (r_ChkCmp, KernelEventConstants.DATA_VERIFY);
		}
		
		doc.addRule(new R_PrintManifest(doc), new KernelEvent(2025));
	
		// One R_ChkScan instance serves both the scan date and the scan reference elements.
		Rule r_chkScanItm=new R_ChkScan(doc);
		doc.ds("SCNTMP").de("DAT").addRule(r_chkScanItm, KernelEventConstants.DATA_VERIFY);
		doc.ds("SCNTMP").de("REF").addRule(r_chkScanItm, KernelEventConstants.DATA_VERIFY);


	}

	/**
	 * Registers the rules that need the view; under co-loader validation it adds only the two
	 * rules below and returns.
	 */
	void initRules(D_Gen doc, VD_Gen vd) {
		AbstractOperation startedOperation=doc.getStartedOperation();
		if (startedOperation!=null && "COLoader - Validate Waybills".equals(startedOperation.getName())){
            doc.addRule(new R_Load_Bol(), KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
            doc.addRule(new R_EndOfColoaderValidation(doc),KernelEventConstants.OPERATION_DONE);
            return;
        }
		
		// A separate R_ChkKeys instance checks each of the three identification keys: date, voyage
		// and office code.
		doc.ds("IDE").de("DAT").addRule (new R_ChkKeys(doc), KernelEventConstants.DATA_VERIFY);

		doc.ds("IDE").de("VOY").addRule (new R_ChkKeys(doc), KernelEventConstants.DATA_VERIFY);
        	
		doc.ds("IDE").ds("CUO").de("COD").addRule (new R_ChkKeys(doc), KernelEventConstants.DATA_VERIFY);
        	
		// Gross and net tonnage are each checked on change, and R_ChkBothGrossNet checks them
		// together at document level.
		doc.ds("GEN").ds("TON").ds("GRS").de("BRT").addRule (new R_ChkGrossNet(doc), KernelEventConstants.DATA_VERIFY);
        	
		doc.ds("GEN").ds("TON").ds("GRS").de("NET").addRule (new R_ChkGrossNet(doc), KernelEventConstants.DATA_VERIFY);
        	
		doc.addRule (new R_ChkBothGrossNet(doc), KernelEventConstants.DATA_VERIFY);

		// Each import or export rule is built with the same event code it is registered on, and
		// all of them share X_Gen's document-to-XML spec; 4035 differs from 4034 only by the extra
		// true flag.
		doc.addRule (new KR_Import(doc, 4024,X_Gen.getDocumentToXMLSpec()), 4024);

		doc.addRule (new KR_Export(doc, 4034,X_Gen.getDocumentToXMLSpec()), 4034);
		
		doc.addRule (new KR_Export(doc, 4035,true,X_Gen.getDocumentToXMLSpec()), 4035);

		doc.addRule (new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
		
		doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(2525));
		
		// This single R_Load_Bol instance takes page focus, event 2527 and property changes on the
		// office code, voyage and date, so any edit to these keys reaches the same rule.
		R_Load_Bol rule=new R_Load_Bol();
		
		doc.addRule(rule, KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
		
		doc.ds("IDE").ds("CUO").de("COD").addPropertyChangeListener(rule);
		doc.ds("IDE").de("VOY").addPropertyChangeListener(rule);
		doc.ds("IDE").de("DAT").addPropertyChangeListener(rule);
		
		doc.addRule(rule, new KernelEvent(2527).setReadOnly());	
		
		// Each of the five totals, and form focus, gets its own R_ManageViewEvent instance.
		doc.ds("GEN").ds("TOT").de("BOL").addRule (new R_ManageViewEvent(doc), KernelEventConstants.DATA_VERIFY);
		
		doc.ds("GEN").ds("TOT").de("CTN").addRule (new R_ManageViewEvent(doc), KernelEventConstants.DATA_VERIFY);
		
		doc.ds("GEN").ds("TOT").de("VEH").addRule (new R_ManageViewEvent(doc), KernelEventConstants.DATA_VERIFY);
		
		doc.ds("GEN").ds("TOT").de("PCK").addRule (new R_ManageViewEvent(doc), KernelEventConstants.DATA_VERIFY);
		
		doc.ds("GEN").ds("TOT").de("GRS").addRule (new R_ManageViewEvent(doc), KernelEventConstants.DATA_VERIFY);
		
		doc.addRule(new R_ManageViewEvent(doc), KernelEventConstants.GUI_FORM_GAIN_FOCUS);
		
		doc.addRule(new R_Check_Bls(doc,vd),4524);
		
		doc.addRule(new R_ViewT1(doc,vd),4528);
		
		// The arrays are matched by index: TMP.CAR.COD goes to CAR.COD as a key, and TMP.CAR.NAM
		// goes to CAR.NAM as a non-key.
		String [] fieldFrom= {"TMP.CAR.COD", "TMP.CAR.NAM"};
		String [] fieldTo= {"CAR.COD", "CAR.NAM"};
		boolean [] keys= {true,false};
		
		// Events 1128 and 1129 are the codes that VP_COLoader fires from its add button and its
		// table mouse adapter, and "getCOLoaderTable" names that page's table getter.
		R_ManageTableActions ruleCo= new R_ManageTableActions(
				vd, 1128,
				1129, false, "COLOADERS",
				fieldFrom, fieldTo, keys, null, null, "getCOLoaderTable");
    	
		ruleCo.setShowWarningAddMessage(true);
		
		doc.addRule(ruleCo, 1128,1);
		
		doc.addRule(ruleCo, 1129,1);
		
		// R_ChkBPICuo runs both at document verify and whenever the office code is verified.
		doc.addRule(new R_ChkBPICuo(doc), KernelEventConstants.DOCUMENT_VERIFY);
		
		doc.ds("IDE").ds("CUO").de("COD").addRule(new R_ChkBPICuo(doc), KernelEventConstants.DATA_VERIFY);
	}
	

}
