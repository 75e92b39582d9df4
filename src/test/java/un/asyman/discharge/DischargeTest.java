/*
 * Tests the waybill discharge document of un.asyman.discharge. Once a registered manifest is given
 * by office, year and number, Find (the first item of the window's first menu) fills the found
 * list SEL. A description filter and the discharge type narrow that list. Rows move to the chosen
 * list TEMP and back through the Add and Remove buttons or by barcode. Discharge waybills checks
 * that the request is complete, asks for confirmation, records the discharge on the stored waybill
 * and closes the window.
 */
package un.asyman.discharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.elf.ElfField;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;
import so.kernel.server.Server;
import un.asyman.UiTest;
import un.asyman.discharge.client.VP_Discharge;

public class DischargeTest extends UiTest {

	/**
	 * Opens a new discharge document and enters the keys of registered manifest 118, whose four
	 * waybills Find then lists.
	 */
	private static DesktopMain open118() throws Exception {
		DesktopMain w = open("un.asyman.discharge", "New", null);
		type(w, "Customs office code", "NHC01");
		type(w, "Registration year", "2026");
		type(w, "Registration number", "118");
		return w;
	}

	/** Find waybills, from the host's Actions menu. */
	private static List<String> find(DesktopMain w, String... buttons) {
		// Overloads UiTest's find by argument types. With no buttons given, it assumes Find shows
		// no dialog, because answer only handles a dialog while buttons remain.
		return answer(() -> w.getJMenuBar().getMenu(0).getItem(0).doClick(), buttons);
	}

	/** What the one dialog the action shows says. */
	private static String said(Runnable action) {
		return answer(action, "OK").get(0);
	}

	/**
	 * Rows count from 1; a row with no reference contributes an empty string through getString's
	 * default.
	 */
	private static List<String> refs(DesktopMain w, String list) {
		SubDataSet rows = (SubDataSet) w.document.ds(list);
		List<String> refs = new ArrayList<>();
		for (int i = 1; i <= rows.countDocuments(); i++)
			refs.add(rows.getDocument(i).ds("IDE").de("REF").getString(""));
		return refs;
	}

	@Test
	public void findNamesMissingKeysAndNarrowsByFilterAndType() throws Exception {
		DesktopMain w = open("un.asyman.discharge", "New", null);
		Document d = w.document;
		// With only the year entered, Find reports each missing key on its own line, and the year
		// is not among them.
		type(w, "Registration year", "2026");
		String said = find(w, "OK").get(0);
		assertTrue(said.contains("Office\nRegistration number") && !said.contains("year"));
		type(w, "Customs office code", "NHC01");
		type(w, "Registration number", "118");
		find(w);
		assertEquals(List.of("BL2001", "BL2002", "BL2003", "BL2004"), refs(w, "SEL"));
		// The description filter narrows the list without a new Find: FISH keeps two of the four
		// waybills.
		type(w, "Description containing substring", "FISH");
		assertEquals(List.of("BL2001", "BL2003"), refs(w, "SEL"));
		type(w, "Description containing substring", "");
		// The type also filters. Transhipment enables the place and carrier groups but not the
		// office group; Transit reverses this and clears the place code.
		type(w, "Discharge Type", "Transhipment");
		assertEquals(List.of("BL2002", "BL2004"), refs(w, "SEL"));
		assertTrue(d.ds("LOC").isEnabled() && d.ds("CAR").isEnabled());
		assertFalse(d.ds("CUO").isEnabled());
		type(w, "Place of destination", "SH03");
		type(w, "Discharge Type", "Transit");
		assertEquals(List.of("BL2004"), refs(w, "SEL"));
		assertTrue(d.ds("CUO").isEnabled());
		assertFalse(d.ds("LOC").isEnabled());
		assertNull(d.ds("LOC").de("COD").getContent());
		// Combined with Transit, the lower-case filter matches no waybill, so a dialog reports it.
		assertTrue(said(() -> type(w, "Description containing substring", "fish")).contains("No waybill"));
	}

	@Test
	public void arrowsMoveSelectedRowsAndCountsFollow() throws Exception {
		DesktopMain w = open118();
		find(w);
		VP_Discharge vp = (VP_Discharge) w.visualDocument.getSelectedForm().getSelectedPage();
		// The scroll panes around the two tables (each table's parent's parent) must not overlap
		// the named fields, which checks the page layout.
		assertFalse(vp.getSourceTable().getParent().getParent().getBounds().intersects(find(w, ElfField.class, "Document reference").getBounds()));
		assertFalse(vp.getSelectedTable().getParent().getParent().getBounds().intersects(find(w, ElfField.class, "Place of destination").getBounds()));
		assertTrue(said(() -> press(w, "Add")).contains("No waybill is selected"));
		// Rows 0, 2 and 3 are moved in order, leaving BL2002 behind; each label counts its own
		// table.
		vp.getSourceTable().setRowSelectionInterval(0, 0);
		vp.getSourceTable().addRowSelectionInterval(2, 3);
		press(w, "Add");
		assertEquals(List.of("BL2002"), refs(w, "SEL"));
		assertEquals(List.of("BL2001", "BL2003", "BL2004"), refs(w, "TEMP"));
		assertEquals("Waybills: 1", vp.sourceRowCount.getText());
		assertEquals("Waybills: 3", vp.selectRowCount.getText());
		// Row 1 of the chosen table is BL2003, which Remove puts back after BL2002. The next
		// Remove finds no selection, so the selection must be cleared after the move.
		vp.getSelectedTable().setRowSelectionInterval(1, 1);
		press(w, "Remove");
		assertEquals(List.of("BL2002", "BL2003"), refs(w, "SEL"));
		assertEquals("Waybills: 2", vp.selectRowCount.getText());
		assertTrue(said(() -> press(w, "Remove")).contains("No waybill is selected"));
	}

	@Test
	public void barcodeMovesAKnownWaybillOnly() throws Exception {
		DesktopMain w = open118();
		find(w);
		// A known barcode moves that waybill to the chosen list and clears the barcode field; an
		// unknown barcode changes nothing.
		type(w, "Barcode", "BL2003");
		assertEquals(List.of("BL2003"), refs(w, "TEMP"));
		assertNull(w.document.de("BAR").getContent());
		type(w, "Barcode", "BL9999");
		assertEquals(List.of("BL2003"), refs(w, "TEMP"));
	}

	@Test
	public void dischargeIsRefusedUntilCompleteThenConfirmedRecordedAndClosed() throws Exception {
		DesktopMain w = open118();
		find(w);
		// The discharge is refused in stages: nothing chosen, then no type, then missing transit
		// details, each reported in a dialog.
		assertTrue(said(() -> press(w, "Discharge waybills")).contains("No waybills selected"));
		type(w, "Barcode", "BL2001");
		assertTrue(said(() -> press(w, "Discharge waybills")).contains("discharge type"));
		type(w, "Discharge Type", "Transit");
		type(w, "Barcode", "BL2004");
		assertTrue(said(() -> press(w, "Discharge waybills")).contains("details"));
		type(w, "Customs office of destination - Code", "SBC02");
		type(w, "Document reference", "TR-1");
		type(w, "Description", "By road");
		// Fetches the stored waybill row; its dis fields are checked before and after the
		// discharge.
		Map<String, String> bl = Server.get().find("BOL", "ref", "BL2004");
		// Cancel at the confirmation keeps the window open and records nothing. OK then OK shows
		// the success text in the second dialog and closes the window.
		assertTrue(answer(() -> press(w, "Discharge waybills"), "Cancel").get(0).contains("Waybills selected: 1"));
		assertTrue(w.isDisplayable());
		assertNull(bl.get("dis"));
		assertTrue(answer(() -> press(w, "Discharge waybills"), "OK", "OK").get(1).contains("was successful"));
		assertFalse(w.isDisplayable());
		assertEquals("Transit|TR-1|By road|SBC02",
				String.join("|", bl.get("dis"), bl.get("disref"), bl.get("disdsc"), bl.get("disdst")));
		// A new document's Find no longer lists the discharged waybill.
		DesktopMain again = open118();
		find(again);
		assertEquals(List.of("BL2001", "BL2002", "BL2003"), refs(again, "SEL"));
	}
}
