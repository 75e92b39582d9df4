package un.asyman.amend.client;

import un.asyman.amend.C_Amend;

/**
 * Amends waybills: a reference loads the waybill, its packages and gross mass, and the amendments
 * the server allows for it, the only ones offered.
 */
public class VP_AmendWaybill extends VP_Amend {

	private static final long serialVersionUID = 1L;

	public VP_AmendWaybill() {
		super("Amend Waybill(s)", "BOL", 1, 1130, 1131, "Waybill", 1, new String[] { "Waybill reference", "TMP.BOL.REF" },
				new String[] { "Number of packages", "TMP.BOL.PCK" }, new String[] { "Gross mass", "TMP.BOL.WGT" });
	}

	/** Offers the actions allowed for the waybill loaded, then shows the fields of the one chosen. */
	public void updateFields(C_Amend.ACTION[] allowed) {
		offer(allowed);
		updateActionFields();
	}
}
