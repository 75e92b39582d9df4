package un.asyman.amend.client;

/**
 * The form of the vehicle amendments, shown while its type is ticked.
 */
public class VF_AmendVehicle extends VF_Amend {

	private static final long serialVersionUID = 1L;

	public VF_AmendVehicle() {
		super("Amend Vehicle(s)", new VP_AmendVehicle());
	}
}
