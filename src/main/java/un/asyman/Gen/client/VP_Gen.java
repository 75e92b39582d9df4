/*
 * Lays out the manifest's general segment page and binds its fields to a D_Gen document.
 * initVisualControls places labels and fields at fixed pixel positions in three bordered groups.
 * initFacets ties each field to its document path, with code fields backed by the document's
 * lookup tables. initRules disables the fields whose values are filled from elsewhere. The five
 * total fields come from the parallel TOTALS and TOTAL_NAMES arrays and the totals field array, so
 * a new total means extending all three together.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.Gen.D_Gen;

/**
 * The manifest's general segment: office, voyage and date (the keys), registration, carrier,
 * shipping company, tonnage and the declared totals.
 */
public class VP_Gen extends AWVisualTemplate {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are transient, so Java serialization skips them and they are not restored with the
	 * page.
	 */
	private transient ElfField cuoCode = elfFieldPool.getElfField();
	private transient ElfField cuoName = elfFieldPool.getElfField();
	private transient ElfField voyage = elfFieldPool.getElfField();
	private transient ElfField departureDate = elfFieldPool.getElfField();
	private transient ElfField regYear = elfFieldPool.getElfField();
	private transient ElfField regNumber = elfFieldPool.getElfField();
	private transient ElfField carrierCode = elfFieldPool.getElfField();
	private transient ElfField carrierName = elfFieldPool.getElfField();
	private transient ElfField companyCode = elfFieldPool.getElfField();
	private transient ElfField companyName = elfFieldPool.getElfField();
	private transient ElfField gross = elfFieldPool.getElfField();
	private transient ElfField net = elfFieldPool.getElfField();
	/**
	 * One field per entry of TOTALS, in the same index order; the loops in initVisualControls and
	 * initFacets pair them by index.
	 */
	private transient ElfField[] totals = { elfFieldPool.getElfField(), elfFieldPool.getElfField(),
			elfFieldPool.getElfField(), elfFieldPool.getElfField(), elfFieldPool.getElfField() };

	// Totals in the order of their fields under GEN.TOT
	private static final String[] TOTALS = { "BOL", "CTN", "VEH", "PCK", "GRS" };
	/**
	 * Parallel to TOTALS, giving each total's label key; the two arrays must keep the same length
	 * and order.
	 */
	private static final String[] TOTAL_NAMES = { "Waybills", "Containers", "Vehicles", "Packages", "Gross mass" };

	public VP_Gen() {
		// The page is 910 by 420 pixels, and the layout below fits within it.
		super("asyman", 910, 420);
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 900, 25, lng("Manifest general segment"));

		addTitledBorder(10, 40, 880, 90, lng("Identification"));
		add(20, 60, 250, 20, lng("Customs office"));
		add(20, 80, 80, 20, cuoCode, lng("Customs office code"));
		add(105, 80, 220, 20, cuoName, lng("Customs office name"));
		add(340, 60, 120, 20, lng("Voyage number"));
		add(340, 80, 120, 20, voyage, lng("Voyage number"));
		add(470, 60, 120, 20, lng("Date of departure"));
		add(470, 80, 120, 20, departureDate, lng("Date of departure"));
		add(610, 60, 200, 20, lng("Registration"));
		add(610, 80, 60, 20, regYear, lng("Registration year"));
		add(675, 80, 100, 20, regNumber, lng("Registration number"));

		addTitledBorder(10, 140, 880, 90, lng("Transport"));
		add(20, 160, 250, 20, lng("Carrier"));
		add(20, 180, 80, 20, carrierCode, lng("Carrier code"));
		add(105, 180, 300, 20, carrierName, lng("Carrier name"));
		add(420, 160, 250, 20, lng("Shipping company"));
		add(420, 180, 80, 20, companyCode, lng("Shipping company code"));
		add(505, 180, 300, 20, companyName, lng("Shipping company name"));

		addTitledBorder(10, 240, 880, 150, lng("Tonnage and totals"));
		add(20, 260, 120, 20, lng("Gross tonnage"));
		add(20, 280, 120, 20, gross, lng("Gross tonnage"));
		add(150, 260, 120, 20, lng("Net tonnage"));
		add(150, 280, 120, 20, net, lng("Net tonnage"));
		// Each total takes a 130-pixel column, label above field; for example, i = 3 (Packages)
		// sits at x = 20 + 390 = 410.
		for (int i = 0; i < TOTALS.length; i++) {
			add(20 + 130 * i, 320, 120, 20, lng(TOTAL_NAMES[i]));
			// The bundle key is built at run time, e.g. "Total gross mass", so the bundle needs
			// that exact key for each total.
			add(20 + 130 * i, 340, 120, 20, totals[i], lng("Total " + TOTAL_NAMES[i].toLowerCase()));
		}
	}

	@Override
	public void initFacets() {
		// The cast requires the page's document to be a D_Gen, because htModel is called on it
		// below.
		D_Gen doc = (D_Gen) getDocument();
		addFacetHistorize(cuoCode, ds("IDE").ds("CUO").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetText(cuoName, ds("IDE").ds("CUO").de("NAM"), "UX35");
		addFacetText(voyage, ds("IDE").de("VOY"), "UX17");
		addFacetDate(departureDate, ds("IDE").de("DAT"), "Date");
		addFacetNumeric(regYear, ds("GEN").ds("REG").de("YEA"), "INT");
		addFacetNumeric(regNumber, ds("GEN").ds("REG").de("NBR"), "INT");
		addFacetHistorize(carrierCode, ds("GEN").ds("CAR").de("COD"), doc.htModel("UN_CAR_TAB", 0), "CAR_CODNAM");
		addFacetText(carrierName, ds("GEN").ds("CAR").de("NAM"), "X35");
		addFacetHistorize(companyCode, ds("GEN").ds("SHI").de("COD"), doc.htModel("UN_CMP_TAB", 0), "CMP_CODNAM");
		addFacetText(companyName, ds("GEN").ds("SHI").de("NAM"), "X35");
		addFacetNumeric(gross, ds("GEN").ds("TON").ds("GRS").de("BRT"), "NETMASS");
		addFacetNumeric(net, ds("GEN").ds("TON").ds("GRS").de("NET"), "NETMASS");
		// Binds each totals field to GEN.TOT plus the same-index name, e.g. totals[4] to
		// GEN.TOT.GRS.
		for (int i = 0; i < TOTALS.length; i++) {
			addFacetNumeric(totals[i], ds("GEN").ds("TOT").de(TOTALS[i]), "INT");
		}
	}

	@Override
	public void initRules() {
		// Names come from the codes; the registration from the server.
		cuoName.setEnabled(false);
		// Disabled fields can still be filled through their document paths; only user input is
		// blocked.
		carrierName.setEnabled(false);
		companyName.setEnabled(false);
		regYear.setEnabled(false);
		regNumber.setEnabled(false);
	}

	/**
	 * Returns the un.asyman bundle's text for the given key.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
}
