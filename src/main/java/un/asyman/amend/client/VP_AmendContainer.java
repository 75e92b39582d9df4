/*
 * A Swing page for amending containers. The user sees a container's reference, type and empty/full
 * indicator, picks an amendment action, sees the current value and enters a new one, then adds the
 * amendment to a table backed by the CTN sub-dataset. updateActionFields is the hub. It reads the
 * chosen action from TMP/CTN/ACT and clears the old and new values. It then shows one of three
 * stacked new-value editors, sets that editor's input format, and fills the current value from a
 * map stored in TMP/CTN/CTN. The add button fires event 1128, and the table's action column shows
 * translated action names through the modify callback.
 */
package un.asyman.amend.client;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.FinderInfo;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.client.facets.DecimalDocument;
import so.kernel.core.client.facets.TextDocument;
import so.kernel.core.client.facets.VisualFacetJButton;
import so.kernel.core.client.facets.VisualFacetJComboBox;
import so.kernel.core.client.facets.VisualFacetJTextField;
import so.swing.KButton;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.RendererModifier;
import un.adtcommons.client.swing.TextTableCellRenderer;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.amend.AmendUtil;
import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;
import un.asyman.client.TableMouseAdapter;
import un.kernel.client.FormatDictionary;

public class VP_AmendContainer extends AWVisualTemplate implements RendererModifier, ActionListener {

	// constants
	private static final long serialVersionUID = 1L;
	// vertical spacing between border fields
	private static int VERTICAL_BORDER_SPACE = 20;
	// vertical spacing from upper from border title to first text field
	private static int PADDING = 20;
	/**
	 * Every titled border here is PADDING + 40 + BOTTOM_PADDING = 70 high, except the amendments
	 * border, which uses 250 in place of 40.
	 */
	private static int BOTTOM_PADDING = 10;
	// mutable variables
	private transient JTextField containerReference = new JTextField();
	/**
	 * Combo-box pool fields, but they are bound as text facets and disabled in initRules, so they
	 * only display values.
	 */
	private transient ElfField ctnType = elfFieldPool.getKComboBox();
	private transient ElfField ctnIndicator = elfFieldPool.getKComboBox();
	private transient JComboBox<?> amendOptions = new JComboBox<>();
	/**
	 * This page is the button's listener, so presses reach actionPerformed.
	 */
	private transient KButton addAmendButton = new KButton("New", this);
	private transient KTable actionTable;
	private transient JTextField ctnCurrentValue = new JTextField();
	private transient JTextField ctnNewValue = new JTextField();
	/**
	 * Lookup editors that share the new-value field's position; updateActionFields shows at most
	 * one of them, or the plain text field, at a time.
	 */
	private transient ElfField dummyCtnType = elfFieldPool.getElfField();
	private transient ElfField dummyfulIndicator = elfFieldPool.getElfField();

	/**
	 * Constructor.
	 */
	public VP_AmendContainer() {
		super("asyman", 920, 700);
		super.setMixedMode(true);
		initVisualControlsI18n();
	}

	public void initVisualPage() {
		super.initVisualPage();
	}

	public void setSize(int width, int height) {
		super.setSize(width, height);
	}

	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 905, 25, lng("Amend Container(s)"));
		// reference group
		int ctnTitledLocation = 55;
		addTitledBorder(10, ctnTitledLocation, 895, PADDING + 40 + BOTTOM_PADDING, lng("Container reference"));
		add(20, ctnTitledLocation + PADDING, 160, 20, lng("Container reference"));
		add(20, ctnTitledLocation + PADDING + 20, 160, 20, containerReference, lng("Container reference"));
		// information group
		int ctnInfoLocator = ctnTitledLocation + PADDING + 40 + BOTTOM_PADDING + VERTICAL_BORDER_SPACE;
		addTitledBorder(10, ctnInfoLocator, 895, PADDING + 40 + BOTTOM_PADDING, lng("Container information"));
		add(20, ctnInfoLocator + PADDING, 160, 20, lng("Type of Container"));
		add(20, ctnInfoLocator + PADDING + 20, 100, 20, ctnType, lng("Type of Container"));
		add(200, ctnInfoLocator + PADDING, 160, 20, lng("Empty/Full"));
		add(200, ctnInfoLocator + PADDING + 20, 100, 20, ctnIndicator, lng("Empty/Full indicator"));
		// subdocument group
		int ctnAmendLocator = ctnInfoLocator + PADDING + 40 + BOTTOM_PADDING + VERTICAL_BORDER_SPACE;
		addTitledBorder(10, ctnAmendLocator, 895, PADDING + 250 + BOTTOM_PADDING, lng("Container amendments"));
		add(20, ctnAmendLocator + PADDING, 150, 20, lng("Options"));
		add(20, ctnAmendLocator + PADDING + 20, 150, 25, amendOptions, lng("Amend options"));
		add(300, ctnAmendLocator + PADDING, 200, 20, lng("Current value"));
		add(300, ctnAmendLocator + PADDING + 20, 200, 20, ctnCurrentValue, lng("Current value"));
		add(510, ctnAmendLocator + PADDING, 200, 20, lng("New value"));
		add(510, ctnAmendLocator + PADDING + 20, 200, 20, ctnNewValue, lng("New value"));
		// All three new-value editors share the bounds (510, 275); only visibility decides which
		// one the user sees.
		add(510, ctnAmendLocator + PADDING + 20, 200, 20, dummyCtnType, lng("New value"));
		add(510, ctnAmendLocator + PADDING + 20, 200, 20, dummyfulIndicator, lng("New value"));
		add(720, ctnAmendLocator + PADDING + 20, 25, 25, addAmendButton, lng("Add"));
		// The table starts at y = 235 + 20 + 50 = 305, below the option row.
		add(20, ctnAmendLocator + PADDING + 50, 850, 200, new JScrollPane(getActionTable()));
	}

	public void initFacets() {
		D_Amend doc = (D_Amend) super.getDocument();
		// reference
		addFacetText(containerReference, ds("TMP").ds("CTN").de("REF"), "UX17");
		// Information
		addFacetText(ctnType, ds("TMP").ds("CTN").de("TYP"), "X5");
		addFacetText(ctnIndicator, ds("TMP").ds("CTN").de("IND"), "UX5");
		// amend
		ArrayList<Object> actions = new ArrayList<>();
		ArrayList<String> text = new ArrayList<>();
		// The first combo entry is null with empty text, so no action can be chosen;
		// updateActionFields then shows the plain text field.
		actions.add(null);
		text.add("");
		// container actions offered to the client
		for (C_Amend.ACTION act : C_Amend.ACTION.values()) {
			// Only type-4 actions flagged for the client are offered; the same 4 is the first part
			// of the ActionKey used to read current values.
			if (act.isType(4) && act.isForClient()) {
				actions.add(act);
				text.add(lng(act.getName()));
			}
		}
		addVisualFacet(new VisualFacetJComboBox(ds("TMP").ds("CTN").de("ACT"), amendOptions,
				actions, text), false);
		addVisualFacet(new VisualFacetJTextField(ds("TMP").ds("CTN").ds("VAL")
				.ds("TMP").de("OLD"), ctnCurrentValue), false);
		addVisualFacet(new VisualFacetJTextField(ds("TMP").ds("CTN").ds("VAL")
				.ds("TMP").de("NEW"), ctnNewValue), false);
		addFacetHistorize(dummyCtnType, ds("TMP").ds("CTN").ds("DUMMY").de("TYP"),
				doc.htModel("UN_CTN_TAB", 0), "CTN_CODNAM");
		addFacetHistorize(dummyfulIndicator, ds("TMP").ds("CTN").ds("DUMMY").de("IND"),
				doc.htModel("UN_IND_TAB", 0), "IND_CODNAM");
		// add button
		addVisualFacet(new VisualFacetJButton(new DataField(), addAmendButton), false);
		String[] columnNames = new String[] { lng("Container"), lng("Current value"), lng("New value"), lng("Amend") };
		// Paths are relative to each CTN row: REF sits directly on the row, while OLD, NEW and ACT
		// sit under its VAL sub-dataset.
		String[] dataNames = new String[] { 
				"REF", 
				FinderInfo.ds("VAL").de("OLD"),
				FinderInfo.ds("VAL").de("NEW"), 
				FinderInfo.ds("VAL").de("ACT") };

		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField("CTN", ds("CTN")),
				getActionTable(), columnNames, dataNames, null, false, false, null), false);
		int[] width = new int[] { 160, 200, 200, 200 };
		getActionTable().customizeTable(width, null);
		// The action column uses a renderer that calls back into modify on this page, which swaps
		// the stored id for a readable name.
		getActionTable().getColumnModel().getColumn(3).setCellRenderer(new TextTableCellRenderer(this, "UX100"));
	}

	/** modifies the renderer - add amend name */
	public void modify(Component component, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The row's VAL/ACT id is matched against every ACTION by linear scan. If no action
		// matches, or the component is not a TextTableCellRenderer, the rendered text is left as
		// it was.
		String text = null;
		DataSet actionDataSet = getRowDataSet(row);
		int actionId = actionDataSet.ds("VAL").de("ACT").getInt();
		for (C_Amend.ACTION a : C_Amend.ACTION.values()) {
			if (a.getActionID() == actionId) {
				text = lng(a.getName());
				break;
			}
		}
		if (text != null && TextTableCellRenderer.class.isInstance(component)) {
			TextTableCellRenderer t = (TextTableCellRenderer) component;
			t.setText(text);
		}
	}

	/**
	 * Table rows count from 0, while KNumberedSubDataSet entries are read from 1, so row 0 maps to
	 * getDocument(1).
	 */
	public DataSet getRowDataSet(int row) {
		KNumberedSubDataSet ctns = (KNumberedSubDataSet) super.getDocument().ds("CTN");
		return ctns.getDocument(row + 1);
	}

	public void initRules() {
		// disable mutable fields that were populated by query
		ctnCurrentValue.setEnabled(false);
		ctnIndicator.setEnabled(false);
		ctnType.setEnabled(false);
		// The OLD element is disabled as well as its text field, so the current value stays
		// read-only at the data level too.
		ds("TMP").ds("CTN").ds("VAL").ds("TMP").de("OLD").setEnabled(false);
		// Called here so the initial editor visibility and formats match whatever action is
		// already stored.
		updateActionFields();
		Document doc = getDocument();
		AbstractOperation op = doc.getStartedOperation();
		// The table click listener, given event number 1129, is attached only during an operation
		// named "New".
		if (op != null && "New".equals(op.getName())) {
			// add table listener
			getActionTable().addMouseListener(new TableMouseAdapter(getActionTable(), doc, Integer.valueOf(1129)));
		}
	}

	public KTable getActionTable() {
		if (actionTable == null) {
			actionTable = new KTable(getDefaultJLabelFont(), 20, false);
		}
		return actionTable;
	}

	public void updateActionFields() {
		Document doc = super.getDocument();
		// Null when the blank first option is selected.
		C_Amend.ACTION action = (C_Amend.ACTION) doc.ds("TMP").ds("CTN").de("ACT").getContent();
		// reset values
		ds("TMP").ds("CTN").ds("VAL").ds("TMP").de("OLD").tryToSetContent(null);
		ds("TMP").ds("CTN").ds("VAL").ds("TMP").de("NEW").tryToSetContent(null);
		// empty fields
		ds("TMP").ds("CTN").ds("DUMMY").de("TYP").tryToSetContent(null);
		ds("TMP").ds("CTN").ds("DUMMY").de("IND").tryToSetContent(null);
		// show/hide ACTION dependent fields
		// position 0 = container type
		// position 1 = empty/full indicator
		// position 2 = new value text field
		boolean[] visible = { false, false, false };
		// CTN_TYPE selects the type lookup and CTN_FUL the indicator lookup. Any other action,
		// including null, uses the text field.
		if (C_Amend.ACTION.CTN_TYPE.equals(action)) {
			visible[0] = true;
		} else if (C_Amend.ACTION.CTN_FUL.equals(action)) {
			visible[1] = true; 
		} else {
			visible[2] = true;
			// set the input format of the new value
			if (C_Amend.ACTION.CTN_REFERENCE.equals(action)) {
				// The text field's input document is set per action. Actions not listed keep the
				// document already installed on the field.
				ctnNewValue.setDocument(new TextDocument(FormatDictionary.getInstance().getTextFormat("UX17")));
			} else if (C_Amend.ACTION.CTN_SEAL.equals(action)) {
				ctnNewValue.setDocument(new TextDocument(FormatDictionary.getInstance().getTextFormat("UX10")));
			} else if (C_Amend.ACTION.CTN_MAX_TEMP.equals(action)) {
				ctnNewValue.setDocument(new DecimalDocument(FormatDictionary.getInstance().getNumericFormat("INT")));
			} else if (C_Amend.ACTION.CTN_MIN_TEMP.equals(action)) {
				ctnNewValue.setDocument(new DecimalDocument(FormatDictionary.getInstance().getNumericFormat("INT")));
			} else if (C_Amend.ACTION.CTN_HUMIDITY.equals(action)) {
				ctnNewValue.setDocument(new DecimalDocument(FormatDictionary.getInstance().getNumericFormat("INT")));
			} else if (C_Amend.ACTION.CTN_EMPTY_WEIGHT.equals(action)) {
				ctnNewValue.setDocument(new DecimalDocument(FormatDictionary.getInstance().getNumericFormat("NETMASS")));
			}
		}
		// Each data element is enabled together with its visible editor, so the elements behind
		// hidden editors are disabled.
		dummyCtnType.setVisible(visible[0]);
		dummyfulIndicator.setVisible(visible[1]);
		ctnNewValue.setVisible(visible[2]);
		ds("TMP").ds("CTN").ds("DUMMY").de("TYP").setEnabled(visible[0]);
		ds("TMP").ds("CTN").ds("DUMMY").de("IND").setEnabled(visible[1]);
		ds("TMP").ds("CTN").ds("VAL").ds("TMP").de("NEW").setEnabled(visible[2]);
		// populate current value
		if (action != null) {
			@SuppressWarnings("unchecked")
			HashMap<AmendUtil.ActionKey, Object> ctnValues = (HashMap<AmendUtil.ActionKey, Object>) ds("TMP")
					.ds("CTN").de("CTN").getContent();
			// The map is keyed by ActionKey(4, 0, actionID). For example, picking CTN_SEAL looks
			// up its action id, and a missing entry leaves OLD null after the reset above.
			if (ctnValues != null) {
				Object object = ctnValues.get(new AmendUtil.ActionKey(4, 0, action.getActionID()));
				ds("TMP").ds("CTN").ds("VAL").ds("TMP").de("OLD")
						.tryToSetContent(object);
			}
		}
	}

	private static String lng(String property) {
		// Looks the key up in the un.asyman message bundle.
		return IntlObj.createMessage("un.asyman", property);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Every action event fires 1128 without checking the source; addAmendButton is the
		// component that registers this listener.
		super.getDocument().fire(new KernelEvent(1128));
	}
}
