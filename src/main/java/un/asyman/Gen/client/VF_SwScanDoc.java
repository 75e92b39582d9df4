/*
 * Scan-documents form that VD_Gen adds to the manifest, holding one VP_SwScanDoc page and named by
 * the "Scan Documents^" message.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_SwScanDoc extends VisualForm{

	private static final long serialVersionUID = 1L;

	public VF_SwScanDoc(){
		super();
		setName(lng("Scan Documents^"));
	}
	
	@Override
	public void initializePages() {
           addPage(new VP_SwScanDoc());
		
	}

	@Override
	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}
	
	public static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}

}
