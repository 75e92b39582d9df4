/*
 * Fetches a manifest keyed by the GEN REG YEA and NBR values and the IDE CUO COD code, then
 * enables the amendment types and copies manifest details into the document. On every run TYP is
 * disabled first and is only re-enabled after a successful lookup. A complete key clears all six
 * amendment lists before the lookup, which is middle event 1042 sent with a copy of GEN and the
 * code. Whether the GSG type may be ticked depends on the company code matching the manifest's
 * shipping agent.
 */
package un.asyman.amend.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyman.amend.D_Amend;
import un.asyman.amend.client.VD_Amend;

public class R_LoadManifestData extends Rule 
{
    private D_Amend doc;
    private VD_Amend vd;
    
    public R_LoadManifestData( D_Amend doc, VD_Amend vd )
    {
        this.doc = doc;
        this.vd = vd;
    }
    
    protected void apply( KernelEvent e ) 
    {
        // The three key fields are held so that a failed lookup can flag all three with one error.
        DataField dfYear = doc.ds("GEN").ds("REG").de("YEA");
        DataField dfNumber = doc.ds("GEN").ds("REG").de("NBR");
        DataField dfCuo = doc.ds("IDE").ds("CUO").de("COD");
        
        String year = dfYear.getString("").trim();
        String cuo = dfCuo.getString( "" ).trim();
        String number = dfNumber.getString("").trim();
        
        // Disabling TYP before the key check means an incomplete key leaves every amendment type
        // locked.
        if (  doc.ds("TYP").isEnabled() ) 
          doc.ds("TYP").setEnabled( false );
        
        // A blank part of the key stops here, before resetData, so the existing lists survive
        // until the key is complete.
        if ( year.equals("") || cuo.equals("") || number.equals("") )
          return;
        
        // Clearing comes before the lookup, so a failed lookup also leaves BOL, CTN, DIS, GSG, ADD
        // and VEH empty.
        resetData();

        DataSet criteria = new DataSet();
        criteria.seg("GEN").copyFrom( doc.ds("GEN") );
        criteria.seg("IDE").seg("CUO").add("COD")
            .tryToSetContent(doc.ds("IDE").ds("CUO").de("COD").getString("").trim());
        TransactionEvent te = doc.applyMiddleEvent(1042, criteria);

        // This branch tests the result's type rather than an exception, and every failing case
        // ends in the same error on the key fields rather than a dialog.
        if ( te != null && te.getResult() != null && te.getResult().getContent() instanceof DocumentRead_Item  )
        {
            DocumentRead_Item item = (DocumentRead_Item)te.getResult().getContent();
            
            if ( item.getType() == DocumentRead_Item.NOT_FOUND )
            {
                setError( getList( new MessageDestination [] { dfYear, dfNumber, dfCuo } ), lng( "Manifest does not exist or is not registered" )  );
                return;
            }
            
            // TYP is turned back on, but GSG stays disabled until the company check below allows
            // it.
            doc.ds("TYP").setEnabled(true);
            doc.ds("TYP").de("GSG").setEnabled( false );
            DataSet result = item.getDataSet();
            doc.ds("GEN").ds("IDE").de("VOY").tryToSetContent( result.ds("IDE").de("VOY").getContent() );
            doc.ds("GEN").ds("IDE").de("DAT").tryToSetContent( result.ds("IDE").de("DAT").getContent() );
            // The manifest's CUO, VOY and DAT are copied a second time under TMP ADD, with the
            // manifest's CUO stored as COD.
            doc.ds("TMP").ds("ADD").de("COD").tryToSetContent( result.ds("IDE").de("CUO").getContent() );
            doc.ds("TMP").ds("ADD").de("VOY").tryToSetContent( result.ds("IDE").de("VOY").getContent() );
            doc.ds("TMP").ds("ADD").de("DAT").tryToSetContent( result.ds("IDE").de("DAT").getContent() );
            
            // Example: a manifest agent of A1 with a company code of A1 or empty enables GSG; a
            // company code of B2 clears it.
            String manifestShippingAgent = result.ds("GEN").ds("CMP").de("COD").getString("").trim();
            String companyCode = doc.ds("CMP").de("COD").getString( "" ).trim();
            
            // An empty company code, or one equal to the manifest's shipping agent, allows GSG
            // amendment and copies its current value and instance ID. Any other clears the tick and
            // both.
            if ( "".equals(companyCode) || manifestShippingAgent.equals( companyCode ) )
            {
                doc.ds("TYP").de("GSG").setEnabled( true );
                doc.ds("TMP").ds("GSG").de("GSG").tryToSetContent( result.de("GSG").getContent() );
                doc.ds("TMP").ds("GSG").de("INSTANCE_ID").tryToSetContent( result.de("INSTANCE_ID").getContent() );
            }                
            else
            {
                doc.ds("TYP").de("GSG").tryToSetContent( null );
                doc.ds("TMP").ds("GSG").de("GSG").tryToSetContent( null );
                doc.ds("TMP").ds("GSG").de("INSTANCE_ID").tryToSetContent( null );
            }
        }
        else        
        { 
            setError( getList( new MessageDestination [] { dfYear, dfNumber, dfCuo } ), lng( "Manifest does not exist or is not registered" )  );
            return;
        }
    }    
    
    /**
     * Empties the six amendment lists; the casts require BOL, CTN, GSG and VEH to be numbered
     * sub-sets and DIS and ADD to be sub-sets, or a ClassCastException is thrown.
     */
    private void resetData()
    {
        ((KNumberedSubDataSet)doc.ds("BOL")).clear();
        ((KNumberedSubDataSet)doc.ds("CTN")).clear();
        ((SubDataSet)doc.ds("DIS")).clear();            
        ((KNumberedSubDataSet)doc.ds("GSG")).clear();
        ((SubDataSet)doc.ds("ADD")).clear();
        ((KNumberedSubDataSet)doc.ds("VEH")).clear();
    }
    
    /**
     * Builds the shown message for a key from the un.asyman message set.
     */
    private static String lng( String property )
    { return IntlObj.createMessage( "un.asyman", property ); }        
}
