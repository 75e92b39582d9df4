/*
 * After an operation on the location document finishes, shows a dialog naming the final action
 * that was performed, then fires a close event on the same document.
 */
package un.asyman.location.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.asyman.location.C_Location;
import un.asyman.location.D_Location;

/**
 * 
 * R_OperationDone : opération effectuée, on informe l'utilisateur
 * puis on ferme le document
 * 
 */
public class R_OperationDone
        extends Rule
        implements C_Location
     	{     
		D_Location doc;
     	
     	public R_OperationDone(D_Location doc)
     	{
     		this.doc = doc;
     	}
	
     	public void apply(KernelEvent e) 
     		{
     			OperationDoneEvent ev = (OperationDoneEvent) e;
     			
     			// Translation comes before formatting, so a translated pattern must keep the {0}
     			// placeholder. MessageFormat treats single quotes as quoting, so an apostrophe in
     			// a translation must be doubled.
     			String message = lng("{0} was successful");
     			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
     					MessageFormat.format(message,ev.getFinalAction().getHumanName()));
     			
     			//on ferme le document
     			doc.fire(new DoCloseEvent(doc));
     		}
     	
     	private static String lng(String p)
	     	{
		     	return IntlObj.createMessage("un.asyman",p);
	     	}
	 
     }
