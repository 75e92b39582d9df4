/*
 * Drives the location document's window as a user would and checks what the screen and the server
 * hold afterwards. Each test opens a new document through DesktopMain.open, which for this package
 * loads D_Location, DC_Location and VD_Location. It then types key fields, presses buttons and
 * answers dialogs with OK. Every test after the first starts from manifest118 and relies on its
 * five waybills, BL2001 to BL2005.
 */
package un.asyman.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.core.SubDataSet;
import so.kernel.server.Server;
import un.asyman.UiTest;
import un.asyman.location.client.VP_Location;

public class LocationTest extends UiTest {

	private static DesktopMain manifest118() throws Exception {
		DesktopMain w = open("un.asyman.location", "New", null);
		type(w, "Customs office code", "NHC01");
		type(w, "Registration year", "2026");
		type(w, "Registration number", "118");
		return w;
	}

	private static VP_Location page(DesktopMain w) {
		// The cast holds only while the first page of the selected form is a VP_Location.
		return (VP_Location) w.visualDocument.getSelectedForm().getSelectedPage();
	}

	/** The list's rows as reference/instance id. */
	private static List<String> rows(DesktopMain w, String list) {
		// Rows are counted from 1 up to countDocuments inclusive. Each row is rendered as
		// "BL2001/B4", with an empty side where REF or INSTANCE_ID has no content.
		SubDataSet rows = (SubDataSet) w.document.ds(list);
		List<String> refs = new ArrayList<>();
		for (int n = 1; n <= rows.countDocuments(); n++)
			refs.add(rows.getDocument(n).ds("IDE").de("REF").getString("") + "/" + rows.getDocument(n).de("INSTANCE_ID").getString(""));
		return refs;
	}

	private static String dialog(Runnable action) {
		// Answers a single dialog with OK and returns its text, the first entry of what answer
		// collects.
		return answer(action, "OK").get(0);
	}

	/** Presses Change location, answering OK to each dialog. */
	private static List<String> changeLocation(DesktopMain w) {
		return answer(() -> press(w, "Change location"), "OK", "OK");
	}

	@Test
	public void findNamesWhatIsMissingThenFillsTheSourceList() throws Exception {
		DesktopMain w = open("un.asyman.location", "New", null);
		// Clicks the first entry of the first menu, which DesktopMain fills from the server's
		// local actions.
		Runnable find = () -> w.getJMenuBar().getMenu(0).getItem(0).doClick();
		// The checks run in a fixed order: office first, then year, then whether the office, year
		// and number match a manifest. Year 2025 gets past the first two checks but matches none.
		assertTrue(dialog(() -> type(w, "Registration number", "118")).contains("please fill out waybill office"));
		type(w, "Customs office code", "NHC01");
		assertTrue(dialog(find).contains("please fill out registration year"));
		type(w, "Registration year", "2025");
		assertTrue(dialog(find).contains("No manifest has this office, year and number"));
		type(w, "Registration year", "2026");
		find.run();
		// The last source row (index 4) shows BL2005 with the values 5, 10 and 4000 in its other
		// columns.
		assertEquals(List.of("BL2001/B4", "BL2002/B5", "BL2003/B6", "BL2004/B7", "BL2005/B8"), rows(w, "SEL"));
		assertEquals("BL2005 5 10 4000", String.join(" ", (String) page(w).getSourceTable().getValueAt(4, 0),
				(String) page(w).getSourceTable().getValueAt(4, 1), (String) page(w).getSourceTable().getValueAt(4, 2),
				(String) page(w).getSourceTable().getValueAt(4, 3)));
	}

	@Test
	public void arrowsAndBarcodeMoveWaybills() throws Exception {
		DesktopMain w = manifest118();
		assertTrue(dialog(() -> press(w, "Add")).contains("No waybill is selected for assignment"));
		// Source rows 0, 2 and 3 (BL2001, BL2003, BL2004) move to TEMP, leaving BL2002 and BL2005
		// in SEL.
		page(w).getSourceTable().setRowSelectionInterval(0, 0);
		page(w).getSourceTable().addRowSelectionInterval(2, 3);
		press(w, "Add");
		assertEquals(List.of("BL2002/B5", "BL2005/B8"), rows(w, "SEL"));
		assertEquals(List.of("BL2001/B4", "BL2003/B6", "BL2004/B7"), rows(w, "TEMP"));
		page(w).getSelectedTable().setRowSelectionInterval(0, 1);
		press(w, "Remove");
		// Removed waybills are appended to the end of SEL rather than restored to their old place.
		assertEquals(List.of("BL2002/B5", "BL2005/B8", "BL2001/B4", "BL2003/B6"), rows(w, "SEL"));
		// A scanned barcode moves its waybill from SEL to the end of TEMP, and BAR is expected to
		// be cleared afterwards.
		type(w, "Barcode", "BL2005");
		assertEquals(List.of("BL2004/B7", "BL2005/B8"), rows(w, "TEMP"));
		assertNull(w.document.de("BAR").getContent());
	}

	@Test
	public void changeLocationRefusesThenStoresAndCloses() throws Exception {
		DesktopMain w = manifest118();
		// With TEMP empty the action is refused at the first dialog.
		assertTrue(dialog(() -> press(w, "Change location")).contains("No waybills selected for location assignment"));
		type(w, "Barcode", "BL2001");
		type(w, "Barcode", "BL2002");
		// The second dialog carries the refusal because no location code is set yet.
		assertTrue(changeLocation(w).get(1).contains("Choose a known location"));
		type(w, "Location code", "SH03");
		type(w, "Barcode", "BL2005");
		assertTrue(dialog(() -> press(w, "Change location")).contains("A selected waybill is discharged"));
		// BL2005 sits in row 2 of TEMP, after BL2001 and BL2002.
		page(w).getSelectedTable().setRowSelectionInterval(2, 2);
		press(w, "Remove");
		// The first dialog reports the count and the second reports success.
		List<String> texts = changeLocation(w);
		assertTrue(texts.get(0).contains("2 waybills selected"));
		assertTrue(texts.get(1).contains("Change location was successful"));
		for (String ref : new String[] { "BL2001", "BL2002", "BL2003", "BL2005" })
			assertEquals(ref.compareTo("BL2003") < 0 ? "SH03" : "WH01", Server.get().find("BOL", "ref", ref).get("loc"));
		// A successful change is expected to close the window.
		assertFalse(w.isDisplayable());
	}
}
