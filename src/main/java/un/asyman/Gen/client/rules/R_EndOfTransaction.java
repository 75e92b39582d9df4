package un.asyman.Gen.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.VD_Gen;

public class R_EndOfTransaction extends Rule {

	public R_EndOfTransaction(VD_Gen vd) {
	}

	protected void apply(KernelEvent e) {
	}
}
