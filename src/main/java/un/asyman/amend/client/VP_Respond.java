/*
 * Swing form for assessing an amendment request. It shows the request's customs office,
 * registration, agent company, receipt details and the amendment types ticked on the request, and
 * offers one memo for the response. initVisualControls lays out two columns, with amendment types
 * on the left and company and receipt on the right, and puts the response block below them.
 * initFacets binds the controls to a D_Amend document using the same TYP codes as the request
 * form. initRules disables every placed control except the response memo.
 */
package un.asyman.amend.client;

import javax.swing.JCheckBox;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.client.facets.VisualFacetJCheckbox;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.amend.D_Amend;

public class VP_Respond extends AWVisualTemplate {

    private static final long serialVersionUID = 1L;

    /**
     * Same spacing scheme as the request form: section gap, first-row offset inside a border, and
     * space under the last row.
     */
    private static int VERTICAL_BORDER_SPACE = 20;

    private static int PADDING = 20;

    private static int BOTTOM_PADDING = 10;

    private transient ElfField fldCuoCod = elfFieldPool.getElfField();
    private transient ElfField fldCuoNam = elfFieldPool.getElfField();

    private transient ElfField companyCode = elfFieldPool.getElfField();
    private transient ElfField companyName = elfFieldPool.getElfField();

    private transient ElfField amendRegistrationYear = elfFieldPool.getElfField();
    private transient ElfField amendRegistrationNumber = elfFieldPool.getElfField();
    private transient ElfField amendRegistrationDate = elfFieldPool.getElfField();

    private transient ElfField receiptInfo = elfFieldPool.getElfField();
    private transient ElfField receiptDate = elfFieldPool.getElfField();
    private transient ElfField receiptView = elfFieldPool.getElfField();

    private transient JCheckBox typeAddBol = new JCheckBox();
    private transient JCheckBox typeAmendManifest = new JCheckBox();
    private transient JCheckBox typeAmendWaybill = new JCheckBox();
    private transient JCheckBox typeAmendContainer = new JCheckBox();
    private transient JCheckBox typeAmendVehicles = new JCheckBox();
    private transient JCheckBox typeOther = new JCheckBox();
    private transient JCheckBox typeDischargeBol = new JCheckBox();

    private transient ElfField response = elfFieldPool.getElfField();

    public VP_Respond() {
        super("asyman", 920, 700);
        initVisualControlsI18n();
    }

    @Override
    public void initVisualControls() {
        addTitleStripeAndFlag(0, 0, 905, 25, lng("Assessment / Response"));

        add(20, 55, 250, 20, lng("Customs office"));
        add(20, 75, 70, 20, fldCuoCod, lng("Customs office code"));
        add(100, 75, 220, 20, fldCuoNam, lng("Customs office name"));

        add(400, 55, 250, 20, lng("Application ID"));
        add(400, 75, 70, 20, amendRegistrationYear, lng("Application year"));
        add(480, 75, 80, 20, amendRegistrationNumber, lng("Application number"));

        add(620, 55, 100, 20, lng("Submitted on"));
        add(620, 75, 100, 20, amendRegistrationDate, lng("Submitted Date"));

        // General Information
        int genTitledBorderLocation = 110;

        // The block starts at y 110 and is 20 + 160 + 10 = 190 tall, ending at 300. Its seven
        // checkboxes step down 20 pixels each, from offset 20 to offset 140.
        addTitledBorder(10, genTitledBorderLocation, 895, PADDING + 160 + BOTTOM_PADDING,
                lng("General Information"));

        add(20, genTitledBorderLocation + PADDING, 300, 20, lng("Type of amendment(s):"));
        add(20, genTitledBorderLocation + PADDING + 20, 380, 20, typeAddBol,
                lng("Add waybill(s) to registered manifest"));
        add(20, genTitledBorderLocation + PADDING + 40, 380, 20, typeAmendManifest,
                lng("Amend manifest (place of departure, master info, etc.)"));
        add(20, genTitledBorderLocation + PADDING + 60, 380, 20, typeAmendWaybill,
                lng("Amend waybill(s) (packages, weight, volume, freight)"));
        add(20, genTitledBorderLocation + PADDING + 80, 380, 20, typeAmendContainer,
                lng("Amend container(s) (reference, type, seals, etc.)"));
        add(20, genTitledBorderLocation + PADDING + 100, 380, 20, typeAmendVehicles,
                lng("Amend vehicle(s) (chassis, engine, model, etc.)"));
        add(20, genTitledBorderLocation + PADDING + 120, 380, 20, typeDischargeBol,
                lng("Discharge waybill(s)"));
        add(20, genTitledBorderLocation + PADDING + 140, 380, 20, typeOther, lng("Other amend"));

        // Right column: the company and receipt rows sit at offsets 20 and 60, level with the
        // first and third checkbox rows.
        add(400, genTitledBorderLocation + PADDING, 300, 20, lng("Shipping agent"));
        add(400, genTitledBorderLocation + PADDING + 20, 130, 20, companyCode,
                lng("Company code"));
        add(540, genTitledBorderLocation + PADDING + 20, 330, 20, companyName, lng("Company name"));

        add(400, genTitledBorderLocation + PADDING + 40, 300, 20, lng("Receipt Information"));
        add(400, genTitledBorderLocation + PADDING + 60, 130, 20, receiptDate, lng("Receipt Date"));
        add(540, genTitledBorderLocation + PADDING + 60, 170, 20,
                receiptInfo, lng("Receipt Information"));

        // Response
        int reasonTitledBorderLocation = genTitledBorderLocation + PADDING + 160 + BOTTOM_PADDING
                + VERTICAL_BORDER_SPACE;

        // reasonTitledBorderLocation is 110 + 20 + 160 + 10 + 20 = 320. The assessment border is
        // 250 tall, and its 220-pixel memo starts at 340 and ends at 560.
        addTitledBorder(10, reasonTitledBorderLocation, 895, PADDING + 220 + BOTTOM_PADDING,
                lng("Assessment"));

        add(20, reasonTitledBorderLocation + PADDING, 870, 220, response,
                lng("Response after assessment"));
    }

    @Override
    public void initFacets() {
        // The cast throws a ClassCastException unless the form sits on a D_Amend document, whose
        // htModel supplies the customs office code lookup.
        D_Amend doc = (D_Amend) super.getDocument();

        addFacetHistorize(fldCuoCod, ds("IDE").ds("CUO").de("COD"),
                doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
        addFacetText(fldCuoNam, ds("IDE").ds("CUO").de("NAM"), "UX35");

        addFacetNumeric(amendRegistrationYear, ds("REG").de("YEA"), "INT");
        addFacetNumeric(amendRegistrationNumber, ds("REG").de("NBR"), "INT");
        addFacetDate(amendRegistrationDate, ds("REG").de("DAT"), "Date");

        // Receipt information is read from the temporary TMP/RCP/INF element, while the receipt
        // date comes from RCP/DAT.
        addFacetText(receiptInfo, ds("TMP").ds("RCP").de("INF"), "UX100");
        addFacetDate(receiptDate, ds("RCP").de("DAT"), "Date");

        // The company code is always a plain text field here, with no combo alternative as on the
        // request form.
        addFacetText(companyCode, ds("CMP").de("COD"), "CmpCod");
        addFacetText(companyName, ds("CMP").de("NAM"), "UX135");

        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("ADD"), typeAddBol));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("BOL"), typeAmendWaybill));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("CTN"), typeAmendContainer));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("GSG"), typeAmendManifest));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("VEH"), typeAmendVehicles));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("DIS"), typeDischargeBol));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("OTH"), typeOther));

        // The response memo is bound to the top-level RES element and is the one control initRules
        // leaves enabled.
        addFacetMemo(response, de("RES"), "UX145*4*50");
    }

    @Override
    public void initRules() {
        // Every field and checkbox shown is read back from the request or its receipt. Disabling
        // all of them, including the office code that stays editable on the request form, leaves
        // only the response open to input.
        receiptInfo.setEnabled(false);
        receiptDate.setEnabled(false);

        fldCuoCod.setEnabled(false);
        fldCuoNam.setEnabled(false);

        companyCode.setEnabled(false);
        companyName.setEnabled(false);

        amendRegistrationYear.setEnabled(false);
        amendRegistrationNumber.setEnabled(false);
        amendRegistrationDate.setEnabled(false);

        typeAddBol.setEnabled(false);
        typeAmendWaybill.setEnabled(false);
        typeAmendContainer.setEnabled(false);
        typeAmendManifest.setEnabled(false);
        typeAmendVehicles.setEnabled(false);
        typeDischargeBol.setEnabled(false);
        typeOther.setEnabled(false);
    }

    /**
     * Resolves a property through IntlObj in the un.asyman message set, as the other forms in this
     * package do.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
