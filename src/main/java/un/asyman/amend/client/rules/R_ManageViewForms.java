/*
 * Shows or hides each of the six amendment forms according to its tick in the document's TYP
 * group. Each form is found by class among the forms held by vd. Each tick is read with false as
 * fallback, so an empty tick hides its form.
 */
package un.asyman.amend.client.rules;

import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.amend.D_Amend;
import un.asyman.amend.client.VD_Amend;
import un.asyman.amend.client.VF_AddBol;
import un.asyman.amend.client.VF_AmendContainer;
import un.asyman.amend.client.VF_AmendManifestGsg;
import un.asyman.amend.client.VF_AmendVehicle;
import un.asyman.amend.client.VF_AmendWaybill;
import un.asyman.amend.client.VF_DischargeBol;

public class R_ManageViewForms extends Rule 
{
    private D_Amend doc;
    private VD_Amend vd;

    public R_ManageViewForms( D_Amend doc, VD_Amend vd )
    {
        this.doc = doc;
        this.vd = vd;
    }
    
    protected void apply( KernelEvent e )
    {                
        // The forms are looked up again on every run.
        VisualForm waybillForm = getForm( VF_AmendWaybill.class );        
        VisualForm containerForm = getForm( VF_AmendContainer.class );        
        VisualForm manifestForm = getForm( VF_AmendManifestGsg.class );
        VisualForm addBolForm = getForm( VF_AddBol.class );
        VisualForm dischargeBolForm = getForm( VF_DischargeBol.class );
        VisualForm vehicleForm = getForm( VF_AmendVehicle.class );
        
        vd.setFormVisible( waybillForm, doc.ds("TYP").de("BOL").getBoolean( false ) );
        vd.setFormVisible( containerForm, doc.ds("TYP").de("CTN").getBoolean( false ) );
        vd.setFormVisible( manifestForm, doc.ds("TYP").de("GSG").getBoolean( false ) );
        vd.setFormVisible( addBolForm, doc.ds("TYP").de("ADD").getBoolean( false ) );
        vd.setFormVisible( dischargeBolForm, doc.ds("TYP").de("DIS").getBoolean( false ) );
        vd.setFormVisible( vehicleForm, doc.ds("TYP").de("VEH").getBoolean( false ) );
    }
    
    /**
     * Scans the forms in index order and returns the first one that is an instance of the given
     * class, subclasses included, or null when none matches.
     */
    private VisualForm getForm( Class<?> form ) 
    {
         int totalForms = vd.getVisualFormCount();
         
         for ( int i = 0; i < totalForms; i++ ) 
         {
             VisualForm visualFormAt = vd.getVisualFormAt( i );
             
             if ( form.isInstance( visualFormAt ) ) 
               return visualFormAt; 
         }
         
         return null;
    }    
}
