package un.asyman.location.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;
import so.swing.KOptionPane;

import un.asyman.location.C_Location;
import un.asyman.location.D_Location;
import un.asyman.location.client.VD_Location;
import un.asyman.location.client.VP_Location;

/***
 * 
 * Règle qui déplace les bls sélectionnés dans la table source (SEL)
 * vers la liste des bls retenus (TEMP).
 * 
 * */
public class R_SelectBL
	extends Rule
	implements C_Location 
 {		 
	
	private VD_Location vd;
	
	public R_SelectBL(VD_Location vd)
	{
	
	this.vd = vd;
	
	}	
	
	/**
	 * Acts only when the event data is a D_Location. Otherwise nothing happens.
	 */
	public void apply(KernelEvent e)
	{
	 if (e.getData() instanceof D_Location)
	  {		
		//*** recuperer le document DP Location (paramètre de l'évènement).
		D_Location doc = (D_Location) e.getData();
	  
		//*** extraire VF selectionnée de la fenêtre 
		VisualForm vf = vd.getSelectedForm();
			
		//*** extraire la page de VP	
		VP_Location vp= (VP_Location) vf.getSelectedPage();
	
		//*** Recuperer les index des lignes selectionnees.
		int selectedRow[]= vp.getSourceTable().getSelectedRows();
		// With nothing selected the user is warned and both lists stay unchanged.
		if (selectedRow.length==0) 
		{ 
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),lng("No waybill is selected for assignment"));			
			return; 
		}
		SubDataSet current = (SubDataSet) doc.ds("SEL");
		
		// Columns 0 to 3 must be reference, line, package count and gross mass. The instance id
		// comes from the SEL entry at the same index, so table row n must match getAllAt(n). Every
		// row is copied before any deletion, so these indices stay valid.
		for (int j=0;j<selectedRow.length;j++)
		{
			 String ref=(String) vp.getSourceTable().getValueAt(selectedRow[j],0);
			 String line=(String) vp.getSourceTable().getValueAt(selectedRow[j],1);
			 String pck=(String) vp.getSourceTable().getValueAt(selectedRow[j],2);
			 String grs=(String) vp.getSourceTable().getValueAt(selectedRow[j],3);
			 //*** cle primaire
			 DataSet cur = (DataSet)current.getAllAt(selectedRow[j]);
			 String id=cur.ds("normal").de("INSTANCE_ID").getString("").trim();
			 //*** recuperer le DS TEMP du document DP Location.
		     KNumberedSubDataSet bl_sds = (KNumberedSubDataSet)doc.ds("TEMP");
		     
		     //*** ajoute document
		     KNumberedSubDocument bl_doc = bl_sds.at(
						bl_sds.countDocuments()+1);
             
		     //*** remplir le DS normal du doc ajouté
             bl_doc.ds("normal").ds("IDE").de("REF").tryToSetContent(ref); 
             bl_doc.ds("normal").ds("BOL").de("LIN").tryToSetContent(line);
             bl_doc.ds("normal").ds("BOL").ds("PCK").de("NBR").tryToSetContent(pck);
             bl_doc.ds("normal").ds("BOL").de("GRS").tryToSetContent(grs);
             bl_doc.ds("normal").de("INSTANCE_ID").tryToSetContent(id);
		}
		
		
		
		 // getSelectedRows returns ascending indices, and deleting from the highest down keeps the
		 // rest valid. For rows {1, 3}, removing 1 first would shift row 3 to 2.
		 for (int index=selectedRow.length-1;index>=0;index--)
		{
		 		current.deleteDocument((DocumentInterface) current.getAllAt(selectedRow[index]));
		} 
		 

	  }
	}
	
	private static String lng(String p)
	{
		return IntlObj.createMessage("un.asyman",p);
	}

 }
