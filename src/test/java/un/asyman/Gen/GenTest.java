/*
 * Exercises the manifest document of the un.asyman.Gen package through its Swing components, as a
 * user would. Each test opens a fresh "New" document, types into fields found by label and presses
 * buttons. It then checks the contents and errors held by the document model. Errors are read per
 * field through field() and as the document's first error, so a null first error means no field
 * still fails. The tests rely on the rows the reset server holds, such as a stored manifest for a
 * known office, voyage and departure date that has three waybills.
 */
package un.asyman.Gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.server.Server;
import un.asyman.UiTest;

public class GenTest extends UiTest {

	/**
	 * Looks up the field at a dotted data path through the document's add call, so a test can read
	 * a field's content or error by path instead of by label.
	 */
	private DataField field(DesktopMain w, String path) {
		return w.document.add(path);
	}

	@Test
	public void opensWithItsFourTabs() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		// The form count and the name of the form at index 3 fix the tab layout that
		// coLoadersAddRefuseAndEdit relies on when it takes form 3 as the co-loader tab.
		assertEquals(4, w.visualDocument.getVisualFormCount());
		assertEquals("CO-Loaders", w.visualDocument.getVisualFormAt(3).getName());
	}

	@Test
	public void officeMustBeKnownAndKeysUnique() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		type(w, "Customs office code", "ZZZ99");
		assertEquals("Unknown customs office", w.document.firstError());
		type(w, "Customs office code", "NHC01");
		assertNull(w.document.firstError());
		// Once the code is valid, the editor's border must be null, so a border left over from the
		// earlier error would fail here.
		assertNull(find(w, ElfField.class, "Customs office code").getEditor().getBorder());
		assertEquals("North Harbour Customs", field(w, "IDE.CUO.NAM").getContent());
		// Office, voyage and departure date together form the manifest key. With the stored
		// manifest's values the duplicate error lands on IDE.VOY, and changing only the voyage
		// number clears it.
		type(w, "Voyage number", "BA117");
		type(w, "Date of departure", "15/11/2026");
		assertEquals("A manifest with this office, voyage and date already exists", field(w, "IDE.VOY").getError());
		type(w, "Voyage number", "BA118");
		assertNull(w.document.firstError());
	}

	@Test
	public void tonnageCompanyAndScanChecks() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		type(w, "Gross tonnage", "100");
		type(w, "Net tonnage", "150");
		// The check compares the two tonnages: net 150 over gross 100 fails on the combined path
		// GEN.TON.GRS.NET, while net 90 passes.
		assertEquals("The net tonnage cannot exceed the gross tonnage", field(w, "GEN.TON.GRS.NET").getError());
		type(w, "Net tonnage", "90");
		assertNull(w.document.firstError());
		// A company code outside the current user's companies is refused; no user property is set
		// here, because freshServer clears it before each test.
		type(w, "Shipping company code", "SHP03");
		assertEquals("The shipping company is not one of your companies", w.document.firstError());
		type(w, "Shipping company code", "SHP01");
		assertNull(w.document.firstError());
		// With only a future date, the missing reference is reported first. Once the reference is
		// given, the error moves to the date itself, and a past date clears both.
		type(w, "Scanned document date", "01/01/2999");
		assertEquals("The reference of the scanned document is required", field(w, "SCNTMP.REF").getError());
		type(w, "Scanned document reference", "SCN-1");
		assertEquals("The date of the scanned document cannot be after today", field(w, "SCNTMP.DAT").getError());
		type(w, "Scanned document date", "01/01/2020");
		assertNull(w.document.firstError());
	}

	@Test
	public void documentVerifyRefusesMissingOfficeOrHalfTonnage() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		// The stored MAN rows are counted before pressing, so the last assertion shows that the
		// refused registration stored nothing.
		int stored = Server.get().rows("MAN").size();
		type(w, "Gross tonnage", "100");
		assertNull(w.document.firstError());
		// Only gross tonnage is typed, so the field checks pass. Registering runs the
		// document-wide check, which shows no dialog (answer returns no texts) and sets errors on
		// the tonnage pair and on the empty office code.
		assertTrue(answer(() -> press(w, "Register manifest")).isEmpty());
		assertEquals("Gross and net tonnage must both be given", field(w, "GEN.TON.GRS.NET").getError());
		assertEquals("The customs office is required", field(w, "IDE.CUO.COD").getError());
		assertEquals(stored, Server.get().rows("MAN").size());
	}

	@Test
	public void coLoadersAddRefuseAndEdit() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		VisualForm co = w.visualDocument.getVisualFormAt(3);
		// Typing a carrier code fills the temporary TMP.CAR fields, and Add copies them as row 1
		// of COLOADERS; rows count from 1.
		type(co, "Carrier code", "CR02");
		assertEquals("Harbour Star Shipping", field(w, "TMP.CAR.NAM").getContent());
		press(co, "Add CO-Loader");
		KNumberedSubDataSet rows = (KNumberedSubDataSet) w.document.ds("COLOADERS");
		assertEquals(1, rows.countDocuments());
		assertEquals("Harbour Star Shipping", rows.getDocument(1).ds("CAR").de("NAM").getContent());
		JTable table = find(co, JTable.class, null);
		// Cell (0, 2) is drawn through the table's own renderer to read the status text a user
		// would see.
		JLabel status = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
		assertEquals("Not done yet", status.getText());
		type(co, "Carrier code", "CR02");
		// Adding the same carrier again raises a dialog, answered with OK, and the row count stays
		// at 1.
		List<String> texts = answer(() -> press(co, "Add CO-Loader"), "OK");
		assertTrue(texts.get(0).contains("This entry is already in the list"));
		assertEquals(1, rows.countDocuments());
		// The code field is emptied first, so the double click (click count 2) must be what
		// refills TMP.CAR.COD from the clicked row.
		type(co, "Carrier code", "");
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		assertEquals("CR02", field(w, "TMP.CAR.COD").getContent());
	}

	@Test
	public void waybillsOfTheStoredManifestFollowTheKeys() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		// Entering the stored manifest's keys loads its waybills into BOL. Changing the voyage to
		// one with no manifest empties the list, so the list follows the keys after the first load
		// too.
		type(w, "Customs office code", "NHC01");
		type(w, "Voyage number", "BA117");
		type(w, "Date of departure", "15/11/2026");
		KNumberedSubDataSet bols = (KNumberedSubDataSet) w.document.ds("BOL");
		assertEquals(3, bols.countDocuments());
		assertEquals("BL1001", bols.getDocument(1).de("REF").getContent());
		type(w, "Voyage number", "BA999");
		assertEquals(0, bols.countDocuments());
	}
}
