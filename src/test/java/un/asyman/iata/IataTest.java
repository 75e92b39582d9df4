/*
 * Tests the IATA message log screens. LogIata opens with no forms. LogIataSummary, held in
 * SUMMARY, looks up airline and office codes and searches stored messages into the MSG list shown
 * in a table. It also offers view actions on the selected message. Results are read through field,
 * through messages and through the table's cells.
 */
package un.asyman.iata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import un.asyman.UiTest;

public class IataTest extends UiTest {

	/**
	 * A full class name, passed to open where other tests give a package.
	 */
	private static final String SUMMARY = "un.asyman.iata.LogIataSummary";

	private DataField field(DesktopMain w, String path) {
		return w.document.add(path);
	}

	private KNumberedSubDataSet messages(DesktopMain w) {
		return (KNumberedSubDataSet) w.document.ds("MSG");
	}

	@Test
	public void logOpensTitledAndEmpty() throws Exception {
		DesktopMain w = open("un.asyman.iata.LogIata", "View", null);
		assertEquals("Iata Log - View", w.getTitle());
		assertEquals(0, w.visualDocument.getVisualFormCount());
	}

	@Test
	public void codesFillNamesAndUnknownOrUnauthorisedOfficesAreRefused() throws Exception {
		// The user property is set before opening, so the office check runs for that user: the
		// known office's name is filled in, yet the office is refused.
		System.setProperty("asyman.user", "coloader");
		DesktopMain w = open(SUMMARY, "View", null);
		type(w, "Airline code", "ZQ");
		assertEquals("Zephyr Cargo Airways", field(w, "CAR.NAM").getContent());
		type(w, "Customs office code", "SBC02");
		assertEquals("South Bay Customs", field(w, "MAN.CUO.NAM").getContent());
		assertEquals("You are not authorised for this customs office", w.document.firstError());
		// An unknown code clears the office name. Verifying the airline afterwards must leave the
		// office's error in place.
		type(w, "Customs office code", "ZZZ99");
		assertNull(field(w, "MAN.CUO.NAM").getContent());
		// verifying the airline keeps the office's error
		type(w, "Airline code", "YK");
		assertEquals("Kestrel Air Freight", field(w, "CAR.NAM").getContent());
		assertEquals("Unknown code", field(w, "MAN.CUO.COD").getError());
		type(w, "Customs office code", "NHC01");
		assertEquals("North Harbour Customs", field(w, "MAN.CUO.NAM").getContent());
		assertNull(w.document.firstError());
	}

	@Test
	public void searchListsTheMatchesAndResetEmptiesAll() throws Exception {
		DesktopMain w = open(SUMMARY, "View", null);
		// The type and from-date criteria match one message; column 2 shows its waybill and column
		// 4 its status.
		type(w, "Message type", "FWB");
		type(w, "From date", "14/11/2026");
		press(w, "Search");
		assertEquals(1, messages(w).countDocuments());
		JTable table = find(w, JTable.class, null);
		assertEquals("BL1003", table.getValueAt(0, 2));
		assertEquals("Rejected", table.getValueAt(0, 4));
		// Reset clears the criteria, the list and every error, including the unknown office just
		// typed. A search with no criteria then lists all four messages.
		type(w, "Customs office code", "ZZZ99");
		press(w, "Reset");
		assertEquals(0, messages(w).countDocuments());
		assertNull(field(w, "TYP").getContent());
		assertNull(field(w, "DAT.FROM").getContent());
		assertNull(w.document.firstError());
		press(w, "Search");
		assertEquals(4, messages(w).countDocuments());
		type(w, "Waybill reference", "BL9999");
		// A search with no match shows a dialog and leaves the list empty.
		List<String> texts = answer(() -> press(w, "Search"), "OK");
		assertTrue(texts.get(0).contains("No message matches the criteria"));
		assertEquals(0, messages(w).countDocuments());
	}

	@Test
	public void viewActionsShowTheSelectedMessagesWaybillManifestAndFile() throws Exception {
		DesktopMain w = open(SUMMARY, "View", null);
		// With nothing selected, every view action shows the same dialog, so answer needs three
		// OKs in order.
		List<String> texts = answer(() -> {
			press(w, "View waybill");
			press(w, "View manifest");
			press(w, "View file");
		}, "OK", "OK", "OK");
		assertEquals(3, texts.size());
		for (String t : texts)
			assertTrue(t.contains("Select a message first"));
		press(w, "Search");
		// Row 2 holds waybill BL1003. The waybill and file views show text dialogs, while the
		// manifest view opens a read-only window, reached through sharedInstance, on that
		// waybill's manifest.
		find(w, JTable.class, null).setRowSelectionInterval(2, 2);
		texts = answer(() -> {
			press(w, "View waybill");
			press(w, "View file");
		}, "OK", "OK");
		assertTrue(texts.get(0).contains("Waybill BL1003\nLine: 3\nConsignee: Orchid Textiles"));
		assertTrue(texts.get(1).contains("YK-BL1003NHCSBC/T30K10000\nSHP/PELICAN CARGO SERVICES"));
		press(w, "View manifest");
		DesktopMain manifest = DesktopMain.sharedInstance();
		assertEquals("Manifest - View", manifest.getTitle());
		assertEquals("2026/117", manifest.document.de("INSTANCE_ID").getContent());
		assertTrue(manifest.document.isReadOnly());
	}
}
