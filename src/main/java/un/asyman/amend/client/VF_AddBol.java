package un.asyman.amend.client;

/**
 * The form of the waybills to add to the manifest, shown while its type is ticked.
 */
public class VF_AddBol extends VF_Amend {

	private static final long serialVersionUID = 1L;

	public VF_AddBol() {
		super("Add Waybill(s)", new VP_AddBol());
	}
}
