/*
 * Builds the manifest's visual document: it sets the localized title and adds the general,
 * bill-of-lading and scan-document forms. The co-loader form is added unless the current user
 * counts as a co-loader for this manifest.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;
import so.kernel.core.AbstractOperation;
import so.kernel.core.Document;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.Gen.C_Gen;

public class VD_Gen extends KVisualDocument implements C_Gen,Zoomable{

	private static final long serialVersionUID = 1L;
	public String locale;

	public VD_Gen() {
		super();
		setTitle(lng("Manifest"));
	}

	@Override
	public void initializeForms() {
		
		Document doc=super.getDocument();
		AbstractOperation startedOperation=doc.getStartedOperation();
		boolean isColoader=false;
		// Under co-loader validation or View, the user counts as a co-loader when a carrier list
		// exists without the manifest carrier; otherwise the company list is checked against the
		// shipping company. For example, carriers {"A","B"} against carrier "C" omit VF_COLoader.
		if (startedOperation!=null && 
			("COLoader - Validate Waybills".equals(startedOperation.getName()) || "View".equals(startedOperation.getName()))){
			String usr_crr[]=(String[])doc.ds("USR").ds("PRP").de("CRR").getContent();
			String usr_cmp[]=(String[])doc.ds("USR").ds("PRP").de("User companies").getContent();
			if (usr_crr!=null && !isProperty(usr_crr,doc.ds("GEN").ds("CAR").de("COD").getString("").trim())){
				isColoader=true;
			}else if (usr_cmp!=null && !isProperty(usr_cmp,doc.ds("GEN").ds("SHI").de("COD").getString("").trim())){
				isColoader=true;
			}
		}
		
		addForm(new VF_Gen());
		addForm(new VF_GenBol());
		addForm(new VF_SwScanDoc());
		if (!isColoader){
			addForm(new VF_COLoader());
		}
	}
	
	/**
	 * Uses exact, case-sensitive matching, and a null list or value counts as no match.
	 */
	private boolean isProperty(String prop[],String val){
		if (prop==null || val==null)
			return false;
		for (String p: prop){
			if (p.equals(val)){
				return true;
			}
		}
		return false;
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
	
}
