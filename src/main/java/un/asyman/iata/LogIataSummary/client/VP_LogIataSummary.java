/*
 * Parallel arrays drive the page. CRITERIA, LABELS and PLACES describe each criterion widget, and
 * BUTTONS, CODES and BUTTON_PLACES describe each button, all matched by index. The constructor
 * takes the widgets from the pool, initVisualControls lays them out, initFacets binds them to the
 * document's fields and events, and initRules disables the name fields. The message table is
 * shared by the layout, the facet binding and the row actions through getMessageTable().
 */
package un.asyman.iata.LogIataSummary.client;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.iata.LogIataSummary.D_LogIataSummary;

/**
 * The search criteria of the IATA messages with the search (8032) and reset (8033) buttons, the
 * messages found, and the actions on the selected one: view its waybill (8036), its manifest (8034)
 * or its file (8038).
 */
public class VP_LogIataSummary extends AWVisualTemplate {

	private static final long serialVersionUID = 1L;

	// Criteria widgets in the order of D_LogIataSummary.CRITERIA
	private transient ElfField[] criteria = new ElfField[D_LogIataSummary.CRITERIA.length];
	/**
	 * Must keep the index order of D_LogIataSummary.CRITERIA and PLACES. initFacets also chooses
	 * each facet's kind from this label text, so renaming a label can change its widget.
	 */
	private static final String[] LABELS = { "Airline code", "Airline name", "Customs office code",
			"Customs office name", "Message type", "Manifest reference", "Waybill reference", "From date", "To date" };
	/**
	 * Each entry is the field's x, y and width; its label is drawn 20 pixels higher. For example,
	 * {20, 80, 100} puts the label at y 60 and the field at y 80, both 100 wide.
	 */
	private static final int[][] PLACES = { { 20, 80, 100 }, { 130, 80, 230 }, { 380, 80, 150 }, { 540, 80, 180 },
			{ 20, 130, 100 }, { 130, 130, 140 }, { 280, 130, 130 }, { 420, 130, 100 }, { 530, 130, 100 } };

	// Buttons: label and the event each fires
	private static final String[] BUTTONS = { "Search", "Reset", "View waybill", "View manifest", "View file" };
	/**
	 * CODES[i] is the event fired by the button labelled BUTTONS[i].
	 */
	private static final int[] CODES = { 8032, 8033, 8036, 8034, 8038 };
	/**
	 * The x, y of each button; every button is 150 wide and 25 high.
	 */
	private static final int[][] BUTTON_PLACES = { { 730, 80 }, { 730, 125 }, { 20, 400 }, { 180, 400 }, { 340, 400 } };
	private transient ElfField[] buttons = new ElfField[BUTTONS.length];

	private transient KTable messageTable;

	public VP_LogIataSummary() {
		super("asyman", 910, 440);
		for (int i = 0; i < criteria.length; i++) {
			// Both arrays are filled here, before initVisualControlsI18n at the end of the
			// constructor, because the layout adds these exact widgets.
			criteria[i] = elfFieldPool.getElfField();
		}
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = elfFieldPool.getElfField();
		}
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 900, 25, lng("IATA Messages Followup"));
		addTitledBorder(10, 40, 880, 130, lng("Search criteria"));
		for (int i = 0; i < criteria.length; i++) {
			int[] p = PLACES[i];
			// The label is a separate component, 20 pixels above its field, with the same x and
			// width.
			add(p[0], p[1] - 20, p[2], 20, lng(LABELS[i]));
			add(p[0], p[1], p[2], 20, criteria[i], lng(LABELS[i]));
		}
		for (int i = 0; i < buttons.length; i++) {
			add(BUTTON_PLACES[i][0], BUTTON_PLACES[i][1], 150, 25, buttons[i], lng(BUTTONS[i]));
		}
		addTitledBorder(10, 180, 880, 255, lng("Messages found"));
		add(20, 200, 860, 190, new JScrollPane(getMessageTable()));
	}

	@Override
	public void initFacets() {
		D_LogIataSummary doc = (D_LogIataSummary) getDocument();
		for (int i = 0; i < criteria.length; i++) {
			DataField field = doc.add(D_LogIataSummary.CRITERIA[i]);
			// The facet kind is picked from the label. "Message type" gets a choice whose first
			// entry is blank, so no type can be chosen. The labels ending in "date" ("From date",
			// "To date") get date facets, and the rest get X35 text.
			if (LABELS[i].equals("Message type")) {
				addFacetChoice(criteria[i], field, new String[] { "", "FFM", "FHL", "FSU", "FWB" });
			} else if (LABELS[i].endsWith("date")) {
				addFacetDate(criteria[i], field, "Date");
			} else {
				addFacetText(criteria[i], field, "X35");
			}
		}
		for (int i = 0; i < buttons.length; i++) {
			addFacetButton(buttons[i], lng(BUTTONS[i]), CODES[i]);
		}
		String[] columnNames = { lng("Message type"), lng("Manifest"), lng("Waybill"), lng("Date"), lng("Status") };
		// Paired by index with columnNames. ID is left out, so the key stays in each row without a
		// column, and R_ViewSelected reads it from there.
		String[] dataNames = { "TYP", "MAN", "BOL", "DAT", "STA" };
		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField("MSG", ds("MSG")), getMessageTable(), columnNames, dataNames));
		// Five widths, one per column, in the column order above.
		getMessageTable().customizeTable(new int[] { 120, 150, 150, 120, 200 }, null);
	}

	@Override
	public void initRules() {
		// The names come from the reference tables
		criteria[1].setEnabled(false);
		criteria[3].setEnabled(false);
	}

	public KTable getMessageTable() {
		// Created on first use, because both initVisualControls and initFacets ask for it. Both
		// then get the same table.
		if (messageTable == null) {
			messageTable = new KTable(getDefaultJLabelFont(), 20, false);
			// Single selection makes getSelectedRow() name the one message that the row actions
			// use.
			messageTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return messageTable;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
