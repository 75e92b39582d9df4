/*
 * Opens a remove menu on the table of waybills to add. A pop-up trigger selects the row under the
 * pointer, and the remove item deletes, from the ADD list, the waybill the page builds from the
 * event.
 */
package un.asyman.amend.client.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import so.i18n.IntlObj;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;

import un.adtcommons.client.swing.KTable;
import un.asyman.amend.client.VP_AddBol;

/**
 * Right-clicking the table of waybills to add selects the row clicked and offers to remove it,
 * when the page's addMenuItem allows the item.
 */
public class MouseAdapterAmend extends MouseAdapter {

	private final VP_AddBol page;

	public MouseAdapterAmend(VP_AddBol page) {
		this.page = page;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		KTable table = page.getBolList();
		if (!e.isPopupTrigger() || !table.isEnabled())
			return;
		int row = table.rowAtPoint(e.getPoint());
		// Clicking a row that is already selected keeps the current selection, so a multi-row
		// selection survives; a point below the rows gives -1 and changes nothing.
		if (row >= 0 && !table.isRowSelected(row))
			table.setRowSelectionInterval(row, row);
		JMenuItem remove = new JMenuItem(lng("Remove waybill"));
		remove.addActionListener(a -> ((SubDataSet) page.getDocument().ds("ADD"))
				.deleteDocument((DocumentInterface) page.createSelectedWaybill(e)));
		if (page.addMenuItem(e, remove, 0)) {
			JPopupMenu menu = new JPopupMenu();
			menu.add(remove);
			menu.show(table, e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Pop-up triggers come on press on some platforms and on release on others, so both events
		// run the same check.
		mousePressed(e);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
