/*
 * Swing form where an amendment request is filed against a registered manifest. Header fields show
 * the customs office and the request's own year, number and submission date. A General Information
 * block takes the manifest year and number, the agent company and the kinds of amendment, followed
 * by a free-text reason and a list of scanned attachments. initVisualControls places the controls,
 * and initFacets binds each one to an element of the D_Amend document, choosing between a text
 * field and a combo box for the company code. initRules disables the display-only fields, and
 * updateCompanyName rewrites the company name text from the document.
 */
package un.asyman.amend.client;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import so.ems.client.facet.DefaultPropertyModel;
import so.ems.client.facet.PropertyColumnWithVisualFacet;
import so.ems.client.facet.VisualFacetEMS;
import so.ems.client.facet.property.convertor.StringConvertor;
import so.ems.convertor.BigInt2BytesConvertor;
import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.client.facets.VisualFacetJCheckbox;
import so.kernel.core.client.facets.VisualFacetJComboBox;
import so.kernel.core.client.facets.VisualFacetJRadioButton;
import so.swing.KComboBox;
import so.swing.filelist.KFileFilter;
import so.swing.filelist.KFileList;

import un.adtcommons.client.ems.ScanFileFilter;
import un.adtcommons.client.ems.ScanFileList;
import un.adtcommons.client.ems.facets.ATDFacetBuilder;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.amend.D_Amend;

public class VP_Request extends AWVisualTemplate {

    private static final long serialVersionUID = 1L;

    /**
     * These three spacings drive every section position below: the gap between sections, the
     * offset of the first row inside a border, and the space left under the last row.
     */
    private static int VERTICAL_BORDER_SPACE = 20;

    private static int PADDING = 20;

    private static int BOTTOM_PADDING = 10;

    private transient ElfField fldCuoCod = elfFieldPool.getElfField();
    private transient ElfField fldCuoNam = elfFieldPool.getElfField();

    private transient ElfField companyCode = elfFieldPool.getElfField();
    private transient ElfField companyName = elfFieldPool.getElfField();
    /**
     * Occupies the same bounds as companyCode; initFacets hides whichever of the two is not used.
     */
    private transient KComboBox companyCodeBox = new KComboBox();

    private transient ElfField amendRegistrationYear = elfFieldPool.getElfField();
    private transient ElfField amendRegistrationNumber = elfFieldPool.getElfField();
    private transient ElfField amendRegistrationDate = elfFieldPool.getElfField();

    // Radio buttons
    private transient JRadioButton byRegistration = new JRadioButton();

    /**
     * Holds only byRegistration, so that radio button is the group's sole member.
     */
    private transient ButtonGroup bgManifestType = new ButtonGroup();

    private transient ElfField fldRegistrationYear = elfFieldPool.getElfField();
    private transient ElfField fldRegistrationNumber = elfFieldPool.getElfField();

    private transient JCheckBox typeDischargeBol = new JCheckBox();
    private transient JCheckBox typeAmendManifest = new JCheckBox();
    private transient JCheckBox typeAmendWaybill = new JCheckBox();
    private transient JCheckBox typeAmendContainer = new JCheckBox();
    private transient JCheckBox typeAmendVehicles = new JCheckBox();
    private transient JCheckBox typeAddBol = new JCheckBox();
    private transient JCheckBox typeOther = new JCheckBox();

    private transient ElfField reason = elfFieldPool.getElfField();

    private transient KFileList scanFileList = new ScanFileList();

    public VP_Request() {
        super("asyman", 920, 700);
        initVisualControlsI18n();
    }

    @Override
    public void initVisualControls() {
        addTitleStripeAndFlag(0, 0, 905, 25, lng("Cargo control amendments"));

        add(20, 55, 250, 20, lng("Customs office"));
        add(20, 75, 70, 20, fldCuoCod, lng("Customs office code"));
        add(100, 75, 220, 20, fldCuoNam, lng("Customs office name"));

        add(400, 55, 250, 20, lng("Application ID"));
        add(400, 75, 70, 20, amendRegistrationYear, lng("Request Year"));
        add(480, 75, 80, 20, amendRegistrationNumber, lng("Request Number"));

        add(620, 55, 100, 20, lng("Submitted on"));
        add(620, 75, 100, 20, amendRegistrationDate, lng("Submitted Date"));

        // General Information
        int genTitledBorderLocation = 100;

        // The border is 20 + 200 + 10 = 230 pixels tall, covering y 100 to 330.
        addTitledBorder(10, genTitledBorderLocation, 895, PADDING + 200 + BOTTOM_PADDING,
                lng("General Information"));

        add(20, genTitledBorderLocation + PADDING, 300, 20, lng("Search by:"));
        add(20, genTitledBorderLocation + PADDING + 20, 300, 20, byRegistration,
                lng("Manifest registration"));

        add(40, genTitledBorderLocation + PADDING + 45, 50, 20, fldRegistrationYear,
                lng("Registration year"));
        add(95, genTitledBorderLocation + PADDING + 45, 5, 20, "/");
        add(105, genTitledBorderLocation + PADDING + 45, 80, 20, fldRegistrationNumber,
                lng("Registration number"));

        bgManifestType.add(byRegistration);

        add(400, genTitledBorderLocation + PADDING, 300, 20, lng("Shipping agent"));

        // companyCode and companyCodeBox get identical bounds at x 400, and only one of them stays
        // visible after initFacets.
        add(400, genTitledBorderLocation + PADDING + 20, 130, 20, companyCode,
                lng("Company code"));
        add(400, genTitledBorderLocation + PADDING + 20, 130, 20, companyCodeBox,
                lng("Company code"));
        add(540, genTitledBorderLocation + PADDING + 20, 330, 20, companyName, lng("Company name"));

        add(400, genTitledBorderLocation + PADDING + 45, 300, 20, lng("Type of amendment(s):"));
        // Rows are not placed in the order they are added. By y offset, the column reads: manifest
        // (65), waybill (85), container (105), vehicles (125), add waybill (145), discharge (165)
        // and other (185).
        add(400, genTitledBorderLocation + PADDING + 65, 470, 20, typeAmendManifest,
                lng("Amend manifest (place of departure, master info, etc.)"));
        add(400, genTitledBorderLocation + PADDING + 85, 470, 20, typeAmendWaybill,
                lng("Amend waybill(s) (packages, weight, volume, freight etc.)"));
        add(400, genTitledBorderLocation + PADDING + 105, 470, 20, typeAmendContainer,
                lng("Amend container(s) (reference, type, seals, etc.)"));
        add(400, genTitledBorderLocation + PADDING + 145, 380, 20, typeAddBol,
                lng("Add waybill(s) to registered manifest"));
        add(400, genTitledBorderLocation + PADDING + 165, 380, 20, typeDischargeBol,
                lng("Discharge waybill(s)"));
        add(400, genTitledBorderLocation + PADDING + 125, 470, 20, typeAmendVehicles,
                lng("Amend vehicle(s) (chassis, engine, model, etc.)"));

        add(400, genTitledBorderLocation + PADDING + 185, 470, 20, typeOther, lng("Other amend"));

        // Reason for Amendments
        int reasonTitledBorderLocation = genTitledBorderLocation + PADDING + 200 + BOTTOM_PADDING
                + VERTICAL_BORDER_SPACE;

        // reasonTitledBorderLocation is 100 + 20 + 200 + 10 + 20 = 350, one gap below General
        // Information. This border is 130 tall and ends at 480.
        addTitledBorder(10, reasonTitledBorderLocation, 895, PADDING + 100 + BOTTOM_PADDING,
                lng("Reason for amendments"));

        add(20, reasonTitledBorderLocation + PADDING, 870, 100, reason,
                lng("Reason for amendments"));

        // Attachment section
        int attachedTitledBorderLocation = reasonTitledBorderLocation + PADDING + 100
                + BOTTOM_PADDING + VERTICAL_BORDER_SPACE;

        // attachedTitledBorderLocation is 350 + 20 + 100 + 10 + 20 = 500. The 180-pixel border
        // ends at 680, inside the 700-pixel panel height.
        addTitledBorder(10, attachedTitledBorderLocation, 895, PADDING + 150 + BOTTOM_PADDING,
                lng("Attached document(s)"));

        // The file list is added with the plain add rather than a positioned overload, so its
        // bounds are set here with coordinates passed through calculateNewX and calculateNewY.
        scanFileList.setBounds(super.calculateNewX(20),
                super.calculateNewY(attachedTitledBorderLocation + PADDING), 870, 150);

        add(scanFileList);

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

        // Radio button facet
        addVisualFacet(new VisualFacetJRadioButton(ds("GEN").ds("TYP").de("REG"), byRegistration));
        addFacetText(fldRegistrationYear, ds("GEN").ds("REG").de("YEA"), "N4");
        addFacetText(fldRegistrationNumber, ds("GEN").ds("REG").de("NBR"), "N17");

        addFacetText(companyName, ds("CMP").de("NAM"), "UX135");

        // The owner list comes from the temporary USR_PRP_OWNER element. With no list or a single
        // entry, the code is a plain text field and the combo is hidden. With two or more entries,
        // for example two companies, the combo is shown offering exactly those codes and the text
        // field is hidden.
        String[] companies = (String[]) ds("TMP").de("USR_PRP_OWNER").getContent();
        if (companies == null || companies.length <= 1) {
            addFacetText(companyCode, ds("CMP").de("COD"), "CmpCod");
            companyCodeBox.setVisible(false);
        } else {
            addVisualFacet(new VisualFacetJComboBox(ds("CMP").de("COD"), companyCodeBox, true,
                    companies));
            // Both calls act on the COD element after the combo facet is bound to it, and the
            // attached finder is cleared.
            ds("CMP").de("COD").changeOriginalContent();
            ds("CMP").de("COD").setAttachedFinder(null);

            companyCode.setVisible(false);
        }

        // Type of amendments
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("GSG"), typeAmendManifest));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("BOL"), typeAmendWaybill));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("CTN"), typeAmendContainer));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("ADD"), typeAddBol));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("VEH"), typeAmendVehicles));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("DIS"), typeDischargeBol));
        addVisualFacet(new VisualFacetJCheckbox(ds("TYP").de("OTH"), typeOther));

        // The reason memo is bound to the top-level INF element rather than under a sub-set.
        addFacetMemo(reason, de("INF"), "UX147*4*50");

        addEMSFacet(de("ATD"), scanFileList);
    }

    @Override
    public void initRules() {
        // These fields are display-only. The office code, the company code and the manifest
        // registration fields stay editable.
        fldCuoNam.setEnabled(false);

        companyName.setEnabled(false);

        amendRegistrationYear.setEnabled(false);
        amendRegistrationNumber.setEnabled(false);
        amendRegistrationDate.setEnabled(false);

        // byRegistration is the only search option, so it starts selected.
        byRegistration.setSelected(true);

    }

    /**
     * Builds the attachment facet: a property model with a code column, whose editor comes from
     * ATDFacetBuilder over UN_ATD_TAB, plus file name and progress columns. The model, a scan file
     * filter and BigInt2BytesConvertor are handed to one VisualFacetEMS, which is registered on
     * the form.
     */
    private void addEMSFacet(DataField de, KFileList fileList) {
        DefaultPropertyModel propertyModel = new DefaultPropertyModel();

        // Add the attached document code column
        propertyModel.addColumn(new PropertyColumnWithVisualFacet("Code", "Code", null,
                StringConvertor.getInstance(), new ATDFacetBuilder(this, "UN_ATD_TAB", "ATD_CODNAM")));

        // Add File name column
        propertyModel.addFileNameColumn();

        // Add progress column
        propertyModel.addProgressColumn();

        KFileFilter filter = new ScanFileFilter();

        VisualFacetEMS facet = new VisualFacetEMS(this, de, fileList, BigInt2BytesConvertor.INSTANCE, 
        		filter, false, false, propertyModel, new KFileList.Buttons[0]);

        addVisualFacet(facet);
    }
    
    // Shows the document's company name, or a default label when it is empty.
    public void updateCompanyName() {
        // The result is compared with the empty string below, so an empty result, whether stored
        // or the "" passed to getString, falls back to the translated label.
        String name = super.getDocument().ds("CMP").de("NAM").getString("");

        if ("".equals(name))
            name = lng("Company name");

        // The current x, y, width and height are passed back unchanged, so only the text changes.
        companyName.set(companyName.x, companyName.y, companyName.width, companyName.height, name);
    }

    /**
     * Resolves a property through IntlObj in the un.asyman message set, as the other forms in this
     * package do.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }

}
