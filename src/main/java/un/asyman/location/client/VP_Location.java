/*
 * The widgets come from the pool as fields are initialised, and the constructor lays them out
 * itself by calling initVisualControls. initFacets binds each widget to its document path and both
 * tables to SEL and TEMP. The two arrow buttons fire events 1032 and 1031 on the document, which
 * DC_Location maps to the select and unselect rules. Those rules find the selected rows through
 * getSourceTable() and getSelectedTable().
 */
package un.asyman.location.client;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.location.C_Location;

/**
 * The manifest to search, the location to assign and the barcode field, above the manifest's
 * waybills (SEL, left) and the selected ones (TEMP, right), with the arrows moving rows between them.
 */
public class VP_Location extends AWVisualTemplate implements C_Location {

	private static final long serialVersionUID = 1L;

	/**
	 * The office and location codes are combo boxes, which initFacets fills from their reference
	 * tables.
	 */
	private transient ElfField cuoCod = elfFieldPool.getKComboBox();
	private transient ElfField cuoNam = elfFieldPool.getElfField();
	private transient ElfField regYear = elfFieldPool.getElfField();
	private transient ElfField regNumber = elfFieldPool.getElfField();
	private transient ElfField locCod = elfFieldPool.getKComboBox();
	private transient ElfField locNam = elfFieldPool.getElfField();
	private transient ElfField bar = elfFieldPool.getElfField();
	/**
	 * The tables are created directly rather than pooled, and are final, so both getters return a
	 * table from construction on.
	 */
	private final KTable sourceTable = new KTable(getDefaultJLabelFont(), 20, false);
	private final KTable selectedTable = new KTable(getDefaultJLabelFont(), 20, false);

	public VP_Location() {
		super(1000, 470);
		initVisualControls();
	}

	@Override
	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 990, 25, lng("Manifest - Waybill location"));
		add(20, 40, 150, 20, lng("Office"));
		// The widgets sit in rows at y 40, 70 and 100. Each field starts at x 170, to the right of
		// its label at x 20.
		add(170, 40, 100, 20, cuoCod, lng("Customs office code"));
		add(280, 40, 220, 20, cuoNam, lng("Customs office name"));
		add(20, 70, 150, 20, lng("Registration year"));
		add(170, 70, 100, 20, regYear, lng("Registration year"));
		add(20, 100, 150, 20, lng("Registration number"));
		add(170, 100, 100, 20, regNumber, lng("Registration number"));
		add(510, 40, 170, 20, lng("Location"));
		add(680, 40, 100, 20, locCod, lng("Location code"));
		add(790, 40, 200, 20, locNam, lng("Location name"));
		add(510, 70, 170, 20, lng("Select by B/L reference"));
		add(680, 70, 200, 20, bar, lng("Barcode"));
		add(20, 130, 300, 20, lng("List of waybills"));
		add(530, 130, 300, 20, lng("Selected waybills"));
		// The left table spans x 10 to 460 and the right one starts at 525. The arrows at x 470,
		// 45 wide, sit in the gap between them.
		add(10, 150, 450, 310, new JScrollPane(sourceTable));
		add(470, 250, 45, 25, button(">", 1032), lng("Add"));
		add(470, 300, 45, 25, button("<", 1031), lng("Remove"));
		add(525, 150, 465, 310, new JScrollPane(selectedTable));
	}

	/** An arrow firing the code on the document, with the document as the event's data. */
	private JButton button(String arrow, int code) {
		JButton button = new JButton(arrow);
		// Each click fires a new KernelEvent with the captured code on the document, so whatever
		// rule the document has registered for that code runs.
		button.addActionListener(e -> getDocument().fire(new KernelEvent(getDocument(), code)));
		return button;
	}

	@Override
	public void initFacets() {
		// The office code combo is filled from the "UN_CUO_TAB" reference table model. The
		// location code at 824 uses "UN_LOC_TAB" in the same way.
		addFacetHistorize(cuoCod, ds("IDE").ds("CUO").de("COD"), getDocument().htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetText(cuoNam, ds("IDE").ds("CUO").de("NAM"), "UX50");
		addFacetText(regYear, ds("GEN").ds("REG").de("YEA"), "N4");
		addFacetText(regNumber, ds("GEN").ds("REG").de("NBR"), "N17");
		addFacetHistorize(locCod, ds("LOC").de("COD"), getDocument().htModel("UN_LOC_TAB", 0), "LOC_CODNAM");
		addFacetText(locNam, ds("LOC").de("NAM"), "X35");
		addFacetText(bar, de("BAR"), "AN17");
		// Both lists use the same four-column layout through addTableFacet.
		addTableFacet(sourceTable, "SEL");
		addTableFacet(selectedTable, "TEMP");
	}

	/** Columns in the order R_SelectBL and R_UnselectBL read them: reference, line, packages, gross mass. */
	private void addTableFacet(KTable table, String list) {
		// Paired by index with the four data paths. INSTANCE_ID is kept in each row but has no
		// column.
		String[] columnNames = { lng("B/L reference"), lng("Line"), lng("No. of packages"), lng("Gross weight") };
		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField(list, ds(list)), table, columnNames,
				new String[] { "IDE.REF", "BOL.LIN", "BOL.PCK.NBR", "BOL.GRS" }));
	}

	/** Name fields are for display only. */
	@Override
	public void initRules() {
		cuoNam.setEnabled(false);
		locNam.setEnabled(false);
	}

	/**
	 * Returned as plain JTable, so the selection rules read the selected rows through the Swing
	 * API.
	 */
	public JTable getSourceTable() {
		return sourceTable;
	}

	public JTable getSelectedTable() {
		return selectedTable;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
