/*
 * Shows the end-of-transaction dialog once an operation finishes, building a coloured status label
 * and a summary text from the finished operation and the document. For operation 259 it first
 * copies the REG YEA, NBR and DAT values and the INSTANCE_ID from the server's EVENT_RESULT into
 * the document, so the summary shows what the server assigned. The label's colour and text follow
 * from three flags: approve, pending for payment and rejected. Operations 6 and 7 get a plain
 * dialog without application details. Every other operation gets the details and a dialog whose
 * option 1 closes the document.
 */
package un.asyman.amend.client.rules;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.FormatDictionary;
import so.kernel.client.KEndOfTransactionDialog;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.i18n.format.DateFormatProxy;

import un.kernel.client.KEndOfTransactionDialogDisplayer;

public class R_EndOfTransaction extends Rule 
{
    public void apply(KernelEvent e ) 
    {
        // The cast assumes the rule is bound to operation-done events; any other event type throws
        // ClassCastException here.
        OperationDoneEvent ev = (OperationDoneEvent)e;

        Operation op = ev.getFinalAction();

        Document doc = ev.getDocument();
        
        // isPendingForPayment starts true, so an approval keeps the payment note unless a branch
        // below clears it.
        boolean isApprove = false;

	boolean isPendingForPayment = true;

	boolean isRejected = false;
        
        if ( op.getID() == 259 ) 
        {
            DataSet result = ev.getServerEvent().getDataSet().ds( "EVENT_RESULT" );
            
            doc.ds("REG").de("YEA").tryToSetContent(result.ds("REG").de("YEA").getContent());
            doc.ds("REG").de("NBR").tryToSetContent(result.ds( "REG" ).de( "NBR" ).getContent());
            doc.ds("REG").de("DAT").tryToSetContent(result.ds( "REG" ).de( "DAT" ).getContent());
	    doc.de("INSTANCE_ID").tryToSetContent( result.de("INSTANCE_ID").getContent() );
            
            // A result DAT that is absent, or that reads true (true is also the fallback when it
            // is empty), leaves approve unset; only an explicit false marks the operation approved
            // with no payment due.
            if ( result.de("DAT") != null && !result.de("DAT").getBoolean(true) )
	    {
              isApprove = true;
	      isPendingForPayment = false;
	    }
        }
	else if ( op.getID() == 261 )
        {
	   isApprove = true;
	   // For operation 261 the payment note follows GEN RCP, read with false as fallback, so an
	   // empty RCP gives plain APPROVED.
	   isPendingForPayment = doc.ds("GEN").de("RCP").getBoolean(false);
	}

	    // Only operations 259 and 261 can set approve, so operation 262 always reaches the red
	    // branch.
	    isRejected = op.getID() == 262;
	    
	    // Opaque is needed for the background colour to paint; if no branch below matches, the
	    // label stays empty with default colours.
	    JLabel labelInfo = new JLabel();
	    labelInfo.setOpaque( true );
		
	    if ( isApprove )
	    {
                labelInfo.setBackground(Color.blue);
                labelInfo.setForeground(Color.white);
                
		// Example: operation 261 with GEN RCP true gives a blue "APPROVED - Payment Required";
		// with RCP empty it gives "APPROVED".
		if ( isPendingForPayment )
			labelInfo.setText( "  " + lng( "APPROVED - Payment Required" ) + "  " );
		else
			labelInfo.setText( "  " + lng( "APPROVED" ) + "  " );
		
	    } else if ( isRejected )
	    {	
   		labelInfo.setText( "  " + lng( "REJECTED" ) + "  " );
		labelInfo.setBackground(Color.red);
                labelInfo.setForeground(Color.white);
	    }
            else if ( op.getID() == 259 )
            {
                // Reached only by operation 259 when its result did not mark it approved.
                labelInfo.setText( "  " + lng( "ASSESS REQUIRED" ) + "  " );
                labelInfo.setBackground( Color.lightGray );
		labelInfo.setForeground(Color.white);
            }

	    StringBuilder sb = new StringBuilder();
	    sb.append( MessageFormat.format(lng("{0} application is done!" ), op.getHumanName()) );

	    // Operations 6 and 7 skip the registration lines and use a dialog built directly, shown
	    // without reading the user's choice.
	    if ( op.getID() != 6 && op.getID() != 7 )
	    {
		    sb.append( "\n" );
		    sb.append( "\n" );

		    sb.append( MessageFormat.format(lng("Application ID: {0} - {1}" ), doc.ds("REG").de("YEA").getContent().toString(),
				    doc.ds("REG").de("NBR").getContent().toString() ));
		    sb.append( "\n" );

		    // The submission line is added only when REG DAT has content; it is formatted with the
		    // shared "Date" format, and the cast means the content must be a java.util.Date.
		    if ( doc.ds("REG").de("DAT").getContent() != null )
		   {
			    DateFormatProxy fmt = FormatDictionary.getInstance().getDateFormat( "Date" );
			    sb.append( MessageFormat.format(lng("Application submitted on: {0}" ), fmt.format( (Date)doc.ds("REG").de("DAT").getContent() )));
		    }

		    int type = 3;

		    KEndOfTransactionDialog dlg =
			 KEndOfTransactionDialogDisplayer.createKEndOfTransactionDialog
			(DesktopMain.sharedInstance(), sb.toString(), type, labelInfo );

			KEndOfTransactionDialogDisplayer.showKEndOfTransaction( dlg );

			// Option 1 fires a DoCloseEvent on the document; any other choice leaves it open.
			int option = dlg.getOption();

			if ( option == 1 )
				doc.fire( new DoCloseEvent( doc ) );
	    }
	    else
	    {
		    KEndOfTransactionDialog dlg = new KEndOfTransactionDialog
		    (DesktopMain.sharedInstance(), sb.toString(),
		    1, labelInfo );

		    dlg.show();
	    }
    }
    
    /**
     * Looks up the text for a message key in the un.asyman message set; every string this rule
     * shows goes through here.
     */
    private static String lng( String property ) 
    {
      return IntlObj.createMessage( "un.asyman", property );
    }	
}
