package un.asyman.discharge.client.rules;

import un.asyman.discharge.client.VD_Discharge;

/**
 * Moves the waybills selected in the table of those selected for discharge (TEMP) back to the end
 * of those found (SEL); with none selected the user is told so.
 */
public class R_UnselectBL extends R_SelectBL {

	public R_UnselectBL(VD_Discharge vd) {
		super(vd, true);
	}
}
