/*
 * Form named by the "Scan Documents" message with one VP_SwScanDoc page, and it reports that its
 * tabbed pane need not always be visible.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Single-page form wrapping VP_SwScanDoc. VD_Gen adds VF_SwScanDoc rather than this form.
 */
public class VF_ScanDocuments extends VisualForm{
	
	private static final long serialVersionUID = 1L;

	public VF_ScanDocuments(){
		super();
		setName(lng("Scan Documents"));
	}

	@Override
	public void initializePages() {
		addPage(new VP_SwScanDoc());		
	}

	@Override
	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}
	
	/**
	 * Resolves labels from the "un.asyman" message bundle.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
}
