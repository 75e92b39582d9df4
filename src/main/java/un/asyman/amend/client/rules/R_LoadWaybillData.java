/*
 * Looks up the waybill whose reference is in TMP BOL REF, fills TMP BOL with the details it
 * returns, and then has the waybill page update its fields from the returned actions. Each run
 * starts by clearing TMP BOL, and a blank reference ends it there. The request is middle event
 * 1038, sent with copies of GEN and CMP, the reference and the IDE CUO COD code. Package count and
 * weight are copied only when SLN is zero.
 */
package un.asyman.amend.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;
import so.swing.KOptionPane;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;
import un.asyman.amend.client.VD_Amend;
import un.asyman.amend.client.VP_AmendWaybill;

public class R_LoadWaybillData extends Rule
{
  private D_Amend doc;
  private VD_Amend vd;

    public R_LoadWaybillData( D_Amend doc, VD_Amend vd )
    {
        this.doc = doc;
        this.vd = vd;
    }
    
    protected void apply( KernelEvent e )
    {
        // Clearing comes first, so a blank reference or a failed lookup leaves no values from an
        // earlier waybill.
        clearWaybillInfo();
        
        String waybillReference = doc.ds("TMP").ds("BOL").de("REF").getString( "" ).trim();
                
        if ( waybillReference.equals( "" ) )
          return;          

        DataSet criteria = new DataSet();

        criteria.seg( "GEN" ).copyFrom( doc.ds("GEN") );
        criteria.add("REF").tryToSetContent(waybillReference);
        criteria.seg("IDE").seg("CUO").add("COD" ).tryToSetContent(
        doc.ds("IDE").ds("CUO").de("COD").getString( "" ).trim() );
        // Unlike the container and vehicle lookups in this package, this one also sends the CMP
        // group.
        criteria.seg("CMP").copyFrom( doc.ds("CMP") ); 
        TransactionEvent te = doc.applyMiddleEvent( 1038, criteria );

        if ( te != null && te.getException() == null && te.getResult() != null )
        {
            DocumentRead_Item item = (DocumentRead_Item)te.getResult().getContent();
            
            if ( item.getType() == DocumentRead_Item.NOT_FOUND )
            {
                setError( doc.ds("TMP").ds("BOL").de("REF"), lng( "Waybill not found" ) );
                return;
            }
            
            DataSet response = item.getDataSet();
            
            // A found waybill with no INSTANCE_ID in its data is reported as neither owned nor
            // authorized, and TMP BOL stays cleared.
            if ( response.de( "INSTANCE_ID" ) == null  )
            {
                setError( doc.ds("TMP").ds("BOL").de("REF"), lng( "You are not the owner of the waybill and you have not been authorized" ) );
                return;
            }
            
            DataSet tmpBol = doc.ds("TMP").ds("BOL");
            
            tmpBol.de("INSTANCE_ID").tryToSetContent( response.de("INSTANCE_ID").getContent() );
            tmpBol.de("TYP").tryToSetContent( response.de("TYP").getContent() );
            tmpBol.de("CBM").tryToSetContent(response.de("CBM").getContent());
            tmpBol.de("SLN").tryToSetContent( response.de("SLN").getContent() );
            tmpBol.de("BOL").tryToSetContent(response.de("BOL").getContent() );
            
            // SLN is read with 0 as fallback, so an empty SLN counts as zero. Example: SLN 0
            // copies PCK and WGT, while SLN 3 leaves both null from the clearing above.
            int sln = tmpBol.de("SLN").getInt(0);
            
            if ( sln == 0 )
            {      
              tmpBol.de("PCK").tryToSetContent( response.de("PCK").getContent() );
              tmpBol.de("WGT").tryToSetContent( response.de("WGT").getContent() );
            }
            
            // The form is found by its translated title, so this lookup depends on the form
            // carrying that same translated title; page 0 is cast to the waybill page.
            VP_AmendWaybill vp = (VP_AmendWaybill)vd.getForm( lng( "Amend Waybill(s)" ) ).getVisualPageAt( 0 );
            // ACT is cast to an array of C_Amend.ACTION and handed to the page; it is not stored
            // in TMP BOL ACT.
            vp.updateFields( (C_Amend.ACTION[])response.de("ACT").getContent() );
        }
        else
	{
            String message = lng( "An error occurred doing the request" );
            KOptionPane.showMessageDialog ( DesktopMain.sharedInstance(),
                                            message, lng( "Error" ), JOptionPane.ERROR_MESSAGE );        
        }        
    }
    
    /**
     * Nulls every TMP BOL value, including PCK and WGT, which apply refills only when SLN is zero,
     * and the VAL entries that apply never sets.
     */
    private void clearWaybillInfo()
    {      
        DataSet tmpBol = doc.ds("TMP").ds("BOL");
        
	tmpBol.de("INSTANCE_ID").tryToSetContent( null );
        tmpBol.de("PCK").tryToSetContent( null );
        tmpBol.de("WGT").tryToSetContent( null );
        tmpBol.de("TYP").tryToSetContent( null );
        tmpBol.de("CBM").tryToSetContent( null );
        tmpBol.de("SLN").tryToSetContent( null );
        tmpBol.de("BOL").tryToSetContent( null );
        tmpBol.de("ACT").tryToSetContent( null );
        
        tmpBol.ds("VAL").ds("TMP").de("OLD").tryToSetContent( null );
        tmpBol.ds("VAL").ds("TMP").de("NEW").tryToSetContent( null );
        tmpBol.ds("VAL").de("SLN").tryToSetContent( null );     
        tmpBol.ds("VAL").de("ACT").tryToSetContent( null );
    }
    
    private static String lng( String property )
    { return IntlObj.createMessage( "un.asyman", property ); }        
}
