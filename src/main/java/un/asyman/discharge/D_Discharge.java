package un.asyman.discharge;

import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The multiple manual discharge: the manifest searched, the discharge type and its details, the
 * search filter and barcode, the waybills found (SEL) and those selected for discharge (TEMP).
 */
public class D_Discharge extends Document {

	public D_Discharge() {
		for (String path : new String[] { "IDE.CUO.COD", "IDE.CUO.NAM", "GEN.REG.YEA", "GEN.REG.NBR", "SEL_TYP", "TYP",
				"BAR", "FLT", "REF", "DES", "LOC.COD", "LOC.NAM", "CUO.COD", "CUO.NAM", "CAR.COD", "CAR.NAM" }) {
			add(path);
		}
		String[] row = { "IDE.REF", "BOL.PCK.NBR", "BOL.GRS", "BOL.CON.NAM", "INSTANCE_ID" };
		seg("SEL", new KNumberedSubDataSet(row));
		seg("TEMP", new KNumberedSubDataSet(row));
		// The details wait for a discharge type that needs them
		for (String detail : new String[] { "LOC", "CUO", "CAR" }) {
			ds(detail).setEnabled(false);
		}
	}
}
