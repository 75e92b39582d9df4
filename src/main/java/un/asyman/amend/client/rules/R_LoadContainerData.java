/*
 * Looks up a container by the reference typed into TMP CTN REF and copies the details it returns
 * into the TMP CTN group of the amendment document. Each run first clears those fields, so a blank
 * reference, a failed lookup or an error all leave them empty. The lookup is middle event 1041,
 * sent with a copy of GEN, the reference and the IDE CUO COD code. On success it refreshes the
 * container page's action fields when the container form is the selected one.
 */
package un.asyman.amend.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;
import so.swing.KOptionPane;

import un.asyman.amend.D_Amend;
import un.asyman.amend.client.VD_Amend;
import un.asyman.amend.client.VF_AmendContainer;
import un.asyman.amend.client.VP_AmendContainer;

public class R_LoadContainerData extends Rule 
{
    /**
     * Both are set once by the constructor: doc holds the data this rule reads and writes, and vd
     * gives access to the forms.
     */
    private D_Amend doc;
    private VD_Amend vd;
    
    public R_LoadContainerData( D_Amend doc, VD_Amend vd )
    {
        this.doc = doc;
        this.vd = vd;
    }
    
    protected void apply( KernelEvent e )
    {
        // Clearing comes before the blank check, so emptying the reference also wipes the previous
        // container's values.
        clearContainerInfo();
        
        // Read with an empty fallback and trimmed, so a null or all-space reference counts as
        // blank and ends the rule.
        String containerReference = doc.ds("TMP").ds("CTN").de("REF").getString( "" ).trim();
                
        if ( containerReference.equals( "" ) )
          return;          

        DataSet criteria = new DataSet();

        criteria.seg( "GEN" ).copyFrom( doc.ds("GEN") );
        criteria.add("REF").tryToSetContent(containerReference);
        criteria.seg("IDE").seg("CUO").add("COD" ).tryToSetContent(
        doc.ds("IDE").ds("CUO").de("COD").getString( "" ).trim() );
        // The returned event drives the branches: a null event, an exception or a null result goes
        // to the error dialog below.
        TransactionEvent te = doc.applyMiddleEvent( 1041, criteria );

        if ( te != null && te.getException() == null && te.getResult() != null )
        {
            // The result content is cast to DocumentRead_Item; a NOT_FOUND item flags the
            // reference field with an error instead of opening a dialog.
            DocumentRead_Item item = (DocumentRead_Item)te.getResult().getContent();
            
            if ( item.getType() == DocumentRead_Item.NOT_FOUND )
            {
                setError( doc.ds("TMP").ds("CTN").de("REF"), lng( "Container not found" ) );
                return;
            }
            
            DataSet response = item.getDataSet();
            
            // A found container whose data has no INSTANCE_ID is reported as not owned by the
            // user, and TMP CTN stays cleared.
            if ( response.de( "INSTANCE_ID" ) == null  )
            {
                setError( doc.ds("TMP").ds("CTN").de("REF"), lng( "You are not the owner of the container" ) );
                return;
            }
            
            DataSet tmpCtn = doc.ds("TMP").ds("CTN");
            
	    tmpCtn.de("INSTANCE_ID").tryToSetContent( response.de("INSTANCE_ID").getContent() );
            tmpCtn.de("TYP").tryToSetContent( response.de("TYP").getContent() );
            tmpCtn.de("IND").tryToSetContent( response.de("IND").getContent() );
	    tmpCtn.de("CTN").tryToSetContent( response.de("CTN").getContent() );

            // Only the selected form is refreshed; if the container form is not the one showing,
            // its page is left unchanged.
            VisualForm selectedForm = vd.getSelectedForm();
            
            if ( selectedForm instanceof VF_AmendContainer )
            {
                // Page 0 of the container form is taken as the container page, and
                // updateActionFields runs after the TMP CTN values have just been copied.
                VP_AmendContainer vp = (VP_AmendContainer)((VF_AmendContainer)selectedForm).getVisualPageAt( 0 );
                vp.updateActionFields();
            }            
        }
        else
	{
            String message = lng( "An error occurred doing the request" );
            // The error dialog is shown over the desktop window, and the container fields stay
            // cleared.
            KOptionPane.showMessageDialog ( DesktopMain.sharedInstance(),
                                            message, lng( "Error" ), JOptionPane.ERROR_MESSAGE );        
        }        
    }
    
    /**
     * Nulls every TMP CTN value, including the DUMMY, ACT and VAL entries that apply never sets,
     * so each new lookup starts from empty fields.
     */
    private void clearContainerInfo()
    {      
        DataSet tmpCtn = doc.ds("TMP").ds("CTN");
        
	tmpCtn.de("INSTANCE_ID").tryToSetContent( null );
        tmpCtn.de("TYP").tryToSetContent( null );
        tmpCtn.de("IND").tryToSetContent( null );
	tmpCtn.de("CTN").tryToSetContent( null );
        
        tmpCtn.ds("DUMMY").de("TYP").tryToSetContent( null );
        tmpCtn.ds("DUMMY").de("IND").tryToSetContent( null );
        
        tmpCtn.de( "ACT" ).tryToSetContent( null );
        
        tmpCtn.ds("VAL").ds("TMP").de("OLD").tryToSetContent( null );
        tmpCtn.ds("VAL").ds("TMP").de("NEW").tryToSetContent( null );
        tmpCtn.ds("VAL").de("OLD").tryToSetContent( null );     
        tmpCtn.ds("VAL").de("NEW").tryToSetContent( null );
        tmpCtn.ds("VAL").de("ACT").tryToSetContent( null );
    }
    
    private static String lng( String property )
    { return IntlObj.createMessage( "un.asyman", property ); }        
}
