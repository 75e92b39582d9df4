/*
 * Wires the rules of the IATA messages follow-up document. The non-visual overload attaches only
 * the authorized-customs-office check to the MAN/CUO/COD field. The visual overload binds the
 * view, reset and load actions to their numeric event codes, and adds lookup rules that fill the
 * airline and customs-office names when their codes are verified.
 */
package un.asyman.iata.LogIataSummary.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.Data;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.asyman.iata.LogIataSummary.D_LogIataSummary;
import un.asyman.iata.LogIataSummary.client.rules.R_GetUsrAuthorizedCuos;
import un.asyman.iata.LogIataSummary.client.rules.R_LoadIatalogMessages;
import un.asyman.iata.LogIataSummary.client.rules.R_ResetAll;
import un.asyman.iata.LogIataSummary.client.rules.R_ViewFile;
import un.asyman.iata.LogIataSummary.client.rules.R_ViewManifest;
import un.asyman.iata.LogIataSummary.client.rules.R_ViewWaybill;
import un.kernel.core.rules.KR_HTConnectorFactory;

public class DC_LogIataSummary extends ClientDocument {
	public void initRules(D_LogIataSummary doc) {
		//activate authorized cuos rule
		doc.ds("MAN").ds("CUO").de("COD").addRule(new R_GetUsrAuthorizedCuos(doc), KernelEventConstants.DATA_VERIFY);
	}

	public void initRules(D_LogIataSummary doc, VD_LogIataSummary vd) {
		//view the waybill from the table
		doc.addRule(new R_ViewWaybill(doc, vd), 8036); 
		doc.addRule(new R_ViewManifest(doc, vd), 8034);
		doc.addRule(new R_ViewFile(doc, vd), 8038);
		doc.addRule(new R_ResetAll(doc, vd), 8033);
		doc.addRule(new R_LoadIatalogMessages(doc, vd), 8032);
		//AIRLINE
		Data[] airlineTargets = { doc.ds("CAR").de("NAM") };
		String[] airlineTargetNames = { "AIRLINE_NAM" };
		// Each lookup field name in airlineTargetNames sits at the same index as the document
		// field in airlineTargets that it fills.
		Rule airlineRule = KR_HTConnectorFactory.getHTConnectorRule(doc, "UN_AIR_CAR", 0, "AIRLINE_COD", airlineTargets,
				airlineTargetNames);
		doc.ds("CAR").de("COD").addRule(airlineRule, KernelEventConstants.DATA_VERIFY);

		//CUO
		Data[] cuoTargets = { doc.ds("MAN").ds("CUO").de("NAM") };
		String[] cuoTargetNames = { "CUO_NAM" };
		Rule cuoRule = KR_HTConnectorFactory.getHTConnectorRule(doc, "UN_CUO_TAB", 0, "CUO_COD", cuoTargets,
				cuoTargetNames);
		// The lookup is attached to the code field, so the name is refreshed when the code is
		// verified.
		doc.ds("MAN").ds("CUO").de("COD").addRule(cuoRule, KernelEventConstants.DATA_VERIFY);
	}
}
