/*
 * Tests the amendment-request document of un.asyman.amend. A requester names a registered manifest
 * by office, registration year and number, then ticks amendment types, and each type adds a tab.
 * Rows are filled for containers, waybills, vehicles, the manifest itself, waybills to add and
 * waybills to discharge. Submitting stores the request, and the Assess operation reopens a stored
 * request to approve or reject it. The helpers request, form, f and rows all act on the window
 * held in w, so request or an open call must run first.
 */
package un.asyman.amend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.SubDataSet;
import so.kernel.server.Server;
import so.swing.KComboBox;
import so.swing.filelist.KFileList;
import un.asyman.UiTest;

public class AmendTest extends UiTest {

	/**
	 * The one message the key check places on both the year field and the office field when no
	 * registered manifest matches.
	 */
	private static final String MISSING = "Manifest does not exist or is not registered";
	/**
	 * Set by request or by a direct open; f and rows read from whichever window it holds last, and
	 * a test may reassign it partway through.
	 */
	private DesktopMain w;

	/** A new request on manifest 2026/117 (number given). */
	private void request(String number) throws Exception {
		w = open("un.asyman.amend", "New", null);
		type(w, "Customs office code", "NHC01");
		type(w, "Registration year", "2026");
		type(w, "Registration number", number);
	}

	/** Ticks the type and opens its form. */
	private VisualForm form(String type, String form) {
		// Ticking the checkbox labelled with the type's text adds that type's form. The form is
		// then fetched by its own name and selected in the tab pane, as a user would do.
		find(w, JCheckBox.class, type).doClick();
		VisualForm f = w.visualDocument.getForm(form);
		find(w, JTabbedPane.class, null).setSelectedComponent(f);
		return f;
	}

	private DataField f(String path) {
		return w.document.add(path);
	}

	private SubDataSet rows(String list) {
		return (SubDataSet) w.document.ds(list);
	}

	/**
	 * Sends a mouse event at (5, 5) near the table's top left corner. Button 3 sets the
	 * right-button mask and the popup-trigger flag; any other button sends no modifier. For
	 * example, (MOUSE_CLICKED, 1, 2) is a plain double click and (MOUSE_PRESSED, 3, 1) opens the
	 * row menu.
	 */
	private static void click(JTable table, int id, int button, int clicks) {
		table.dispatchEvent(new MouseEvent(table, id, 0, button == 3 ? InputEvent.BUTTON3_DOWN_MASK : 0, 5, 5, clicks,
				button == 3, button));
	}

	@Test
	public void manifestKeysLoadTheManifestAndEnableTheTypes() throws Exception {
		// The office alone fills its name and the year alone raises nothing; the missing-manifest
		// error appears only once the number completes the key.
		w = open("un.asyman.amend", "New", null);
		type(w, "Customs office code", "NHC01");
		assertEquals("North Harbour Customs", f("IDE.CUO.NAM").getContent());
		type(w, "Registration year", "2026");
		assertNull(w.document.firstError());
		type(w, "Registration number", "999");
		assertEquals(MISSING, f("GEN.REG.YEA").getError());
		assertEquals(MISSING, f("IDE.CUO.COD").getError());
		// Which types are enabled depends on the loaded manifest: none with no match, containers
		// but not the manifest type for 118, and the manifest type for 117.
		assertFalse(f("TYP.CTN").isEnabled());
		type(w, "Registration number", "118");
		assertNull(w.document.firstError());
		assertEquals("HS118", f("GEN.IDE.VOY").getContent());
		assertTrue(f("TYP.CTN").isEnabled());
		assertFalse(f("TYP.GSG").isEnabled());
		type(w, "Registration number", "117");
		assertTrue(f("TYP.GSG").isEnabled());
		// Ticking the manifest type and then switching to a manifest that does not offer it must
		// untick the type and clear its form's instance id.
		f("TYP.GSG").tryToSetContent(true);
		type(w, "Registration number", "118");
		assertNull(f("TMP.GSG.INSTANCE_ID").getContent());
		assertFalse(f("TYP.GSG").getBoolean(false));
		type(w, "Registration number", "117");
		// A requester with several companies picks one from the combo box, which fills its name.
		type(find(w, KComboBox.class, "Company code"), "SHP02");
		assertEquals("Meridian Maritime Agents", f("CMP.NAM").getContent());
		// With the user property set before opening, the new request hides the company choice and
		// presets the company code instead.
		System.setProperty("asyman.user", "coloader");
		w = open("un.asyman.amend", "New", null);
		assertFalse(find(w, KComboBox.class, "Company code").isVisible());
		assertEquals("SHP03", f("CMP.COD").getContent());
	}

	@Test
	public void containersAreFoundAddedAndEdited() throws Exception {
		request("117");
		// Ticking the container type adds a second tab beside the general one; unticking it at the
		// end removes that tab again.
		VisualForm ctn = form("Amend container(s) (reference, type, seals, etc.)", "Amend Container(s)");
		JTabbedPane tabs = find(w, JTabbedPane.class, null);
		assertEquals(2, tabs.getTabCount());
		// Three lookups: an unknown reference, one owned by another company, and finally a
		// lower-case reference that is found. Later rows store that reference upper-cased.
		type(ctn, "Container reference", "ZZZU0000000");
		assertEquals("Container not found", w.document.firstError());
		type(ctn, "Container reference", "CRXU5550001");
		assertEquals("You are not the owner of the container", w.document.firstError());
		type(ctn, "Container reference", "tclu1234567");
		assertNull(w.document.firstError());
		assertEquals("22G1", f("TMP.CTN.TYP").getContent());
		// Choosing an option shows the New value field and copies that attribute's current value
		// into TMP.CTN.VAL.TMP.OLD.
		type(ctn, "Amend options", "Type of container");
		assertTrue(find(ctn, ElfField.class, "New value").isVisible());
		type(ctn, "Amend options", "Seal number");
		assertEquals("SL778", f("TMP.CTN.VAL.TMP.OLD").getContent());
		// Add appends a row whose new value is upper-cased, and the table shows the option's label
		// in column 3.
		type(ctn, "New value", "sl779");
		press(ctn, "Add");
		assertEquals("SL779", rows("CTN").getDocument(1).add("VAL.NEW").getContent());
		JTable table = find(ctn, JTable.class, null);
		assertEquals("Seal number", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 3), 0, 3)).getText());
		type(ctn, "Amend options", "Type of container");
		// Here the New value field is typed through its editor, not by label; the second Add makes
		// row 2.
		type(find(ctn, ElfField.class, "New value").getEditor(), "45G1");
		press(ctn, "Add");
		assertEquals("TCLU1234567", rows("CTN").getDocument(2).add("REF").getContent());
		// A double click loads the first row back into the TMP fields, including its seal-change
		// action code and its new value.
		click(table, MouseEvent.MOUSE_CLICKED, 1, 2);
		assertEquals(C_Amend.ACTION.CTN_SEAL, f("TMP.CTN.ACT").getContent());
		assertEquals("SL779", f("TMP.CTN.VAL.TMP.NEW").getContent());
		find(w, JCheckBox.class, "Amend container(s) (reference, type, seals, etc.)").doClick();
		assertEquals(1, tabs.getTabCount());
	}

	@Test
	public void waybillsVehiclesAndTheManifestAreAmendedAlike() throws Exception {
		request("117");
		VisualForm bol = form("Amend waybill(s) (packages, weight, volume, freight etc.)", "Amend Waybill(s)");
		// A waybill the requester neither owns nor is authorised for is refused, and emptying the
		// reference clears the error.
		type(bol, "Waybill reference", "BL1003");
		assertEquals("You are not the owner of the waybill and you have not been authorized", w.document.firstError());
		type(bol, "Waybill reference", "");
		assertNull(w.document.firstError());
		type(bol, "Waybill reference", "BL1002");
		assertEquals("50", f("TMP.BOL.PCK").getContent());
		// A waybill offers three amend options in the combo box.
		assertEquals(3, find(bol, JComboBox.class, "Amend options").getItemCount());
		type(bol, "Amend options", "Gross mass");
		assertEquals("16000", f("TMP.BOL.VAL.TMP.OLD").getContent());
		type(bol, "New value", "15500");
		press(bol, "Add");
		// The stored row records the chosen option as an integer in VAL.ACT.
		assertEquals(102, rows("BOL").getDocument(1).add("VAL.ACT").getInt(0));
		VisualForm veh = form("Amend vehicle(s) (chassis, engine, model, etc.)", "Amend Vehicle(s)");
		// The vehicle is identified by chassis and waybill: BL1001 is refused, while BL1002 fills
		// the brand code and lets the model be read.
		type(veh, "Chassis number", "JTEBU29J405012345");
		type(veh, "Waybill reference", "BL1001");
		assertEquals("Waybill not found", f("GEN.VEH.BOL_REF").getError());
		find(w, JTabbedPane.class, null).setSelectedIndex(0);
		type(veh, "Waybill reference", "BL1002");
		assertEquals("TOY", f("TMP.VEH.BRD.COD").getContent());
		type(veh, "Amend options", "Model");
		assertEquals("Hilux", f("TMP.VEH.VAL.TMP.OLD").getContent());
		// The manifest amendment needs no lookup key; the Carrier option reads the current carrier
		// straight from the loaded manifest.
		VisualForm gsg = form("Amend manifest (place of departure, master info, etc.)", "Amend Manifest");
		type(gsg, "Amend options", "Carrier");
		assertEquals("CR01", f("TMP.GSG.VAL.TMP.OLD").getContent());
		type(gsg, "New value", "CR03");
		press(gsg, "Add");
		assertEquals("CR03", rows("GSG").getDocument(1).add("VAL.NEW").getContent());
	}

	@Test
	public void waybillsToAddAndToDischarge() throws Exception {
		request("117");
		VisualForm add = form("Add waybill(s) to registered manifest", "Add Waybill(s)");
		// Each added waybill row also receives the office name.
		for (String ref : new String[] { "BL1009", "BL1010" }) {
			type(add, "Waybill reference", ref);
			press(add, "Add");
		}
		assertEquals(2, rows("ADD").countDocuments());
		assertEquals("North Harbour Customs", rows("ADD").getDocument(2).de("NAM").getContent());
		JTable table = find(add, JTable.class, null);
		// A right-button press opens the row menu. Removing deletes the first row, so BL1010
		// becomes row 1.
		click(table, MouseEvent.MOUSE_PRESSED, 3, 1);
		find(w, JMenuItem.class, "Remove waybill").doClick();
		assertEquals("BL1010", rows("ADD").getDocument(1).de("REF").getContent());
		VisualForm dis = form("Discharge waybill(s)", "Discharge Waybill(s)");
		type(dis, "Waybill reference", "BL1001");
		// The description is set through the data field, not the text area. The later double click
		// must load it back into both the field and the text area.
		f("TMP.DIS.DSC").tryToSetContent("Short-shipped");
		press(dis, "Add");
		assertEquals("Short-shipped", rows("DIS").getDocument(1).de("DSC").getContent());
		click(find(dis, JTable.class, null), MouseEvent.MOUSE_CLICKED, 1, 2);
		assertEquals("BL1001", f("TMP.DIS.REF").getContent());
		assertEquals("Short-shipped", find(dis, JTextArea.class, null).getText());
	}

	@Test
	public void submitRegistersTheRequestAndClosesAsOffered() throws Exception {
		request("117");
		// Free text, an attachment with its type and one discharge row make up the request. Submit
		// shows one dialog, which is answered by closing the document.
		f("INF").tryToSetContent("Seal replaced");
		KFileList files = find(w, KFileList.class, null);
		files.addFile(new File("scan.pdf"));
		// Column 0 of the attachment table takes the document type.
		files.table.setValueAt("INV", 0, 0);
		VisualForm dis = form("Discharge waybill(s)", "Discharge Waybill(s)");
		type(dis, "Waybill reference", "BL1001");
		press(dis, "Add");
		List<String> texts = answer(() -> press(w, "Submit"), "Close document");
		assertTrue(texts.get(0).contains("ASSESS REQUIRED"));
		// The first stored AMREQ row is the new request. The dialog must show its registration
		// year and number as the application id, and the window's INSTANCE_ID must equal the
		// stored id.
		Map<String, String> stored = Server.get().rows("AMREQ").get(1);
		assertTrue(texts.get(0).contains("Application ID: " + stored.get("REG.YEA") + " - " + stored.get("REG.NBR")));
		assertFalse(w.isDisplayable());
		assertEquals("Seal replaced", stored.get("INF"));
		assertEquals(stored.get("id"), f("INSTANCE_ID").getContent());
		assertEquals("BL1001", Server.get().rows("AMROW").get(1).get("REF"));
		// Reopening the stored request in Assess mode must show the attachment row with its type,
		// file name and full progress.
		w = open("un.asyman.amend", "Assess", stored.get("id"));
		assertEquals("[[INV, scan.pdf, 100%]]", find(w, KFileList.class, null).model.getDataVector().toString());
	}

	@Test
	public void assessmentEditsOnlyTheResponseAndApprovesOrRejects() throws Exception {
		// Assess opens a stored request by id, with the office editor disabled. Each decision
		// shows a dialog answered with Keep open, so the same window can take the second decision,
		// and the response text is stored in AMDEC.
		w = open("un.asyman.amend", "Assess", "2026/1");
		assertFalse(((ElfField) find(w, ElfField.class, "Customs office code")).getEditor().isEnabled());
		assertEquals(1, rows("CTN").countDocuments());
		f("RES").tryToSetContent("Seal change confirmed");
		assertTrue(answer(() -> press(w, "Approve"), "Keep open").get(0).contains("APPROVED - Payment Required"));
		assertTrue(answer(() -> press(w, "Reject"), "Keep open").get(0).contains("REJECTED"));
		assertEquals("Seal change confirmed", Server.get().rows("AMDEC").get(1).get("RES"));
	}
}
