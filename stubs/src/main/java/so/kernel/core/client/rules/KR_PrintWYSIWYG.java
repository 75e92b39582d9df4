// Stand-in for the client framework: prints what the visual document shows.
package so.kernel.core.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import un.adtcommons.client.visual.KVisualDocument;

public class KR_PrintWYSIWYG extends Rule {

    public KR_PrintWYSIWYG(KVisualDocument vd) {
    }

    protected void apply(KernelEvent e) {
    }
}
