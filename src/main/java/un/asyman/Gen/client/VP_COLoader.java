/*
 * Page for authorizing co-loaders. A carrier code and name are entered into TMP.CAR, and the add
 * button fires event 1128. The COLOADERS entries show in a table with code, name and status
 * columns. The status cell text comes from modify, which reads the lowest bit of each row's
 * indicator. The lazily built table is the one instance used by the layout, the facet, the column
 * settings and the mouse listener.
 */
package un.asyman.Gen.client;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.NumberTableCellRenderer;
import un.adtcommons.client.swing.RendererModifier;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.Gen.D_Gen;
import un.asyman.client.TableMouseAdapter;

public class VP_COLoader extends AWVisualTemplate implements RendererModifier {
	
	
	private static final long serialVersionUID = 1L;

	
	private  transient ElfField carrierCode;
	private  transient ElfField carrierName;
	
	private transient KTable coloaderTable;
	
	private  transient ElfField addButton;
	
	/**
	 * The three fields come from the pool before initVisualControlsI18n runs, so they are non-null
	 * by then.
	 */
	public VP_COLoader() {
		super("asyman", 910,320);
		carrierCode = elfFieldPool.getElfField();
		carrierName = elfFieldPool.getElfField();
		addButton = elfFieldPool.getElfField();
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls() {
		
		addTitleStripeAndFlag(0, 0, 900, 25, lng("CO-Loader(s)"));
		
		addTitledBorder(10, 55, 600, 95, lng("Authorize CO-Loader"));
		
		add(20, 90, 160, 20, carrierCode, lng("Carrier code"));
		
		add(20, 120, 350, 20, carrierName, lng("Carrier name"));
		
		add(200, 88, 30, 30, addButton, lng("Add CO-Loader"));
		
		addTitledBorder(10, 200, 600, 240, lng("List of authorized co-loaders"));
		
		// Making both the scroll pane and its viewport non-opaque lets the page background show
		// behind the table.
		JScrollPane jp=new JScrollPane(getCOLoaderTable());
		
		jp.getViewport().setOpaque(false);
		
		jp.setOpaque(false);
		
		add(20,225,580,200,jp);
		

	}

	@Override
	public void initFacets() {
		
		D_Gen doc=(D_Gen)getDocument();
		
		addFacetHistorize(carrierCode, ds("TMP").ds("CAR").de("COD"), doc.htModel("UN_CAR_TAB", 0), "CAR_CODNAM");
		
		addFacetText(carrierName, ds("TMP").ds("CAR").de("NAM"), "X35");
		
		addFacetButton(addButton, "New", 1128);
		
		// Column i shows element dataNames[i] of each row, so both arrays must keep the same order
		// and length.
		String[] columnNames = { lng("Code"), lng("Name"), lng("Status") };
		
		String[] dataNames = { "CAR.COD", "CAR.NAM", "CAR.IND" };
		
        addVisualFacet(new VisualFacetJTableSDSImpl( new DataField("COLOADERS", ds("COLOADERS")),getCOLoaderTable(), columnNames, dataNames));
				
		TableColumnModel columnModel = getCOLoaderTable().getColumnModel();
		// Passing this page as the renderer's modifier makes modify supply the Status text.
		columnModel.getColumn(2).setCellRenderer(new NumberTableCellRenderer(this, "#"));
		columnModel.getColumn(2).setMaxWidth(150);
		columnModel.getColumn(2).setPreferredWidth(120);
		
	}

	@Override
	public void modify(Component comp, JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		String text = null;
		DataSet coloader=getRowDataSet(row);
		int indicator=coloader.ds("CAR").de("IND").getInt(0);
		// lowest bit of the indicator marks a validated co-loader
		if ((indicator & 1) == 1) {
			text = lng("Validated");
		} else {
			text = lng("Not done yet");
		}	

		// Only a NumberTableCellRenderer gets the text, and any other component is left as it is.
		if ((text != null) && NumberTableCellRenderer.class.isInstance(comp)) {
			NumberTableCellRenderer t = (NumberTableCellRenderer) comp;
			t.setText(text);
		}
	}
	
	/**
	 * Uses the table row directly as the position in the "all" data set of COLOADERS and returns
	 * that entry's "normal" child.
	 */
	public DataSet  getRowDataSet(int row){
		DataSet sds=((SubDataSet)super.getDocument().ds("COLOADERS")).getDataSet("all");
		return ((DataSet)sds.getDataPos(row)).ds("normal");
	}

	@Override
	public void initRules() {
		
		carrierName.setEnabled(false);
		
		Document doc=getDocument();
		
		AbstractOperation startedOperation=doc.getStartedOperation();
		
		// Clicks reach the table's mouse adapter as event 1129 only when an operation other than
		// View is running; with no operation started, no listener is added.
		if (startedOperation!=null && !"View".equals(startedOperation.getName())){
			getCOLoaderTable().addMouseListener( new TableMouseAdapter(getCOLoaderTable(), doc, Integer.valueOf(1129)));
		}
	}
	
	public KTable getCOLoaderTable() {
		// Built on first call; later calls return the same instance, so column settings apply to
		// the table shown in the scroll pane.
		if (coloaderTable == null) 	{
			coloaderTable = new KTable(getDefaultJLabelFont(),20,false);
			coloaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			coloaderTable.setAutoscrolls(true);
		}
		return coloaderTable;
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
	
}
