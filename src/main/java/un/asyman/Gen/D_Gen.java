package un.asyman.Gen;

import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The manifest general segment: its keys (office, voyage, date), registration, carrier, shipping
 * company, tonnage and totals, the waybills of the stored manifest, its co-loaders, the scanned
 * document being entered and the user's properties.
 */
public class D_Gen extends Document {

	public D_Gen() {
		for (String path : new String[] { "INSTANCE_ID", "IDE.CUO.COD", "IDE.CUO.NAM", "IDE.VOY", "IDE.DAT",
				"GEN.REG.YEA", "GEN.REG.NBR", "GEN.CAR.COD", "GEN.CAR.NAM", "GEN.SHI.COD", "GEN.SHI.NAM",
				"GEN.TON.GRS.BRT", "GEN.TON.GRS.NET", "GEN.TOT.BOL", "GEN.TOT.CTN", "GEN.TOT.VEH", "GEN.TOT.PCK",
				"GEN.TOT.GRS", "TMP.CAR.COD", "TMP.CAR.NAM", "SCNTMP.REF", "SCNTMP.DAT", "USR.PRP.CRR",
				"USR.PRP.User companies" }) {
			add(path);
		}
		seg("COLOADERS", new KNumberedSubDataSet("CAR.COD", "CAR.NAM", "CAR.IND"));
		// The stored manifest's waybills, as R_Load_Bol loads them
		seg("BOL", new KNumberedSubDataSet("REF", "LIN", "PCK", "GRS", "CON"));
	}
}
