package un.asyman.amend.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

import un.adtcommons.client.visual.AWVisualTemplate;

/**
 * A form of the amendment request holding one page, named by its English title.
 */
public class VF_Amend extends VisualForm {

	private static final long serialVersionUID = 1L;
	private final transient AWVisualTemplate page;

	public VF_Amend(String title, AWVisualTemplate page) {
		setName(lng(title));
		this.page = page;
	}

	@Override
	protected void initializePages() {
		addPage(page);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
