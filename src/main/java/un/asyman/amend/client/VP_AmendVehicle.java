package un.asyman.amend.client;

/**
 * Amends vehicles: the chassis and the waybill reference load the vehicle with its brand and year.
 */
public class VP_AmendVehicle extends VP_Amend {

	private static final long serialVersionUID = 1L;

	public VP_AmendVehicle() {
		super("Amend Vehicle(s)", "VEH", 3, 1142, 1143, "Vehicle", 2, new String[] { "Chassis number", "GEN.VEH.VEH_REF" },
				new String[] { "Waybill reference", "GEN.VEH.BOL_REF" }, new String[] { "Brand", "TMP.VEH.BRD.COD" },
				new String[] { "Year of manufacture", "TMP.VEH.YER" });
	}
}
