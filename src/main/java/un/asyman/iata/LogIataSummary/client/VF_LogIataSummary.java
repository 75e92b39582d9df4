/*
 * Form of the follow-up document, holding a single page whose tab strip stays hidden.
 */
package un.asyman.iata.LogIataSummary.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_LogIataSummary extends VisualForm{
	private static final long serialVersionUID = 1L;

	public VF_LogIataSummary(){
		super();
		this.setName(lng("IATA Messages Followup"));
	}

	@Override
	protected void initializePages() {
		addPage(new VP_LogIataSummary());
	}
	
	/**
	 * Returning false keeps the tabbed pane hidden unless it is needed, so the lone page shows
	 * without a tab.
	 */
	@Override
    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }
	  
	private static String lng(String property){
		return IntlObj.createMessage("un.asyman", property);
	}

}
