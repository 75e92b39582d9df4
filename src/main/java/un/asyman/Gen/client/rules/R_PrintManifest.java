/*
 * Builds one plain-text page and prints it through KR_PrintWYSIWYG. First it writes one line per
 * LINES entry: the translated label followed by the values of that entry's document paths. Then
 * list appends a titled block for the BOL and COLOADERS lists, one row per entry with padded
 * columns. Finally the text is set in a monospaced font so the padded columns line up.
 */
package un.asyman.Gen.client.rules;

import java.awt.Font;

import javax.swing.JTextArea;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.asyman.Gen.D_Gen;

/**
 * Prints the manifest (local action 2025): its identification, transport, tonnage and totals, then
 * the waybills and co-loaders the document holds, as one text page.
 */
public class R_PrintManifest extends Rule {

	/**
	 * Each row holds a label key followed by one or more field paths, whose values are printed
	 * space-separated after "label:".
	 */
	private static final String[][] LINES = { { "Customs office", "IDE.CUO.COD", "IDE.CUO.NAM" },
			{ "Voyage number", "IDE.VOY" }, { "Date of departure", "IDE.DAT" },
			{ "Registration", "GEN.REG.YEA", "GEN.REG.NBR" }, { "Carrier", "GEN.CAR.COD", "GEN.CAR.NAM" },
			{ "Shipping company", "GEN.SHI.COD", "GEN.SHI.NAM" }, { "Gross tonnage", "GEN.TON.GRS.BRT" },
			{ "Net tonnage", "GEN.TON.GRS.NET" }, { "Total waybills", "GEN.TOT.BOL" },
			{ "Total containers", "GEN.TOT.CTN" }, { "Total vehicles", "GEN.TOT.VEH" },
			{ "Total packages", "GEN.TOT.PCK" }, { "Total gross mass", "GEN.TOT.GRS" } };

	private D_Gen doc;

	public R_PrintManifest(D_Gen doc) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		StringBuilder page = new StringBuilder(lng("Manifest")).append("\n\n");
		for (String[] line : LINES) {
			page.append(lng(line[0])).append(':');
			for (int i = 1; i < line.length; i++) {
				// Each missing value prints as an empty string, leaving only the separating space.
				page.append(' ').append(doc.add(line[i]).getString(""));
			}
			page.append('\n');
		}
		list(page, "Waybills", "BOL", "REF", "LIN", "PCK", "GRS", "CON");
		list(page, "CO-Loaders", "COLOADERS", "CAR.COD", "CAR.NAM");
		JTextArea text = new JTextArea(page.toString());
		// A fixed-width font is what makes the nine-character padding in list line up.
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		KR_PrintWYSIWYG.print(text);
	}

	private void list(StringBuilder page, String title, String name, String... paths) {
		page.append('\n').append(lng(title)).append('\n');
		SubDataSet rows = (SubDataSet) doc.ds(name);
		// Rows are numbered from 1 up to countDocuments(), so an empty list prints only its title.
		for (int n = 1; n <= rows.countDocuments(); n++) {
			for (String path : paths) {
				// Each value is left-aligned and padded to nine characters plus a space, so "ABC"
				// takes ten columns. Longer values are not cut, and they push that row's later
				// columns to the right.
				page.append(String.format("%-9s ", rows.getDocument(n).add(path).getString("")));
			}
			page.append('\n');
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
