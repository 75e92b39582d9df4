package un.asyman.amend;

/**
 * The amendments a request may ask for. Each action has a type (1 waybill, 2 manifest, 3 vehicle,
 * 4 container), an id unique among all actions, and a plain English name, the key of its
 * translation.
 */
public interface C_Amend {

	enum ACTION {
		BOL_PACKAGES(1, 101, "Number of packages"), BOL_WEIGHT(1, 102, "Gross mass"),
		BOL_CONSIGNEE(1, 103, "Consignee"), BOL_GOODS(1, 104, "Goods description"),
		GSG_VOYAGE(2, 201, "Voyage number"), GSG_DATE(2, 202, "Date of departure"), GSG_CARRIER(2, 203, "Carrier"),
		GSG_GROSS(2, 204, "Gross tonnage"), GSG_NET(2, 205, "Net tonnage"),
		VEH_CHASSIS(3, 301, "Chassis number"), VEH_ENGINE(3, 302, "Engine number"), VEH_MODEL(3, 303, "Model"),
		VEH_BRAND(3, 304, "Brand"), VEH_YEAR(3, 305, "Year of manufacture"),
		CTN_TYPE(4, 401, "Type of container"), CTN_FUL(4, 402, "Empty/Full indicator"),
		CTN_REFERENCE(4, 403, "Container reference"), CTN_SEAL(4, 404, "Seal number"),
		CTN_MAX_TEMP(4, 405, "Maximum temperature"), CTN_MIN_TEMP(4, 406, "Minimum temperature"),
		CTN_HUMIDITY(4, 407, "Humidity"), CTN_EMPTY_WEIGHT(4, 408, "Empty weight");

		private final int type;
		private final int id;
		private final String name;

		ACTION(int type, int id, String name) {
			this.type = type;
			this.id = id;
			this.name = name;
		}

		public boolean isType(int type) {
			return this.type == type;
		}

		/** Every action listed here is one a trader may ask for. */
		public boolean isForClient() {
			return true;
		}

		public String getName() {
			return name;
		}

		public int getActionID() {
			return id;
		}

		/** The action with the id, or null. */
		public static ACTION of(int id) {
			for (ACTION a : values())
				if (a.id == id)
					return a;
			return null;
		}
	}
}
