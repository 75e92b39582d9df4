/*
 * Shows the document's BOL list in a scrolling table. initVisualControls puts the table, created
 * lazily by getBolTable, into the page. initFacets binds the table to the BOL list, matching each
 * header to its column field by index, and sets the column widths.
 */
package un.asyman.Gen.client;

import javax.swing.JScrollPane;

import so.i18n.IntlObj;
import so.kernel.core.DataField;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;

/**
 * The waybills of the stored manifest matching the document's office, voyage and date. R_Load_Bol
 * fills the BOL list; the page only shows it.
 */
public class VP_GenBol extends AWVisualTemplate {

	private static final long serialVersionUID = 1L;

	private transient KTable bolTable;

	public VP_GenBol() {
		super("asyman", 910, 320);
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 900, 25, lng("Waybills"));
		addTitledBorder(10, 40, 880, 260, lng("Waybills of the manifest"));
		add(20, 65, 860, 220, new JScrollPane(getBolTable()));
	}

	@Override
	public void initFacets() {
		String[] columnNames = { lng("Reference"), lng("Line"), lng("Packages"), lng("Gross mass"), lng("Consignee") };
		String[] dataNames = { "REF", "LIN", "PCK", "GRS", "CON" };
		// columnNames and dataNames are matched by index, so both must stay the same length and
		// order.
		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField("BOL", ds("BOL")), getBolTable(), columnNames, dataNames));
		// The five widths follow the column order: Reference, Line, Packages, Gross mass and
		// Consignee.
		getBolTable().customizeTable(new int[] { 150, 60, 100, 120, 400 }, null);
	}

	/**
	 * Creates the table on first use, so both initVisualControls and initFacets get the same
	 * instance whichever runs first.
	 */
	public KTable getBolTable() {
		if (bolTable == null) {
			bolTable = new KTable(getDefaultJLabelFont(), 20, false);
		}
		return bolTable;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
}
