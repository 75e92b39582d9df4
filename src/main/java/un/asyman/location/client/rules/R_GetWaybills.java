/*
 * Fills the SEL list of the location document with the waybills found for the office and the
 * registration year and number entered in IDE/CUO/COD and GEN/REG/YEA and NBR. It first empties
 * both TEMP and SEL, then checks that the three criteria are filled, builds a request dataset with
 * the same structure, and sends it as middle event 1047. Each row of the result's WAYBILLS list is
 * written into SEL. Errors and empty results are reported in dialogs, and the event is never
 * consumed.
 */
package un.asyman.location.client.rules;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyman.location.C_Location;
import un.asyman.location.D_Location;
import un.asyman.location.client.VD_Location;

/**
 * régle : récupération des connaissements disponibles
 * pour le bureau et l'enregistrement saisis
 */
public class R_GetWaybills
        extends Rule
        implements C_Location

    { 
     VD_Location vd;
     D_Location doc;
    
     
     
     public R_GetWaybills( 
          D_Location doc,
          VD_Location vd)     
     { 
      this.vd = vd;
      this.doc = doc;     
     }
     
    
     public void apply(KernelEvent e)
        {     	   
        	String cuoCod = doc.ds("IDE").ds("CUO").de("COD").getString("").trim();
        	String regyear = doc.ds("GEN").ds("REG").de("YEA").getString("").trim();
        	String regnumber = doc.ds("GEN").ds("REG").de("NBR").getString("").trim();
        	//*** suppression les lignes des énumérations précédentes
        	KNumberedSubDataSet search = (KNumberedSubDataSet)doc.ds("TEMP");
            // The count is read once before deleting, and each deleteDocument(1) removes the
            // current first entry, so three entries are removed by three calls and the list ends
            // empty.
            int nbOfLines = search.countDocuments();            
        	for (int i=0 ; i<nbOfLines ; i++)
        	{
        		search.deleteDocument(1);
        	}
        	KNumberedSubDataSet selected = (KNumberedSubDataSet)doc.ds("SEL");
            int nbOfSelLines = selected.countDocuments();            
        	for (int i=0 ; i<nbOfSelLines ; i++)
        	{
        		selected.deleteDocument(1);
        	}                    	
        	// Both lists are already cleared here, so a missing criterion leaves the tables empty
        	// instead of showing the results of an earlier search.
        	if ("".equals(cuoCod)) { showMessage(lng("please fill out waybill office")); return; }        	
        	if ("".equals(regyear)) { showMessage(lng("please fill out registration year")); return; }
        	if ("".equals(regnumber)) { showMessage(lng("please fill out registration number")); return; }
        	//*** DS source pour requête
        	DataSet source = new DataSet();
        	DataSet ide = source.seg("IDE");
        	//**+CUO Office  
        	DataSet cuo = ide.seg("CUO");
        	cuo.add("COD");
        	//***GEN
        	DataSet gen = source.seg("GEN");
        	//**+REG
        	DataSet reg = gen.seg("REG");
        	reg.add("YEA");
        	reg.add("NBR");
        	//***Remplir le DS sources avec les valeurs du doc
        	source.ds("IDE").ds("CUO").de("COD").tryToSetContent(cuoCod);
        	source.ds("GEN").ds("REG").de("YEA").tryToSetContent(regyear);
        	source.ds("GEN").ds("REG").de("NBR").tryToSetContent(regnumber);
            TransactionEvent te = doc.applyMiddleEvent(1047, source);
            DataSet result = te.getResult();
            if (te.getException() == null && result!=null) 
            { 
            	// A non-empty ERROR text is shown as a warning, not as an error, after passing
            	// through the translation lookup.
            	if (result.de("ERROR")!=null && !("").equals(result.de("ERROR").getString("")))
            	{ 
            		showMessage(lng(result.de("ERROR").getString("")));
            		return;
            	}
        	     if (result.de("WAYBILLS")==null) { showError(lng("Cannot retrieve waybills")); return; }  
        	     // Each row must hold at least five strings, in this order: reference, line,
        	     // package count, GRS value and instance id.
        	     ArrayList<String[]> bls = (ArrayList<String[]>)result.de("WAYBILLS").getContent(); 
        	     KNumberedSubDataSet bl_sds = (KNumberedSubDataSet)doc.ds("SEL");
        	      KNumberedSubDocument bl_doc = null;
        	      for (int i=0;i<bls.size();i++)
        	      {        	    	  
                  // Positions are numbered from 1, so result row i goes to entry i+1 of the list
                  // emptied above. The other rules add entries the same way, by asking at() for
                  // the position after the last.
                  bl_doc = bl_sds.at(i+1);
                  String[] s = bls.get(i);
            	   //***Remplir le tableau avec les connaissements trouvés
                  bl_doc.ds("normal").ds("IDE").de("REF").tryToSetContent(s[0]);
                  bl_doc.ds("normal").ds("BOL").de("LIN").tryToSetContent(s[1]);
                  bl_doc.ds("normal").ds("BOL").ds("PCK").de("NBR").tryToSetContent(s[2]);
                  bl_doc.ds("normal").ds("BOL").de("GRS").tryToSetContent(s[3]);
                  bl_doc.ds("normal").de("INSTANCE_ID").tryToSetContent(s[4]);
        	      }  
        	      // This check comes after the loop, which writes nothing for an empty list, so
        	      // the result is the same as checking first.
        	      if (bls.size()==0)
        	      {
        	    	  showMessage(lng("No available waybills found for these critera"));
        	    	  return;
        	      }
            }
            else { showError(lng("Cannot retrieve waybills")); return; }
        }
       
     private void showMessage(String msg)
	     	{
	     	 KOptionPane.showMessageDialog(
	      			DesktopMain.sharedInstance(), 
	      			msg,
	      			lng("Warning"),
	      			JOptionPane.INFORMATION_MESSAGE);
	     	}
     
     private void showError(String msg)
     	{
     	 KOptionPane.showMessageDialog(
      			DesktopMain.sharedInstance(), 
      			msg,
      			lng("Error"),
      			JOptionPane.ERROR_MESSAGE);
     	}
	
	private static String lng(String p)
	{
		return IntlObj.createMessage("un.asyman",p);
	}

    }
