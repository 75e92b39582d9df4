package un.asyman.amend.client;

/**
 * The form of the waybill amendments, shown while its type is ticked.
 */
public class VF_AmendWaybill extends VF_Amend {

	private static final long serialVersionUID = 1L;

	public VF_AmendWaybill() {
		super("Amend Waybill(s)", new VP_AmendWaybill());
	}
}
