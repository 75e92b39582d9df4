package un.asyman.Gen.client.rules;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.VD_Gen;

/**
 * Checks the waybills against the declared totals (local action 4524): the server gives the
 * waybills of the stored manifest with the document's office, voyage and date (middle event 1102;
 * none without such a manifest), and their count, packages and gross mass are compared with
 * GEN.TOT.BOL, PCK and GRS (an empty total counts as 0). Each difference is reported, or that they
 * agree.
 */
public class R_Check_Bls extends Rule {

	private static final String[] TOTALS = { "BOL", "PCK", "GRS" };
	private static final String[] NAMES = { "Waybills", "Packages", "Gross mass" };

	private D_Gen doc;
	private VD_Gen vd;

	public R_Check_Bls(D_Gen doc, VD_Gen vd) {
		this.doc = doc;
		this.vd = vd;
	}

	@SuppressWarnings("unchecked")
	protected void apply(KernelEvent e) {
		DataSet criteria = new DataSet();
		criteria.seg("IDE").copyFrom(doc.ds("IDE"));
		DataField waybills = doc.applyMiddleEvent(1102, criteria).getResult().de("WAYBILLS");
		BigDecimal[] found = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (String[] waybill : waybills == null ? new ArrayList<String[]>() : (ArrayList<String[]>) waybills.getContent()) {
			found[0] = found[0].add(BigDecimal.ONE);
			found[1] = found[1].add(new BigDecimal(waybill[2]));
			found[2] = found[2].add(new BigDecimal(waybill[3]));
		}
		StringBuilder report = new StringBuilder();
		for (int i = 0; i < TOTALS.length; i++) {
			BigDecimal declared = doc.ds("GEN").ds("TOT").de(TOTALS[i]).getNumber();
			declared = declared == null ? BigDecimal.ZERO : declared;
			if (declared.compareTo(found[i]) != 0) {
				report.append(MessageFormat.format(lng("{0}: declared {1}, the waybills give {2}"), lng(NAMES[i]),
						declared.toPlainString(), found[i].toPlainString())).append('\n');
			}
		}
		KOptionPane.showMessageDialog(vd,
				report.length() == 0 ? lng("The waybills agree with the declared totals") : report.toString(),
				lng("Check waybills"), KOptionPane.INFORMATION_MESSAGE);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
