/*
 * Makes VP_GenBol's sibling page VP_Gen the only page of a form whose name is looked up in the
 * un.asyman message bundle; the form does not ask for its tab pane to stay visible.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Single-page form for the manifest's general segment.
 */
public class VF_Gen extends VisualForm {

	private static final long serialVersionUID = 1L;

	public VF_Gen() {
		super();
		setName(lng("General segment"));
	}

	@Override
	public void initializePages() {
		addPage(new VP_Gen());
	}

	@Override
	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}

	/**
	 * Returns the un.asyman bundle's text for the given key.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
}
