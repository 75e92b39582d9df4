/*
 * Moves one waybill from SEL to TEMP by comparing the BAR field of the location document with each
 * entry's IDE/REF. The first matching entry is copied field by field into a new entry at the end
 * of TEMP and removed from SEL, and BAR is cleared; with no match nothing changes.
 */
package un.asyman.location.client.rules;

import java.util.Enumeration;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;

import un.asyman.location.C_Location;
import un.asyman.location.D_Location;
import un.asyman.location.client.VD_Location;

/**
 * règle pour rechercher une marchandise de la liste SEL par le code barre
 * et la déplacer vers la liste TEMP.
 * 
 * */
public class R_SelectByBarcode
     extends Rule
     implements C_Location

	 { VD_Location vd;
       D_Location doc;
 
       public R_SelectByBarcode( 
        D_Location doc,VD_Location vd)
            
       { 
       	this.vd = vd; 
       	this.doc = doc;
      
       }
      
       public void apply(KernelEvent e)
       { 
       		String bol= doc.de("BAR").getContentString();
       		SubDataSet bol_sds = (SubDataSet)doc.ds("SEL");
       		DataSet bol_doc=null;
       		// pos counts the entries skipped before the match, giving the matching entry's
       		// position counted from zero; a match in the third entry gives pos 2.
       		int pos=0;    
       		KNumberedSubDataSet tmp_sds = (KNumberedSubDataSet)doc.ds("TEMP");
       		KNumberedSubDocument tmp_doc = null;       		
       		Enumeration enume = bol_sds.getAllElements();      		
       		while (enume.hasMoreElements())
       		 {      		 	
       			 bol_doc = (DataSet)enume.nextElement();  
       			 // The comparison is exact, with no trimming or case folding.
       			 if (!(bol_doc.ds("normal").ds("IDE").de("REF").getContentString().equals(bol)))
       					    {
       							pos++;
       							continue;
       					    }	   			 
       			tmp_doc=tmp_sds.at(tmp_sds.countDocuments()+1);
       			System.out.println(pos);   			
	            DataSet bol_doc_normal = bol_doc.ds("normal");
       		    tmp_doc.ds("normal").ds("IDE").de("REF").tryToSetContent(bol_doc_normal.ds("IDE").de("REF").getContent()); 
       		    tmp_doc.ds("normal").ds("BOL").de("LIN").tryToSetContent(bol_doc_normal.ds("BOL").de("LIN").getContent());
       		    tmp_doc.ds("normal").ds("BOL").ds("PCK").de("NBR").tryToSetContent(bol_doc_normal.ds("BOL").ds("PCK").de("NBR").getContent());
       		    tmp_doc.ds("normal").ds("BOL").de("GRS").tryToSetContent(bol_doc_normal.ds("BOL").de("GRS").getContent());
       		    tmp_doc.ds("normal").de("INSTANCE_ID").tryToSetContent(bol_doc_normal.de("INSTANCE_ID").getContent());
       		    
       		    // The entry is removed only after it has been copied, and the return that follows
       		    // ends the scan before the enumeration moves past the deleted entry, so at most
       		    // one entry moves per call.
       		    bol_sds.deleteDocument((DocumentInterface)bol_sds.getAllAt(pos));
       		    doc.de("BAR").tryToSetContentNull();
       		    return;
       		 }       		 
       		
       }
       
	private static String lng(String p)
	{
		return IntlObj.createMessage("un.asyman",p);
	}

 }
