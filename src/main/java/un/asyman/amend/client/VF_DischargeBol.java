package un.asyman.amend.client;

/**
 * The form of the waybills to discharge, shown while its type is ticked.
 */
public class VF_DischargeBol extends VF_Amend {

	private static final long serialVersionUID = 1L;

	public VF_DischargeBol() {
		super("Discharge Waybill(s)", new VP_DischargeBol());
	}
}
