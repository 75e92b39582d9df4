/*
 * A Swing page for requesting that waybills be added: a header row shows office code and name,
 * voyage number, departure date and waybill reference, all bound to elements under TMP/ADD. Below
 * it, a table lists the document's ADD sub-dataset. initVisualControls places the components,
 * initFacets binds them and the table to document data, and initRules disables every header field
 * except the reference. The add button's facet is registered with event number 1141, the same
 * event actionPerformed fires. createSelectedWaybill and addMenuItem serve the table's mouse
 * handling by resolving the clicked row and deciding whether a menu item applies.
 */
package un.asyman.amend.client;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTextField;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.amend.D_Amend;
import un.asyman.amend.client.swing.MouseAdapterAmend;

public class VP_AddBol extends AWVisualTemplate implements ActionListener {
	// constants
	private static final long serialVersionUID = 1;
	// vertical spacing between border fields
	private static int VERTICAL_BORDER_SPACE = 20;
	// vertical spacing from upper from border title to first text field
	private static int PADDING = 20;
	/**
	 * Space below the table inside the titled border; the border height is 20 + 300 + 10 = 330.
	 */
	private static int BOTTOM_PADDING = 10;
	// instance variables
	// list of added bills
	private transient KTable bolList;
	// visual components
	/** the reference (number) of the bill. */
	private transient ElfField bolReference = elfFieldPool.getElfField();
	// properties
	// office
	/** the offices code. */
	private transient ElfField bolOfficeCode = elfFieldPool.getElfField();
	/** the offices name. */
	private transient ElfField bolOfficeName = elfFieldPool.getElfField();
	/** the bills voyage number. */
	private transient ElfField bolVoyage = elfFieldPool.getElfField();
	/** the date of departure of the bill. */
	private transient ElfField bolDeparturedate = elfFieldPool.getElfField();
	/**
	 * Its behaviour is bound in initFacets to event 1141.
	 */
	private transient ElfField addButton = elfFieldPool.getElfField();

    /**
     * Constructs a <code>VP_AddBol</code>.
     * 
     */
    public VP_AddBol() {
    	// Field initializers have already run here, so the pooled ElfFields exist before the
    	// layout and translation step uses them.
    	super("asyman", 920, 700);
    	initVisualControlsI18n();
    }

	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 905, 25, lng("Request to Add Waybills"));
		// Office information
		int bolTitledLocation = 40;
		// The header labels sit at y = 40 + 20 = 60 and their fields one row lower at y = 80.
		add(20, bolTitledLocation + PADDING, 160, 20, lng("Office code"));
		add(20, bolTitledLocation + PADDING + 20, 80, 20, bolOfficeCode, lng("Customs office code"));
		add(105, bolTitledLocation + PADDING + 20, 160, 20, bolOfficeName, lng("Customs office name"));
		add(300, bolTitledLocation + PADDING, 160, 20, lng("Voyage number"));
		add(300, bolTitledLocation + PADDING + 20, 160, 20, bolVoyage, lng("Voyage number"));
		add(480, bolTitledLocation + PADDING, 160, 20, lng("Date of departure"));
		add(480, bolTitledLocation + PADDING + 20, 140, 20, bolDeparturedate, lng("Date of departure"));
		add(630, bolTitledLocation + PADDING, 160, 20, lng("Bl.reference"));
		add(630, bolTitledLocation + PADDING + 20, 160, 20, bolReference, lng("Waybill reference"));
		add(810, bolTitledLocation + PADDING + 20, 25, 25, addButton, lng("Add"));

		int genTitledBorderLocation = 40;
		// The border starts at the same y (40) as the header row and spans 330 pixels, so it
		// encloses both the header fields and the table.
		addTitledBorder(10, genTitledBorderLocation, 895, PADDING + 300 + BOTTOM_PADDING, lng("Added waybills"));
		JScrollPane jp = new JScrollPane(getBolList());
		// Both the scroll pane and its viewport are made non-opaque so the page background shows
		// around and behind the table.
		jp.setOpaque(false);
		jp.getViewport().setOpaque(false);
		// The table starts at y = 40 + 20 + 80 = 140 and is 200 high, ending at 340, inside the
		// border that ends at 370.
		add(20, genTitledBorderLocation + PADDING + 80, 855, 200, jp);
	}

	public void initFacets() {
		// The cast requires the page's document to be a D_Amend; its htModel supplies the office
		// lookup for the code field.
		D_Amend doc = (D_Amend) super.getDocument();
		// offices code
		addFacetHistorize(bolOfficeCode, ds("TMP").ds("ADD").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		// offices name
		addFacetText(bolOfficeName, ds("TMP").ds("ADD").de("NAM"), "X35");
		// voyage Number
		addFacetText(bolVoyage, ds("TMP").ds("ADD").de("VOY"), "UX17");
		// date of departure
		addFacetDate(bolDeparturedate, ds("TMP").ds("ADD").de("DAT"), "Date");
		// Bl reference
		addFacetText(bolReference, ds("TMP").ds("ADD").de("REF"), "UX25");
		// add/request facets for the waybill table constructor TMP/ADD
		String[] columnNames = new String[] 
			{ lng("Office code"), lng("Office name"), lng("Voyage number"), lng("Date of departure"), lng("Reference"), null };
		// field names on the DataField
		String[] dataNames = new String[] { "COD", "NAM", "VOY", "DAT", "REF" };
		// One cell editor per entry of dataNames; columnNames has a sixth, null entry with no
		// matching editor or field.
		VisualFacet<?>[] facets = new VisualFacet[] { new VisualFacetJTextField(ds("ADD"), new JTextField()),
				new VisualFacetJTextField(ds("ADD"), new JTextField()),
				new VisualFacetJTextField(ds("ADD"), new JTextField()),
				new VisualFacetJTextField(ds("ADD"), new JTextField()),
				new VisualFacetJTextField(ds("ADD"), new JTextField()) };
		Map<Integer, String> dateFormats = new HashMap<Integer, String>();
		// Column index 3 maps to DAT, so only the departure date column is formatted as a date.
		dateFormats.put(3, "Date");
		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField("ADD", ds("ADD")),
				getBolList(), columnNames, dataNames, facets, false, false, dateFormats, null, null));
		// customize Table
		getBolList().customizeTable(new int[] { 100, 150, 100, 100, 120 }, null);
		// add button
		addFacetButton(addButton, "New", 1141);
	}

	/**
	 * initRules().
	 */
	public void initRules() {
		AbstractOperation op = getDocument().getStartedOperation();
		// The mouse adapter is attached only while an operation is started, so a page opened
		// without one gets no table mouse handling.
		if (op != null) {
        	// Add MouseAdapter
        	MouseAdapterAmend mouseAdapterAmend = new MouseAdapterAmend(this);
        	getBolList().addMouseListener(mouseAdapterAmend);
		}
		// Disabled fields that were populated by the search field
		bolOfficeCode.setEnabled(false);
		// These values come from the office lookup, so only the reference stays editable.
		bolOfficeName.setEnabled(false);
		bolVoyage.setEnabled(false);
		bolDeparturedate.setEnabled(false);
	}

	/**
	 * The table's own selection is checked first; if nothing is selected (-1), the row under the
	 * mouse point is used instead. The index is then bounds-checked against the ADD sub-dataset,
	 * so a click below the last row (rowAtPoint gives -1) or an index past the end returns null.
	 * Table row i is taken as entry i of ADD.
	 */
	public DataSet createSelectedWaybill(MouseEvent evt) {
		int selectedRow = getBolList().getSelectedRow();
		if (selectedRow == -1) {
			Point point = evt.getPoint();
			if (point != null) {
				selectedRow = getBolList().rowAtPoint(point);
			}
		}

		SubDataSet bols = (SubDataSet) super.getDocument().ds("ADD");
		DataSet selectedData = (selectedRow >= 0 && selectedRow < bols.getAll().sizePos()) ? (DataSet) bols.getAllAt(selectedRow) : null;
		return selectedData;
	}

	/**
	 * Getter.
	 * 
	 * @return KTable
	 */
	public KTable getBolList() {
		// The table is created lazily on first call and shared by layout, facets and rules, so
		// each of them works on the same instance.
		if (bolList == null)
			bolList = new KTable(getDefaultJLabelFont(), 20, false);
		return bolList;
	}

	/**
	 * Translates the given property.
	 */
	private static String lng(String property) {
		// Looks the key up in the un.asyman message bundle.
		return IntlObj.createMessage("un.asyman", property);
	}

	/**
	 * Returns true when exactly one row is selected. With several rows selected, it returns true
	 * only while no menu item has been added yet. For example, with 3 rows selected and 2 items
	 * present, it returns false. With no selection, it returns false.
	 */
	public boolean addMenuItem(MouseEvent e, JMenuItem menuItem, int currentNumberOfMenuItems) {
		boolean ok = false;
		int[] selectedCorrections = bolList.getSelectedRows();
		if ((selectedCorrections != null) && (selectedCorrections.length == 1)) {
			ok = true;
		} else {
			if ((selectedCorrections != null) && ((selectedCorrections.length > 1))) {
				ok = (currentNumberOfMenuItems == 0);
			}
		}
		return ok;
	}

	/* ============================= public methods ======================================= */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The source is compared by identity with the pooled add button.
		if (addButton == e.getSource())
			super.getDocument().fire(new KernelEvent(1141));
	}
}
