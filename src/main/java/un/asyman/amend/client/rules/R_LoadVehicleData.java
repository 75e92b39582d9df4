/*
 * Looks up a waybill for a vehicle amendment and copies the vehicle details it returns into TMP
 * VEH. It runs only when both GEN VEH VEH_REF and GEN VEH BOL_REF are filled, and it always clears
 * TMP VEH first. The lookup is middle event 1139, sent with a copy of GEN, the waybill reference
 * and the IDE CUO COD code. On success the vehicle page's action fields are refreshed when that
 * form is the selected one.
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
import un.asyman.amend.client.VF_AmendVehicle;
import un.asyman.amend.client.VP_AmendVehicle;

public class R_LoadVehicleData extends Rule 
{
    private D_Amend doc;
    private VD_Amend vd;
    
    public R_LoadVehicleData( D_Amend doc, VD_Amend vd )
    {
        this.doc = doc;
        this.vd = vd;
    }
    
    protected void apply( KernelEvent e )
    {
        // Clearing first ensures that blanking either field also removes the previous vehicle's
        // details.
        clearVehicleInfo();
        
        String vehicleChassis = doc.ds("GEN").ds("VEH").de("VEH_REF").getString( "" ).trim();
        String waybillReference = doc.ds("GEN").ds("VEH").de("BOL_REF").getString( "" ).trim();
                
        // Both blank checks return before any request, so a blank field never leads to the error
        // dialog.
        if ( vehicleChassis.equals( "" ) )
          return;
        
        if ( waybillReference.equals( "" ) )
          return;

        DataSet criteria = new DataSet();

        criteria.seg( "GEN" ).copyFrom( doc.ds("GEN") );
        // Only the waybill reference is added as REF; the VEH_REF value reaches the server only
        // inside the copied GEN group.
        criteria.add("REF").tryToSetContent(waybillReference);
        criteria.seg("IDE").seg("CUO").add("COD" ).tryToSetContent(
        doc.ds("IDE").ds("CUO").de("COD").getString( "" ).trim() );
        TransactionEvent te = doc.applyMiddleEvent( 1139, criteria );

        // A null event, an exception or a null result goes to the error dialog; otherwise the
        // content is cast to DocumentRead_Item.
        if ( te != null && te.getException() == null && te.getResult() != null )
        {
            DocumentRead_Item item = (DocumentRead_Item)te.getResult().getContent();
            
            if ( item.getType() == DocumentRead_Item.NOT_FOUND )
            {
                setError( doc.ds("GEN").ds("VEH").de("BOL_REF"), lng( "Waybill not found" ) );
                return;
            }
            
            DataSet response = item.getDataSet();
            
            // Ownership is judged by the BRD entry: a found waybill without BRD is refused, and
            // TMP VEH stays cleared.
            if ( response.de( "BRD" ) == null  )
            {
                setError( doc.ds("GEN").ds("VEH").de("BOL_REF"), lng( "You are not the owner of the waybill and you have not been authorized" ) );
                return;
            }
            
            DataSet tmpVeh = doc.ds("TMP").ds("VEH");
            
            tmpVeh.de("ACT").tryToSetContent( response.de("ACT").getContent() );
            tmpVeh.de("VEH").tryToSetContent( response.de("VEH").getContent() );
            tmpVeh.de("INSTANCE_ID").tryToSetContent( response.de("INSTANCE_ID").getContent() );
            // BRD and YER are read as strings with an empty fallback, so a missing value is stored
            // as an empty string here, whereas clearVehicleInfo sets them to null.
            doc.ds("TMP").ds("VEH").ds("BRD").de("COD").tryToSetContent(response.de("BRD").getString("") );
            doc.ds("TMP").ds("VEH").de("YER").tryToSetContent(response.de("YER").getString(""));

            VisualForm selectedForm = vd.getSelectedForm();
            // Action fields are refreshed only while the vehicle form is the selected one.
            if ( selectedForm instanceof VF_AmendVehicle )
            {
                VP_AmendVehicle vp = (VP_AmendVehicle)((VF_AmendVehicle)selectedForm).getVisualPageAt( 0 );
                vp.updateActionFields();
            }            
        }
        else
	{
            // The dialog is shown over the desktop window, and the vehicle fields stay cleared.
            String message = lng( "An error occurred doing the request" );
            KOptionPane.showMessageDialog ( DesktopMain.sharedInstance(),
                                            message, lng( "Error" ), JOptionPane.ERROR_MESSAGE );
        }        
    }
    
    /**
     * Resets TMP VEH, including the DUMMY BRD code and the VAL entries that apply never sets, so
     * each lookup starts from empty fields.
     */
    private void clearVehicleInfo()
    {      
        DataSet tmpVeh = doc.ds("TMP").ds("VEH");
        
        tmpVeh.ds("BRD").de("COD").tryToSetContent( null );
        tmpVeh.de("YER").tryToSetContent( null );
        tmpVeh.de("VEH").tryToSetContent( null );
        tmpVeh.de("INSTANCE_ID").tryToSetContent( null );
        
        tmpVeh.ds("DUMMY").ds("BRD").de("COD").tryToSetContent(null);        
        tmpVeh.de("ACT").tryToSetContent(null);
        
        tmpVeh.ds("VAL").ds("TMP").de("OLD").tryToSetContent(null);
        tmpVeh.ds("VAL").ds("TMP").de("NEW").tryToSetContent(null);        
        tmpVeh.ds("VAL").de("OLD").tryToSetContent(null);
        tmpVeh.ds("VAL").de("NEW").tryToSetContent(null);
        tmpVeh.ds("VAL").de("ACT").tryToSetContent(null);
    }
    
    /**
     * Builds the shown message for a key from the un.asyman message set.
     */
    private static String lng( String property )
    { return IntlObj.createMessage( "un.asyman", property ); }        
}
