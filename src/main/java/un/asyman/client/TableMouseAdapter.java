package un.asyman.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;

import un.adtcommons.client.swing.KTable;

/**
 * A double-click on a row of the table fires the event code on the document, with the row's index
 * (from 0) as the event's data.
 */
public class TableMouseAdapter extends MouseAdapter {

	private KTable table;
	private Document doc;
	private Integer code;

	public TableMouseAdapter(KTable table, Document doc, Integer code) {
		this.table = table;
		this.doc = doc;
		this.code = code;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		if (e.getClickCount() == 2 && row >= 0) {
			doc.fire(new KernelEvent(Integer.valueOf(row), code));
		}
	}
}
