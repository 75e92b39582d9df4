/*
 * Swing panel for discharging several manifest waybills at once. The constructor lays out search
 * fields, two waybill tables, Forward/Back buttons and discharge detail fields at fixed pixel
 * positions. initFacets later binds each field to a document element, and binds the tables to the
 * SEL (found) and TEMP (selected) sub-datasets. It relies on both tables already existing, which
 * initVisualControls guarantees. User actions reach the rules only as kernel events fired on the
 * document: 1032 and 1031 from the buttons, and 1043 or 1037 per selected row from the
 * context-menu items after a confirmation dialog.
 */
package un.asyman.discharge.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTableSDS;
import so.kernel.core.client.facets.VisualFacetJTextField;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KLabel;
import so.swing.KOptionPane;
import so.swing.KTable;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.client.MenuHelper;
import un.asyman.discharge.C_Discharge;
import un.asyman.discharge.D_Discharge;

public class VP_Discharge extends AWVisualTemplate
    implements C_Discharge, MenuHelper, ActionListener
{
	private static final long 	serialVersionUID 	= 1L;

	/**
	 * Maximum pixel width for each source-table column, by column index. The array must not be
	 * longer than the table's four bound columns, or getColumn fails in customizeSourceTable.
	 */
	private int[]			table_columns		= {420, 130, 120, 130};	
	private int[]			table_columns_sel	= {420, 130, 120, 130};
	/**
	 * Per-column alignment code: 0 takes the table's default String renderer and centres it, and
	 * any other value takes the default Double renderer unchanged. All entries are 0 here, so
	 * every column is centred.
	 */
	private int[]			table_align  		= {0, 0, 0, 0};
	private int[]			table_align_sel  	= {0, 0, 0, 0};	
	
	private KTable 			sourceTable;
	private KTable 			selectedTable;
	private JScrollPane 	sourceSp;
	private JScrollPane 	selectedSp;

    private transient JButton btn_in = null;
    private transient JButton btn_out = null;


    /**
     * Input widgets taken from the template's pool; the KComboBox ones receive history facets
     * backed by lookup tables in initFacets.
     */
    private transient ElfField   Fld_CuoCod = elfFieldPool.getKComboBox();
    private transient ElfField   Fld_CuoNam = elfFieldPool.getElfField();
    private transient ElfField   Fld_ManRegYear = elfFieldPool.getElfField();
    private transient ElfField   Fld_ManRegNumber  = elfFieldPool.getElfField();


    private transient ElfField   fld_doc_ref = elfFieldPool.getKComboBox();

    private transient ElfField   fld_des=elfFieldPool.getElfField();
    private transient ElfField   fld_fltr   = elfFieldPool.getElfField();
    private transient ElfField   fld_bar    = elfFieldPool.getElfField();

    private transient ElfField   fld_dis_typ  = elfFieldPool.getKComboBox();
    
    
    

    private transient ElfField   fld_car_cod = elfFieldPool.getElfField();
    
    private transient ElfField   fld_car_nam = elfFieldPool.getElfField();

    private transient ElfField   fld_tship_loc_cod = elfFieldPool.getElfField();
    
    private transient ElfField   fld_tship_loc_nam = elfFieldPool.getElfField();

    private transient ElfField   fld_trst_cuo_cod = elfFieldPool.getElfField();
    
    private transient ElfField   fld_trst_cuo_nam = elfFieldPool.getElfField();
    
    /**
     * Public labels placed above the two tables; nothing in this class writes their text, so it is
     * left to other code.
     */
    public KLabel sourceRowCount = new KLabel();
    public KLabel selectRowCount = new KLabel();

	public VP_Discharge() {
		// Passes the panel's fixed size to the template; every later position must fit inside
		// 1100x540.
		super(1100, 540);
		initVisualControls();
	}

	public void initVisualControls()
    {
        addTitleStripeAndFlag(0,0,970,25,lng("Manifest - Multiple Manual discharge"));
        addTitledBorder(10,40,1090,125,lng("Search criteria"));
        add(30,60,160,20,lng("Office"));
        add(30,90,160,20,lng("Registration year"));
        add(30,120,160,20,lng("Registration number"));
        addTitledBorder(10,420,1090,160,lng("Discharge Details"));
        add(30,450,160,20,lng("Reference"));
        add(30,480,160,20,lng("Description"));
        add(565,120,190,20,lng("Where description contains"));
        add(565,90,190,20,lng("Select by B/L reference"));
        add(565,60,190,20,lng("Select Discharge Type"));
        add(565,450,115,20,lng("Place of dest."));
        add(565,480,115,20,lng("Cus.Off. dest."));
        add(565,520,100,20,lng("Onward carrier"));
        add(200,60,100,20,Fld_CuoCod, lng("Customs office code"));
        add(320,60,200,20,Fld_CuoNam, lng("Customs office name"));
        add(200,90,100,20,Fld_ManRegYear, lng("Registration year"));
        add(200,120,200,20,Fld_ManRegNumber, lng("Registration number"));

        add(130,450,400,20,fld_doc_ref, lng("Document reference"));

        add(130,480,400,60,fld_des, lng("Description"));
        add(765,120,200,20,fld_fltr, lng("Description containing substring"));
        add(765,90,200,20,fld_bar, lng("Barcode"));
        add(765,60,200,20,fld_dis_typ, lng("Discharge Type"));


        add(756,450,100,20,fld_tship_loc_cod, lng("Place of destination"));
        add(861,450,215,20,fld_tship_loc_nam, lng("Place of destination"));
        
        add(785,480,70,20,fld_trst_cuo_cod, lng("Customs office of destination - Code"));
        add(861,480,215,20,fld_trst_cuo_nam, lng("Customs office of destination - Name"));
        
        add(756,520,100,20,fld_car_cod, lng("Onward carrier - Code"));
        add(861,520,215,20,fld_car_nam, lng("Onward carrier - Name"));


        sourceRowCount.setBounds(400,250,200,20);
        sourceRowCount.setFont(new Font("Arial",Font.PLAIN,11));
        selectRowCount.setBounds(575,250,100,20);
        selectRowCount.setFont(new Font("Arial",Font.PLAIN,11));
        add(sourceRowCount);
        add(selectRowCount);


        addTitledBorder(10,170,520,250,lng("List of waybills"));
        addTitledBorder(565,170,530,250,lng("Selected waybills"));

        // Called only for its side effect: the first call builds the table, wraps it in a scroll
        // pane and adds it to the panel. The table has to exist before initFacets binds a facet to
        // it.
        getSourceTable();
        // The Forward button fires 1032 and the Back button fires 1031; both sit in the gap
        // between the two tables (x 535).
        btn_in = getButton("Forward", 1032);
        add(535, 250, 25, 25, btn_in,lng("Add"));
        btn_out = getButton("Back", 1031);
        add(535, 300, 25, 25, btn_out,lng("Remove"));
        getSelectedTable();
    }

    /**
     * Builds a KButton whose overridden actionPerformed fires a KernelEvent with the document as
     * source and the given id. Because the id is captured as a final parameter, each button keeps
     * its own id.
     */
    private JButton getButton(String img, final int event)
    {
        JButton button = new KButton(img)
        {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e)
            {
                VP_Discharge.this.getDocument().fire(new KernelEvent(VP_Discharge.this.getDocument(), event));
            }
        };
        return button;
    }

    public void initFacets()
    {
        D_Discharge doc = (D_Discharge)getDocument();
        // The office code is a history combo fed from the UN_CUO_TAB model; the name beside it is
        // bound to the sibling NAM element.
        addFacetHistorize(Fld_CuoCod, doc.ds("IDE").ds("CUO").de("COD"),
                          doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
        addFacetText(Fld_CuoNam, doc.ds("IDE").ds("CUO").de("NAM"), "UX50");
        addFacetText(Fld_ManRegYear, doc.ds("GEN").ds("REG").de("YEA"), "N4");
        addFacetText(Fld_ManRegNumber, doc.ds("GEN").ds("REG").de("NBR"), "N17");
        // Choice list for SEL_TYP; the leading empty entry lets the selection be blank. Changing
        // it triggers the R_ChkDischargeType verify rule.
        String disOps[] = {"", lng("Manual Discharge"),lng("Transhipment"),lng("Transit")};
        addFacetChoice(fld_dis_typ, doc.de("SEL_TYP"),disOps);
        addFacetText(fld_bar, doc.de("BAR"), "AN17");
        addFacetMemo(fld_fltr, doc.de("FLT"));
        addFacetText(fld_doc_ref, doc.de("REF"), "X35");
        addFacetMemo(fld_des, doc.de("DES"));       
        // These three code/name pairs are resolved through the panel's own ds() rather than
        // doc.ds(), unlike the search fields above.
        addFacetHistorize(fld_tship_loc_cod, ds("LOC").de("COD"),
                          doc.htModel("UN_LOC_TAB", 0), "LOC_CODNAM");      
        addFacetText(fld_tship_loc_nam, ds("LOC").de("NAM"), "X35");
        addFacetHistorize(fld_trst_cuo_cod, ds("CUO").de("COD"),
                          doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");      
        addFacetText(fld_trst_cuo_nam, ds("CUO").de("NAM"), "X35");
        addFacetHistorize(fld_car_cod, ds("CAR").de("COD"),
                          doc.htModel("UN_CAR_TAB", 0), "CAR_CODNAM");      
        addFacetText(fld_car_nam, ds("CAR").de("NAM"), "X35");
        
        initSourceTableFacets();
        initSelectedTableFacets();      
    }

    /**
     * Binds the source table to the SEL sub-dataset. Each entry in rows is a dotted path inside
     * one SEL row, matched by position to colNames, so column 0 shows IDE.REF and column 3 shows
     * BOL.CON.NAM. The model and columns must exist before customizeSourceTable sets widths and
     * renderers, which is why it is called last.
     */
    private void initSourceTableFacets() {
        D_Discharge doc = (D_Discharge)getDocument();
        SubDataSet itm = (SubDataSet)doc.ds("SEL");
        DataField d = new DataField("SEL", ds("SEL"));
        String colNames[] = {lng("B/L reference"),lng("No. of packages"),lng("Gross weight"),lng("Consignee")};
        Object rows[] = {"IDE.REF", "BOL.PCK.NBR", "BOL.GRS", "BOL.CON.NAM"};

        VisualFacet[] fcs = {
                new VisualFacetJTextField(itm, new JTextField()),
                new VisualFacetJTextField(itm, new JTextField()),
                new VisualFacetJTextField(itm, new JTextField()),
                new VisualFacetJTextField(itm, new JTextField())
        };
        addVisualFacet(new VisualFacetJTableSDS(d, sourceTable, colNames, rows, fcs, false, false));
        
        customizeSourceTable(d);
	}
    
    /**
     * Mirror of initSourceTableFacets for the TEMP sub-dataset shown in the selected table, with
     * the same four column paths.
     */
    private void initSelectedTableFacets() {
        D_Discharge doc = (D_Discharge)getDocument();
        SubDataSet itm = (SubDataSet)doc.ds("TEMP");
        DataField d = new DataField("TEMP", ds("TEMP"));
        String colNames[] = {lng("B/L reference"),lng("No. of packages"),lng("Gross weight"),lng("Consignee")};
        Object dataNames[] = {"IDE.REF", "BOL.PCK.NBR", "BOL.GRS", "BOL.CON.NAM"};

        VisualFacet[] fcs = {
                new VisualFacetJTextField(itm, new JTextField()),
                new VisualFacetJTextField(itm, new JTextField()),
                new VisualFacetJTextField(itm, new JTextField()),
                new VisualFacetJTextField(itm, new JTextField())
        };
        addVisualFacet(new VisualFacetJTableSDS(d, selectedTable, colNames, dataNames, fcs, false, false));
        
        customizeSelectedTable();
    }
    
    
	/**
	 * tab and cm are the same column model. For each column i it caps the width at
	 * table_columns[i] (for example column 0 at 420 px) and installs a renderer taken from the
	 * table's defaults. Because that default renderer is one shared object, centring it affects
	 * every column that uses it.
	 */
	public void customizeSourceTable(DataField data) {
				
		TableColumnModel tab=sourceTable.getColumnModel();
	    sourceTable.setGridColor(Color.LIGHT_GRAY);
	    sourceTable.getTableHeader().setReorderingAllowed(false);
	    TableColumnModel cm=sourceTable.getColumnModel();
	    cm.setColumnMargin(1);
	    sourceTable.setColumnModel(cm);

	    for (int i=0;i<table_columns.length;i++){
	    	tab.getColumn(i).setResizable(true);
	    	tab.getColumn(i).setMaxWidth(table_columns[i]);
	    	DefaultTableCellRenderer tcr=(DefaultTableCellRenderer) sourceTable.getDefaultRenderer((table_align[i]==0? String.class : Double.class));

	    	if (table_align[i]==0){
	    		tcr.setHorizontalAlignment(SwingConstants.CENTER);
	    		tcr.setHorizontalTextPosition(SwingConstants.CENTER);
	    	}

	    	tab.getColumn(i).setCellRenderer(tcr);
	    }

	    sourceTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    sourceTable.setBackground(Color.WHITE);
	    sourceTable.setFont(new Font("Arial", Font.PLAIN, 12));
	    sourceTable.remove(0);
		
	}
	
	/**
	 * Same steps as customizeSourceTable, applied to the selected table with the _sel width and
	 * alignment arrays.
	 */
	public void customizeSelectedTable() {
				
		TableColumnModel tab=selectedTable.getColumnModel();
	    selectedTable.setGridColor(Color.LIGHT_GRAY);
	    selectedTable.getTableHeader().setReorderingAllowed(false);
	    TableColumnModel cm=selectedTable.getColumnModel();
	    cm.setColumnMargin(1);
	    selectedTable.setColumnModel(cm);

	    for (int i=0;i<table_columns_sel.length;i++){
	    	tab.getColumn(i).setResizable(true);
	    	tab.getColumn(i).setMaxWidth(table_columns_sel[i]);
	    	DefaultTableCellRenderer tcr=(DefaultTableCellRenderer) selectedTable.getDefaultRenderer((table_align_sel[i]==0? String.class : Double.class));

	    	if (table_align_sel[i]==0){
	    		tcr.setHorizontalAlignment(SwingConstants.CENTER);
	    		tcr.setHorizontalTextPosition(SwingConstants.CENTER);
	    	}

	    	tab.getColumn(i).setCellRenderer(tcr);
	    }

	    selectedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    selectedTable.setBackground(Color.WHITE);
	    selectedTable.setFont(new Font("Arial", Font.PLAIN, 12));
	    selectedTable.remove(0);
		
	}
	
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Creates the source table lazily: the first call builds it with a 20 px row height,
	 * multi-interval selection and a bevelled scroll pane at (20,270,500,140), and later calls
	 * return the same instance.
	 */
	public JTable getSourceTable() {
	   
		if (sourceTable==null){

			sourceTable=new KTable();
			sourceTable.setRowHeight(20);
			sourceTable.setBackground(Color.WHITE);
			sourceTable.setFocusable(true);
			sourceTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			sourceTable.setSelectionBackground(new Color(206,237,234));

			sourceSp=new JScrollPane(sourceTable);
		    sourceSp.setBorder(BorderFactory.
		    	createBevelBorder(EtchedBorder.LOWERED, Color.LIGHT_GRAY, Color.LIGHT_GRAY, Color.LIGHT_GRAY, Color.LIGHT_GRAY));
		    add(sourceSp);
		    sourceSp.setBackground(Color.WHITE);
			sourceSp.setBounds(20, 270, 500, 140);
			
		}

	    return sourceTable;
	}
	
	/**
	 * Lazy builder for the selected table, like getSourceTable but placed at (575,270). Autoscroll
	 * is set from the panel's enabled state at the moment of creation, not updated later.
	 */
	public JTable getSelectedTable() {
		
		if (selectedTable==null){

			selectedTable=new KTable();
			selectedTable.setRowHeight(20);
			selectedTable.setBackground(Color.WHITE);
			selectedTable.setFocusable(true);
			selectedTable.setSelectionBackground(new Color(206,237,234));
			selectedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			
			selectedSp=new JScrollPane(selectedTable);
		    selectedSp.setBorder(BorderFactory.
		    	createBevelBorder(EtchedBorder.LOWERED, Color.LIGHT_GRAY, Color.LIGHT_GRAY, Color.LIGHT_GRAY, Color.LIGHT_GRAY));
		    add(selectedSp);
		    selectedSp.setBackground(Color.WHITE);
		    selectedSp.setBounds(575, 270, 500, 140);
		    // Keeps the selected rows selected when the table is re-sorted.
		    selectedTable.setUpdateSelectionOnSort(true);

		    selectedTable.setAutoscrolls(isEnabled());

		}

	    return selectedTable;
	}
	


	/**
	 * Builds two context-menu items that act on every selected row of the source table: "View
	 * waybill" fires 1043 and "Select waybill" fires 1037, each after a confirmation.
	 */
	private JMenuItem[] createMenuItems()
    {
        JMenuItem items[] = new JMenuItem[2];

        items[0] = new JMenuItem(lng("View waybill"), IconResourcer.getIcon("img/Btn_View_Normal.gif"));
        items[0].addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent event)
            {
            	process(getDocument(),sourceTable.getSelectedRows() ,lng("Would you like to View this waybill?"), 1043);
            }
        });
        items[1] = new JMenuItem(lng("Select waybill"), IconResourcer.getIcon("img/Btn_Yes_Normal.gif"));
        items[1].addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                process(getDocument(),sourceTable.getSelectedRows() ,lng("Would you like to select this waybill?"), 1037);
            }
        });
        
        return items;
    }

    /**
     * Decides whether the menu item at index cpt is shown. With exactly one source row selected
     * every item shows. With several rows only index 0 shows, so 3 selected rows give one item.
     * With no selection nothing shows.
     */
    public boolean addMenuItem(MouseEvent e, JMenuItem item, int cpt)
    {
        int[] rows = sourceTable.getSelectedRows();
        boolean add = false;
        if(rows != null && rows.length == 1) 
            add = true;
        else
        if(rows != null && rows.length > 1)
            add = cpt == 0;
        return add;
    }

    /**
     * Asks for confirmation and returns on anything other than OK. Otherwise it fires one event
     * per selected row, with that row's values as the event source, so rules receive row data
     * rather than the document. With an empty selection the dialog still appears but nothing is
     * fired.
     */
    private void process(Document doc,int[] rows ,String msg, int event)
    {
        int choix = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), msg, lng("Warning!"), KOptionPane.OK_CANCEL_OPTION, KOptionPane.QUESTION_MESSAGE);
        if(choix != KOptionPane.OK_OPTION){
            return;
        }
        for(int j = 0; j < rows.length; j++)
        {
            // Only the first three columns are copied: B/L reference, number of packages and gross
            // weight. The consignee is left out.
            Object lineRef[] = new Object[3];
            TableModel myT = sourceTable.getModel();
            for(int i = 0; i < 3; i++)
                lineRef[i] = myT.getValueAt(rows[j], i);

            doc.fire(new KernelEvent(lineRef, event));
        }

    }

	/**
	 * Makes the name fields paired with code fields non-editable, so they only show what their
	 * bound NAM elements hold.
	 */
	public void initRules() {
		Fld_CuoNam.setEnabled(false);
		fld_car_nam.setEnabled(false);
		fld_tship_loc_nam.setEnabled(false);
		fld_trst_cuo_nam.setEnabled(false);
	}
	
	/**
	 * Every on-screen label and prompt goes through this lookup of the "un.asyman" message bundle,
	 * so text keys must exist there to be translated.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
    

}
