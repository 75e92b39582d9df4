/*
 * Co-loader form holding one VP_COLoader page, and it reports that its tabbed pane need not always
 * be visible.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_COLoader extends VisualForm {
	
	private static final long serialVersionUID = 1L;

	public VF_COLoader() {
		super();
		setName(lng("CO-Loaders"));
	}

	@Override
	public void initializePages() {
		addPage(new VP_COLoader());
	}

	@Override
	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
}
