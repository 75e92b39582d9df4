package un.asyman.Gen;

/**
 * The manifest's document-to-XML specification (import and export): the root element and the
 * manifest's field paths, each written as an element, then the co-loader list, one element per row
 * holding the row's field paths.
 */
public class X_Gen {

	public static String[][] getDocumentToXMLSpec() {
		return new String[][] {
				{ "MANIFEST", "IDE.CUO.COD", "IDE.CUO.NAM", "IDE.VOY", "IDE.DAT", "GEN.REG.YEA", "GEN.REG.NBR",
						"GEN.CAR.COD", "GEN.CAR.NAM", "GEN.SHI.COD", "GEN.SHI.NAM", "GEN.TON.GRS.BRT",
						"GEN.TON.GRS.NET", "GEN.TOT.BOL", "GEN.TOT.CTN", "GEN.TOT.VEH", "GEN.TOT.PCK", "GEN.TOT.GRS" },
				{ "COLOADERS", "CAR.COD", "CAR.NAM", "CAR.IND" } };
	}
}
