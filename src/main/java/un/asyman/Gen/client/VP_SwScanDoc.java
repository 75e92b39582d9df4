/*
 * Lays out a page with two fields for the scanned document, its reference and its date. initFacets
 * binds these fields to SCNTMP.REF and SCNTMP.DAT. Those paths are the same ones R_ChkScan reads,
 * so renaming a path here must be matched in D_Gen and in that rule.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;

/**
 * The scanned document being entered: its reference and date, checked by R_ChkScan.
 */
public class VP_SwScanDoc extends AWVisualTemplate {

	private static final long serialVersionUID = 1L;

	private transient ElfField scanReference = elfFieldPool.getElfField();
	private transient ElfField scanDate = elfFieldPool.getElfField();

	public VP_SwScanDoc() {
		super("asyman", 910, 320);
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, 900, 25, lng("Scan Documents"));
		addTitledBorder(10, 40, 600, 90, lng("Scanned document"));
		add(20, 60, 200, 20, lng("Reference"));
		add(20, 80, 200, 20, scanReference, lng("Scanned document reference"));
		add(240, 60, 120, 20, lng("Date"));
		add(240, 80, 120, 20, scanDate, lng("Scanned document date"));
	}

	@Override
	public void initFacets() {
		// The reference and date bind under the SCNTMP segment that D_Gen declares.
		addFacetText(scanReference, ds("SCNTMP").de("REF"), "UX35");
		addFacetDate(scanDate, ds("SCNTMP").de("DAT"), "Date");
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
}
