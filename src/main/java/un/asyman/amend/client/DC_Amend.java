package un.asyman.amend.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.adtcommons.client.rules.R_ManageTableActions;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.amend.D_Amend;
import un.asyman.amend.client.rules.R_AmendAction;
import un.asyman.amend.client.rules.R_EndOfTransaction;
import un.asyman.amend.client.rules.R_LoadContainerData;
import un.asyman.amend.client.rules.R_LoadManifestData;
import un.asyman.amend.client.rules.R_LoadVehicleData;
import un.asyman.amend.client.rules.R_LoadWaybillData;
import un.asyman.amend.client.rules.R_ManageViewForms;

/**
 * The amendment request's rules: the lookups on their key fields (when left), the forms following
 * the type flags, each kind of amendment's entry and table, and the end-of-transaction dialog. An
 * assessment leaves only the response editable.
 */
public class DC_Amend extends ClientDocument {

	void initRules(D_Amend doc) {
		doc.addRule(new R_EndOfTransaction(), KernelEventConstants.OPERATION_DONE);
		if (!"New".equals(doc.getStartedOperation().getName())) {
			for (String s : "IDE REG GEN CMP TYP TMP RCP BOL CTN GSG VEH ADD DIS".split(" "))
				doc.ds(s).setEnabled(false);
			doc.de("INF").setEnabled(false);
			doc.de("ATD").setEnabled(false);
		}
	}

	void initRules(D_Amend doc, VD_Amend vd) {
		Rule rule = new R_LoadManifestData(doc, vd);
		for (DataField f : new DataField[] { doc.ds("GEN").ds("REG").de("YEA"), doc.ds("GEN").ds("REG").de("NBR"),
				doc.ds("IDE").ds("CUO").de("COD") })
			f.addRule(rule, KernelEventConstants.DATA_VERIFY);
		doc.ds("TMP").ds("CTN").de("REF").addRule(new R_LoadContainerData(doc, vd), KernelEventConstants.DATA_VERIFY);
		doc.ds("TMP").ds("BOL").de("REF").addRule(new R_LoadWaybillData(doc, vd), KernelEventConstants.DATA_VERIFY);
		rule = new R_LoadVehicleData(doc, vd);
		doc.ds("GEN").ds("VEH").de("VEH_REF").addRule(rule, KernelEventConstants.DATA_VERIFY);
		doc.ds("GEN").ds("VEH").de("BOL_REF").addRule(rule, KernelEventConstants.DATA_VERIFY);
		// The forms follow the flags, from the start for a stored request.
		rule = new R_ManageViewForms(doc, vd);
		for (String t : "GSG BOL CTN ADD DIS VEH".split(" "))
			doc.ds("TYP").de(t).addRule(rule, KernelEventConstants.DATA_CHANGED);
		doc.addRule(rule, KernelEventConstants.GUI_FORM_GAIN_FOCUS);
		doc.fire(new KernelEvent(vd.getSelectedForm(), KernelEventConstants.GUI_FORM_GAIN_FOCUS));
		doc.ds("CMP").de("COD").addPropertyChangeListener(e -> {
			for (String[] c : doc.htModel("UN_CMP_TAB", 0))
				if (c[0].equals(e.getNewValue()))
					doc.ds("CMP").de("NAM").tryToSetContent(c[1]);
		});
		VP_AmendContainer ctn = (VP_AmendContainer) page(vd, VF_AmendContainer.class);
		amend(doc, vd, "CTN", "TMP.CTN.REF", 1128, 1129, ctn::updateActionFields, "DUMMY.TYP", "DUMMY.IND");
		amend(doc, vd, "BOL", "TMP.BOL.REF", 1130, 1131, ((VP_Amend) page(vd, VF_AmendWaybill.class))::updateActionFields);
		amend(doc, vd, "VEH", "GEN.VEH.VEH_REF", 1142, 1143, ((VP_Amend) page(vd, VF_AmendVehicle.class))::updateActionFields);
		amend(doc, vd, "GSG", "TMP.GSG.REF", 1144, 1145, ((VP_Amend) page(vd, VF_AmendManifestGsg.class))::updateActionFields);
		// The waybills to add are the manifest's: their entry keeps its office, voyage and date.
		DataSet add = doc.ds("TMP").ds("ADD");
		add.de("COD").addRule(new Rule() {
			@Override
			protected void apply(KernelEvent e) {
				add.copyFrom(doc.ds("IDE").ds("CUO"));
				add.copyFrom(doc.ds("GEN").ds("IDE"));
			}
		}, KernelEventConstants.DATA_CHANGED);
		table(doc, vd, "ADD", 1141, 0, new String[] { "TMP.ADD.REF", "TMP.ADD.NAM", "TMP.ADD.VOY", "TMP.ADD.DAT", "TMP.ADD.COD" },
				new String[] { "REF", "NAM", "VOY", "DAT", "COD" }, true, false, false, false, false);
		table(doc, vd, "DIS", 1133, 1134, new String[] { "TMP.DIS.REF", "TMP.DIS.DSC" }, new String[] { "REF", "DSC" }, true,
				false);
	}

	/**
	 * The action refreshes the page; a row takes the entry's values, VAL.ACT last (clearing it resets the entry),
	 * and the item's reference, kept for its next amendment; an item's row is not added without it.
	 */
	private static void amend(D_Amend doc, VD_Amend vd, String seg, String ref, int add, int edit, Runnable page,
			String... lists) {
		DataSet tmp = doc.ds("TMP").ds(seg);
		Rule action = new R_AmendAction(doc, seg, page);
		tmp.de("ACT").addRule(action, KernelEventConstants.DATA_CHANGED);
		tmp.ds("VAL").de("ACT").addRule(action, KernelEventConstants.DATA_CHANGED);
		for (String l : lists)
			tmp.add(l).addRule(action, KernelEventConstants.DATA_CHANGED);
		String v = "TMP." + seg + ".VAL.";
		DataField item = doc.add(ref);
		Object[] kept = new Object[1];
		doc.addRule(new Rule() {
			@Override
			protected void apply(KernelEvent e) {
				kept[0] = item.getContent();
				if (kept[0] == null && !"GSG".equals(seg))
					e.consume();
			}
		}, add);
		table(doc, vd, seg, add, edit, new String[] { v + "TMP.NEW", v + "TMP.OLD", ref, v + "ACT" },
				new String[] { "VAL.NEW", "VAL.OLD", "REF", "VAL.ACT" }, false, false, true, true);
		doc.addRule(new Rule() {
			@Override
			protected void apply(KernelEvent e) {
				item.tryToSetContent(kept[0]);
			}
		}, add);
	}

	/** The add code copies the entry into a row (the same keys, the same entry); the edit code loads a row back. */
	private static void table(D_Amend doc, VD_Amend vd, String list, int add, int edit, String[] from, String[] to,
			boolean... keys) {
		R_ManageTableActions rule = new R_ManageTableActions(vd, add, edit, false, list, from, to, keys, null, null, null);
		rule.setShowWarningAddMessage(true);
		doc.addRule(rule, add);
		if (edit != 0)
			doc.addRule(rule, edit);
	}

	private static AWVisualTemplate page(VD_Amend vd, Class<?> form) {
		for (int i = 0; i < vd.getVisualFormCount(); i++)
			if (form.isInstance(vd.getVisualFormAt(i)))
				return vd.getVisualFormAt(i).getVisualPageAt(0);
		return null;
	}
}
