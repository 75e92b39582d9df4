package un.asyman.amend.client;

/**
 * The form of the amendments of the manifest's general segment, shown while its type is ticked.
 */
public class VF_AmendManifestGsg extends VF_Amend {

	private static final long serialVersionUID = 1L;

	public VF_AmendManifestGsg() {
		super("Amend Manifest", new VP_AmendManifestGsg());
	}
}
