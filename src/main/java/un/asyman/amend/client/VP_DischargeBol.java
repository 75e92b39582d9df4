/*
 * Swing form for listing waybill references to discharge. A reference and an explanatory note are
 * typed into temporary fields, and the New button fires a kernel event on the document. A table
 * below shows the rows held in the document's DIS data set. Layout, data bindings and behaviour
 * are set up in initVisualControls, initFacets and initRules. Both the layout and the table facet
 * reach the table through getBolList, so they share one instance.
 */
package un.asyman.amend.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTextField;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJButton;
import so.kernel.core.client.facets.VisualFacetJTextField;
import so.swing.KButton;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.client.TableMouseAdapter;

public class VP_DischargeBol extends AWVisualTemplate implements ActionListener {
	
	private static final long serialVersionUID = 1L;

	private static int VERTICAL_BORDER_SPACE = 20;

	private static int PADDING = 20;

	private static int BOTTOM_PADDING = 10;

	private transient ElfField bolReference = elfFieldPool.getElfField();
	private transient ElfField description = elfFieldPool.getElfField();
	/**
	 * Both buttons pass this panel as their listener, so their clicks arrive in actionPerformed,
	 * which tells the buttons apart by comparing the event source by identity.
	 */
	private transient KButton addButton = new KButton("New", this);
	private transient KButton viewButton = new KButton("View", this);
	/**
	 * Left unset here; getBolList builds the table on its first call.
	 */
	private transient KTable bolList;

	public VP_DischargeBol() {
		super("asyman", 920, 700);
		initVisualControlsI18n();
	}
	
	public void initVisualControls() {
	    
	    addTitleStripeAndFlag(0, 0, 905, 25, lng("Request Discharge/Cancel Waybills"));
	    
	    // Waybills Information
	    int bolTitledLocation = 50;
	    // The border is PADDING + 120 + BOTTOM_PADDING = 150 pixels tall and spans y 50 to 200,
	    // room for two label/field rows and the 60-pixel note.
	    addTitledBorder(10, bolTitledLocation, 840, PADDING + 120 + BOTTOM_PADDING, lng("Waybill Information"));
	    
	    add(20, bolTitledLocation + PADDING, 160, 20, lng("Waybill reference"));
        add(20, bolTitledLocation + PADDING + 20, 160, 20, bolReference, lng("Waybill reference"));

        add(20, bolTitledLocation + PADDING + 40, 600, 20, lng("Explanatory Note"));
        add(20, bolTitledLocation + PADDING + 60, 600, 60, description, lng("Explanatory Note"));

        add(650, bolTitledLocation + PADDING + 60, 25, 25, addButton, lng("Add"));
        
        // Bol List
        int listLocation = bolTitledLocation + PADDING + 120 + BOTTOM_PADDING + VERTICAL_BORDER_SPACE;

        // listLocation is 50 + 20 + 120 + 10 + 20 = 220, one gap below the first border. After
        // this label it moves down 40 to 260, so the list border spans 260 to 410 and the
        // 110-pixel scroll pane starts at 280.
        add(20, listLocation, 800, 20,
                lng("The waybill references within the list will be discharged and no further use will be allowed"));
        listLocation += 20 + VERTICAL_BORDER_SPACE;
        addTitledBorder(10, listLocation, 840, PADDING + 120 + BOTTOM_PADDING, lng("Waybill list"));

        JScrollPane jp = new JScrollPane(getBolList());
        jp.setOpaque(false);
        jp.getViewport().setOpaque(false);

        add(20, listLocation + PADDING, 800, 110, jp);
	    
	}
	
    public void initFacets() {
		
        addFacetText(bolReference, ds("TMP").ds("DIS").de("REF"), "UX25");
        addFacetMemo(description, ds("TMP").ds("DIS").de("DSC"));
        
        // The add button is bound to a new, unnamed DataField rather than to an element of the
        // document.
        addVisualFacet(new VisualFacetJButton(new DataField(), addButton), false);
        
        // BoL list facet
        String[] columnNames = {lng("Reference"), lng("Explanatory Note")};

        String[] dataNames = {"REF", "DSC"};
        VisualFacet<?>[] facets = new VisualFacet<?>[] {
                new VisualFacetJTextField(ds("DIS"), new JTextField()),
                new VisualFacetJTextField(ds("DIS"), new JTextField()),
        };
        // Rows come from the document's DIS set, and the arrays are index-aligned: column 0 shows
        // REF and column 1 shows DSC.
        addVisualFacet(new VisualFacetJTableSDSImpl(
                new DataField("DIS", ds("DIS")), 
                getBolList(), columnNames, dataNames, facets, false, false, null, null, null));

        // The two widths, 100 and 600, line up with the Reference and Explanatory Note columns.
        getBolList().customizeTable(new int[] {100, 600}, null);
		
	}

    public void initRules() {
        Document doc = super.getDocument();
        AbstractOperation startedOperation = doc.getStartedOperation();
        
        
        // A document may have no started operation, hence the null check. The mouse listener is
        // added only when the operation is named exactly New.
        if (startedOperation != null && "New".equals(startedOperation.getName())) {
            getBolList().addMouseListener(
                    new TableMouseAdapter(getBolList(), doc, Integer.valueOf(1134)));
  
        }
        
    }
    
    /**
     * Creating the table lazily lets initVisualControls and initFacets, whichever runs first, get
     * the same KTable.
     */
    public KTable getBolList() {
        if (bolList == null) {
            bolList = new KTable(getDefaultJLabelFont(), 20, false);
        }
        
        return bolList;
    }
    
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any source other than the two buttons fires nothing.
        if (addButton == e.getSource()) {
            super.getDocument().fire(new KernelEvent(1133));
        } else if (viewButton == e.getSource()) {
            super.getDocument().fire(new KernelEvent(1125));
        }
    }
    
    
    
}
