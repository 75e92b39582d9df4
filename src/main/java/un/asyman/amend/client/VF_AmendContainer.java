package un.asyman.amend.client;

/**
 * The form of the container amendments, shown while its type is ticked.
 */
public class VF_AmendContainer extends VF_Amend {

	private static final long serialVersionUID = 1L;

	public VF_AmendContainer() {
		super("Amend Container(s)", new VP_AmendContainer());
	}
}
