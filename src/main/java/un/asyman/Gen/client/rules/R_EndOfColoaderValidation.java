package un.asyman.Gen.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.VD_Gen;

public class R_EndOfColoaderValidation extends Rule {

	public R_EndOfColoaderValidation(D_Gen doc) {
	}

	protected void apply(KernelEvent e) {
	}
}
