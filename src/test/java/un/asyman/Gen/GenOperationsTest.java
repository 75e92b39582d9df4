/*
 * UI tests of the Gen manifest document, driven through its desktop window. open (from UiTest)
 * returns a DesktopMain for a document, operation and key. type fills a labelled field, press
 * clicks a labelled button, and answer runs an action, presses the given dialog buttons in turn
 * and returns the dialog texts in order. After each action, the tests check either Server.get()'s
 * stored rows, the dialog texts or whether the window is still displayable. Two tests run as the
 * "coloader" user through the asyman.user system property.
 */
package un.asyman.Gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import so.kernel.client.DesktopMain;
import so.kernel.client.elf.ElfField;
import so.kernel.core.SubDataSet;
import so.kernel.server.Server;
import un.asyman.UiTest;

public class GenOperationsTest extends UiTest {

	/**
	 * JUnit creates a fresh temporary folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Only the first menu of the bar is searched, and every item with the exact text is clicked. A
	 * text that matches nothing clicks nothing and raises no error.
	 */
	private static void menu(DesktopMain w, String item) {
		JMenu m = w.getJMenuBar().getMenu(0);
		for (int i = 0; i < m.getItemCount(); i++)
			if (item.equals(m.getItem(i).getText()))
				m.getItem(i).doClick();
	}

	/** Runs the action, answering its file chooser by typing the file's path and pressing the button. */
	private static void choose(Runnable action, File file, String button) {
		// The watcher thread starts before action.run(), so it is already polling if the action
		// blocks while a modal chooser is open. It tries up to 300 times at 30 ms, about 9
		// seconds, and then gives up silently.
		new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JFileChooser.class, null) != null) {
						// The path is typed and the button pressed on the event thread, because
						// Swing components are changed there.
						SwingUtilities.invokeLater(() -> {
							find((JDialog) w, JTextField.class, null).setText(file.getPath());
							press((JDialog) w, button);
						});
						// Only the first chooser found is answered; a second one in the same
						// action would be left open.
						return;
					}
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
		action.run();
	}

	private static int rows(DesktopMain w, String list) {
		// Counts the rows of a numbered list of the window's document, such as BOL.
		return ((SubDataSet) w.document.ds(list)).countDocuments();
	}

	/**
	 * The three fields that key a manifest; the office is always NHC01.
	 */
	private static void keys(DesktopMain w, String voyage, String date) {
		type(w, "Customs office code", "NHC01");
		type(w, "Voyage number", voyage);
		type(w, "Date of departure", date);
	}

	@Test
	public void registerStoresTheManifestWithItsCoLoadersAndCloses() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		keys(w, "BA200", "01/12/2026");
		type(w, "Shipping company code", "SHP01");
		type(w.visualDocument.getVisualFormAt(3), "Carrier code", "CR03");
		press(w.visualDocument.getVisualFormAt(3), "Add CO-Loader");
		// The first dialog is closed with "Close", and its text is texts.get(0).
		List<String> texts = answer(() -> press(w, "Register manifest"), "Close");
		List<Map<String, String>> stored = Server.get().rows("MAN");
		Map<String, String> m = stored.get(stored.size() - 1);
		// All four stored values are joined into one string, so a failure shows all of them at
		// once. The expected id is the stored year and number joined by "/".
		assertEquals("BA200|01/12/2026|CR03:0|" + m.get("yea") + "/" + m.get("nbr"),
				m.get("voy") + "|" + m.get("dat") + "|" + m.get("coloaders") + "|" + m.get("id"));
		assertTrue(texts.get(0).contains("year " + m.get("yea") + ", number " + m.get("nbr")));
		// A window that is no longer displayable has been closed.
		assertFalse(w.isDisplayable());
	}

	@Test
	public void viewIsReadOnlyReloadsWaybillsAndHidesCoLoadersFromACoLoader() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "View", "2026/117");
		assertFalse(find(w, ElfField.class, "Voyage number").getEditor().isEnabled());
		// A View opens with no waybills; the reload menu item loads the three stored for 2026/117.
		assertEquals(0, rows(w, "BOL"));
		menu(w, "Reload waybills (read-only)");
		assertEquals(3, rows(w, "BOL"));
		// The default user sees four forms, and the same manifest opened as "coloader" shows
		// three.
		assertEquals(4, w.visualDocument.getVisualFormCount());
		System.setProperty("asyman.user", "coloader");
		assertEquals(3, open("un.asyman.Gen", "View", "2026/117").visualDocument.getVisualFormCount());
	}

	@Test
	public void deleteAsksAndNoKeepsTheManifest() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "Delete", "2026/117");
		// Answering "No" keeps the manifest. At 971, "Yes" then "OK" make the confirmation the
		// second dialog text.
		assertEquals("Delete manifest 2026/117?\n", answer(() -> press(w, "Delete"), "No").get(0));
		assertNotNull(Server.get().find("MAN", "id", "2026/117"));
		assertTrue(answer(() -> press(w, "Delete"), "Yes", "OK").get(1).contains("Manifest 2026/117 is deleted"));
		assertNull(Server.get().find("MAN", "id", "2026/117"));
		// Deleting the manifest also removes its waybills.
		assertNull(Server.get().find("BOL", "man", "2026/117"));
		assertFalse(w.isDisplayable());
	}

	@Test
	public void exportedXmlReadsBackAsTheManifestAndExportsTheSame() throws Exception {
		File stored = tmp.newFile(), written = tmp.newFile();
		DesktopMain w = open("un.asyman.Gen", "Export as XML-AWMDS", "2026/117");
		// The export writes through a file chooser answered with "Save".
		choose(() -> press(w, "Export as XML-AWMDS"), stored, "Save");
		// The window opened for export refuses an import with this single line.
		assertEquals("A read-only document takes no import\n", answer(() -> menu(w, "Import from XML"), "OK").get(0));
		DesktopMain n = open("un.asyman.Gen", "New", null);
		choose(() -> menu(n, "Import from XML"), stored, "Open");
		// Only the paths containing a dot are compared between the exported and the imported
		// manifest.
		for (String path : X_Gen.getDocumentToXMLSpec()[0])
			if (path.contains("."))
				assertEquals(path, w.document.add(path).getString(""), n.document.add(path).getString(""));
		// The co-loader list is checked separately: its first row must hold CR02.
		assertEquals("CR02", ((SubDataSet) n.document.ds("COLOADERS")).getDocument(1).add("CAR.COD").getContent());
		choose(() -> menu(n, "Export to XML"), written, "Save");
		// Exporting the imported manifest gives exactly the same text as the first export.
		assertEquals(Files.readString(stored.toPath()), Files.readString(written.toPath()));
	}

	@Test
	public void checkedExportRefusesADocumentWithErrors() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		// An empty new manifest makes the checked export show exactly this one line.
		assertEquals("The customs office is required\n", answer(() -> menu(w, "Export to XML (checked first)"), "OK").get(0));
	}

	@Test
	public void printsTheManifestAndThePageToImages() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "View", "2026/117");
		menu(w, "Reload waybills (read-only)");
		for (String item : new String[] { "Print manifest", "Print page" }) {
			// The dialog reads "Printed to " followed by the image's path, which is read back
			// after the prefix.
			String text = answer(() -> menu(w, item), "OK").get(0).trim();
			// getRGB returns the rightmost 5-pixel strip, 5 ints per row. -1 is opaque white in
			// ARGB, so the strip must be blank for the manifest; "Print page" is exempt.
			BufferedImage page = ImageIO.read(new File(text.substring("Printed to ".length())));
			// the manifest's widest lines are waybills, padded to their end: no letter reaches its right edge
			assertTrue(IntStream.of(page.getRGB(page.getWidth() - 5, 0, 5, page.getHeight(), null, 0, 5))
					.allMatch(c -> c == -1) || item.equals("Print page"));
		}
	}

	@Test
	public void checkWaybillsReportsEachDifferenceOrAgreement() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "New", null);
		keys(w, "BA117", "15/11/2026");
		type(w, "Total waybills", "4");
		type(w, "Total gross mass", "38000");
		// The declared 4 waybills and 0 packages each differ from what the waybills give. The
		// gross mass of 38000 produces no line, so it matches.
		assertEquals("Waybills: declared 4, the waybills give 3\nPackages: declared 0, the waybills give 120\n",
				answer(() -> menu(w, "Check waybills against totals"), "OK").get(0));
		type(w, "Total waybills", "3");
		type(w, "Total packages", "120");
		assertEquals("The waybills agree with the declared totals\n",
				answer(() -> menu(w, "Check waybills against totals"), "OK").get(0));
	}

	@Test
	public void viewT1ListsTheTransitDocumentsOfTheWaybills() throws Exception {
		DesktopMain w = open("un.asyman.Gen", "View", "2026/117");
		// Only waybills BL1001 and BL1003 of 2026/117 have a T1 document; 2026/118 has none.
		assertEquals("Waybill BL1001: T1 T1/NHC01/2026/0042 of 16/11/2026, to office SBC02\n"
				+ "Waybill BL1003: T1 T1/NHC01/2026/0057 of 17/11/2026, to office SBC02\n",
				answer(() -> menu(w, "View T1 documents"), "OK").get(0));
		DesktopMain other = open("un.asyman.Gen", "View", "2026/118");
		assertEquals("No T1 transit document for the waybills of this manifest\n",
				answer(() -> menu(other, "View T1 documents"), "OK").get(0));
	}

	@Test
	public void coLoaderValidatesTheWaybills() throws Exception {
		// This test runs as "coloader" until the property is cleared at 1046, before the manifest
		// is reopened as the default user.
		System.setProperty("asyman.user", "coloader");
		DesktopMain w = open("un.asyman.Gen", "COLoader - Validate Waybills", "2026/117");
		find(w, JTabbedPane.class, null).setSelectedIndex(1);
		assertEquals(3, rows(w, "BOL"));
		assertTrue(answer(() -> press(w, "Validate waybills"), "OK").get(0)
				.contains("The waybills of manifest 2026/117 are validated for co-loader CR02"));
		assertFalse(w.isDisplayable());
		System.clearProperty("asyman.user");
		JTable table = find(open("un.asyman.Gen", "View", "2026/117").visualDocument.getVisualFormAt(3), JTable.class, null);
		// The cell at row 0, column 2 of the fourth form's table must now render "Validated".
		assertEquals("Validated", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getText());
	}
}
