/*
 * Builds one amendment page and ties its controls to the document's TMP.seg entry and seg list.
 * initVisualControls creates the boxes that initFacets and initRules then use, so it must run
 * first. Choosing an action reaches updateActionFields through the client document's action rule.
 * That method shows the item's current value from the map at TMP.seg.seg, and modify turns each
 * row's stored action id back into a name.
 */
package un.asyman.amend.client;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;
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
import un.asyman.client.TableMouseAdapter;

/**
 * An amendment page in VP_AmendContainer's shape: the item's key fields (the first keys typed, the
 * rest shown) above the action, current and new value, add button (firing the add code) and the
 * table of amendments (the edit code on a double-click, in "New"). Entries are under TMP.seg, rows
 * in the seg list, the item's current values in TMP.seg.seg by ActionKey(type, 0, action id).
 */
public abstract class VP_Amend extends AWVisualTemplate implements RendererModifier, ActionListener {

	private static final long serialVersionUID = 1L;
	private final String title;
	private final String seg;
	private final int type;
	private final int addCode;
	private final int editCode;
	private final String item;
	/**
	 * The number of leading boxes the user types in; initRules disables the rest. So 1 for
	 * waybills leaves the reference open and the packages and gross mass read-only, and 0 for the
	 * manifest leaves none open.
	 */
	private final int keys;
	private final String[][] fields;
	private transient ElfField[] boxes;
	/**
	 * Kept index for index with the items of amendOptions: entry 0 is null against the empty item,
	 * and entry i is the action shown at item i.
	 */
	private final transient ArrayList<Object> actions = new ArrayList<>();
	private final transient JComboBox<String> amendOptions = new JComboBox<>();
	private final transient JTextField currentValue = new JTextField();
	private final transient JTextField newValue = new JTextField();
	private final transient KButton addButton = new KButton("New", this);
	private final transient KTable table = new KTable(getDefaultJLabelFont(), 20, false);

	/** fields: {English label, path}; item: the reference column's title, null for none. */
	protected VP_Amend(String title, String seg, int type, int addCode, int editCode, String item, int keys,
			String[]... fields) {
		super("asyman", 920, 700);
		this.title = title;
		this.seg = seg;
		this.type = type;
		this.addCode = addCode;
		this.editCode = editCode;
		this.item = item;
		this.keys = keys;
		this.fields = fields;
		initVisualControlsI18n();
	}

	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 905, 25, lng(title));
		addTitledBorder(10, 55, 895, 70, lng("Information"));
		boxes = new ElfField[fields.length];
		for (int i = 0; i < fields.length; i++) {
			boxes[i] = elfFieldPool.getElfField();
			add(20 + 180 * i, 75, 160, 20, lng(fields[i][0]));
			add(20 + 180 * i, 95, 160, 20, boxes[i], lng(fields[i][0]));
		}
		addTitledBorder(10, 145, 895, 280, lng("Amendments"));
		add(20, 165, 150, 20, lng("Options"));
		add(20, 185, 250, 25, amendOptions, lng("Amend options"));
		add(300, 165, 200, 20, lng("Current value"));
		add(300, 185, 200, 20, currentValue, lng("Current value"));
		add(510, 165, 200, 20, lng("New value"));
		add(510, 185, 200, 20, newValue, lng("New value"));
		add(720, 185, 25, 25, addButton, lng("Add"));
		add(20, 215, 850, 200, new JScrollPane(table));
	}

	public void initFacets() {
		for (int i = 0; i < fields.length; i++)
			addFacetText(boxes[i], getDocument().add(fields[i][1]), "X35");
		offer(C_Amend.ACTION.values());
		addVisualFacet(new VisualFacetJComboBox(tmp().de("ACT"), amendOptions, actions, new ArrayList<>()), false);
		addVisualFacet(new VisualFacetJTextField(val().de("OLD"), currentValue), false);
		addVisualFacet(new VisualFacetJTextField(val().de("NEW"), newValue), false);
		addVisualFacet(new VisualFacetJButton(new DataField(), addButton), false);
		// Without an item title, the reference column is dropped from the names, paths and widths
		// alike. For the manifest, from is 1 and the table shows the current value, new value and
		// amend columns.
		int from = item == null ? 1 : 0;
		String[] names = { item == null ? "" : lng(item), lng("Current value"), lng("New value"), lng("Amend") };
		String[] paths = { "REF", "VAL.OLD", "VAL.NEW", "VAL.ACT" };
		addVisualFacet(new VisualFacetJTableSDSImpl(new DataField(seg, ds(seg)), table,
				Arrays.copyOfRange(names, from, 4), Arrays.copyOfRange(paths, from, 4), null, false, false, null), false);
		table.customizeTable(Arrays.copyOfRange(new int[] { 160, 200, 200, 200 }, from, 4), null);
		// The last column, index 3, or 2 when there is no reference column, holds the action id,
		// which modify shows as the action's name.
		table.getColumnModel().getColumn(3 - from).setCellRenderer(new TextTableCellRenderer(this, "UX100"));
	}

	public void initRules() {
		for (int i = keys; i < boxes.length; i++)
			boxes[i].setEnabled(false);
		currentValue.setEnabled(false);
		val().de("OLD").setEnabled(false);
		updateActionFields();
		if ("New".equals(getDocument().getStartedOperation().getName()))
			table.addMouseListener(new TableMouseAdapter(table, getDocument(), Integer.valueOf(editCode)));
	}

	/** Offers the actions of the page's type among those given, after an empty entry for none. */
	protected void offer(C_Amend.ACTION[] offered) {
		// Both lists are cleared first, so a later call, as for a waybill's allowed actions,
		// replaces the offer rather than adding to it.
		actions.clear();
		amendOptions.removeAllItems();
		actions.add(null);
		amendOptions.addItem("");
		for (C_Amend.ACTION a : offered) {
			if (a.isType(type) && a.isForClient()) {
				actions.add(a);
				amendOptions.addItem(lng(a.getName()));
			}
		}
	}

	/** Runs when the action changes: clears the values and shows the action's current value. */
	public void updateActionFields() {
		C_Amend.ACTION action = (C_Amend.ACTION) tmp().de("ACT").getContent();
		// Both values are cleared before the lookup, so an action with no stored value, or no map
		// at all, leaves the current value empty.
		val().de("OLD").tryToSetContent(null);
		val().de("NEW").tryToSetContent(null);
		@SuppressWarnings("unchecked")
		HashMap<AmendUtil.ActionKey, Object> now = (HashMap<AmendUtil.ActionKey, Object>) tmp().de(seg).getContent();
		if (action != null && now != null)
			val().de("OLD").tryToSetContent(now.get(new AmendUtil.ActionKey(type, 0, action.getActionID())));
	}

	/** Shows the name of the row's action in the amend column. */
	public void modify(Component component, JTable t, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Table rows count from 0 and the list's documents from 1, hence row + 1. An empty VAL.ACT
		// reads as 0, which matches no action, so the renderer's text is left unchanged.
		C_Amend.ACTION a = C_Amend.ACTION.of(((SubDataSet) ds(seg)).getDocument(row + 1).add("VAL.ACT").getInt(0));
		if (a != null)
			((TextTableCellRenderer) component).setText(lng(a.getName()));
	}

	private DataSet tmp() {
		return ds("TMP").ds(seg);
	}

	private DataSet val() {
		// The entry's current and new values sit under VAL.TMP, apart from the row fields VAL.OLD
		// and VAL.NEW that the client document copies them into.
		return tmp().ds("VAL").ds("TMP");
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event carries no row, unlike the table's double-click; the rules on the add code
		// copy the entry into a new row.
		getDocument().fire(new KernelEvent(addCode));
	}
}
