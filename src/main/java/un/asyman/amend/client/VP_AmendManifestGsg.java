package un.asyman.amend.client;

/**
 * Amends the manifest's general segment (voyage, date, carrier, tonnage), which only the
 * manifest's own shipping agent may ask for.
 */
public class VP_AmendManifestGsg extends VP_Amend {

	private static final long serialVersionUID = 1L;

	public VP_AmendManifestGsg() {
		super("Amend Manifest", "GSG", 2, 1144, 1145, null, 0, new String[] { "Voyage number", "GEN.IDE.VOY" },
				new String[] { "Date of departure", "GEN.IDE.DAT" });
	}
}
