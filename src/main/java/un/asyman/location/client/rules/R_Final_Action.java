/*
 * Guards the sending of the location document. It passes the waybills held in TEMP to middle event
 * 1028 and stops the send when that call fails or returns a non-empty ERROR. When the check passes
 * and the operation id is 1, it shows an OK/Cancel dialog with the selection count, and consumes
 * the event unless the user confirms; other operation ids continue without a dialog.
 */
package un.asyman.location.client.rules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asyman.location.C_Location;
import un.asyman.location.D_Location;

public class R_Final_Action extends Rule implements C_Location
     
     {
     
     	public void apply(KernelEvent e) 
     		 {      	
              // Both the source and the event itself are cast, so this rule only works when
              // registered for a PrepareDocumentToSendEvent whose source is a D_Location.
              D_Location doc = (D_Location)e.getSource();
              KNumberedSubDataSet sel_sds = (KNumberedSubDataSet)doc.ds("TEMP");
              int countSelected = sel_sds.countDocuments();
              PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent)e;
     		  int op=ev.getOperation().getID();
     		  DataSet criteria = new DataSet();
     		  // The TEMP sub-dataset object is passed as the request's BLS element.
     		  criteria.add("BLS").tryToSetContent(sel_sds);
     		  TransactionEvent te = doc.applyMiddleEvent(1028, criteria  );
    	      DataSet result = te.getResult();
      	
     		   
     			if (te.getException() == null && result!=null )
     		  { 	 		  
     		// An ERROR element that is absent or holds an empty string counts as success; a
     		// non-empty text is passed through the translation lookup before display.
     		if (result.de("ERROR")!=null && !("").equals(result.de("ERROR").getString("")))
    			{ 
    				showError(lng(result.de("ERROR").getString("")));
    				e.consume();
    				return;
    			}
     			
    		String message1 = countSelected+" "+lng("waybills selected");
    		String message2 = lng("Do you want to change the location?");  		
     				    //*** création de la fenêtre de confirmation
    			    if (op==1)
	    			{    				    					    			    					   		   		
		    			   GridBagLayout gridbag = new GridBagLayout();
		    			   JPanel addPanel = new JPanel(gridbag);
		    			    		    			  		    			   
		    			   GridBagConstraints c = new GridBagConstraints();
		    			   JLabel label1 = new JLabel(message1, SwingConstants.CENTER);
		    			   gridbag.setConstraints(label1, c);
		    			   // setConstraints stores a copy of c, so setting gridy to 1 afterwards
		    			   // moves only the second label, placing it on the row below the first.
		    			   c.gridy = 1;
		    			   JLabel label2 = new JLabel(message2, SwingConstants.CENTER);
		    			   gridbag.setConstraints(label2, c);
		    			   addPanel.add(label1);
		    			   addPanel.add(label2);
		    			   int answer = KOptionPane.showConfirmDialog(
		    		       		   DesktopMain.sharedInstance(),
		    		       		   addPanel,
		    		       		   lng("Confirmation"),
		    		       		   JOptionPane.OK_CANCEL_OPTION);
		    			     
		     			   // With OK_CANCEL_OPTION the OK answer is 0, the same value as
		     			   // YES_OPTION, so only OK lets the send go on and any other answer
		     			   // consumes the event.
		     			   if (answer != JOptionPane.YES_OPTION)
	    			   		{
		    					 e.consume();
		    				  return;
	    			   		}	  
		    			  
	    			} 	    			 
     		 
     		  }
     		  else
     		  { 
     			 // Reached when the transaction carries an exception or returns no result.
     			 showError(lng("Cannot check waybills locks"));     		  
     			 e.consume();
     		     return;
     		   }		
     		
     		 		   
     			  
     		  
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
