/*
 * Stops an event when the TEMP list of the location document holds no waybills, by showing a
 * localized warning and consuming the event; with one or more entries it does nothing.
 */
package un.asyman.location.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.location.C_Location;
import un.asyman.location.D_Location;

public class R_DocumentVerify
        extends Rule
        implements C_Location

    {		 

              D_Location doc;
              
              public R_DocumentVerify(D_Location doc)
               {
                 this.doc=doc;
               } 

	public void apply(KernelEvent e) 
            {
		KNumberedSubDataSet sel_sds = (KNumberedSubDataSet)doc.ds("TEMP");
                
                // Only the number of entries is checked, not what they contain.
                if(sel_sds.countDocuments()==0) 
                  { 
					showMessage(lng("No waybills selected for location assignment"));
                    e.consume();
                    return;
                  }    
            }



   private void showMessage(String msg)
	     	{
	     	 // Shown with the information icon, although the title is the localized Warning text.
	     	 KOptionPane.showMessageDialog(
	      			DesktopMain.sharedInstance(), 
	      			msg,
	      			lng("Warning"),
	      			JOptionPane.INFORMATION_MESSAGE);
	     	}
	
	private static String lng(String p)
	{
		return IntlObj.createMessage("un.asyman",p);
	}

}
