package un.asyman.client;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

/**
 * A page with a pop-up menu over its table: tells whether the item at position cpt is offered.
 */
public interface MenuHelper {
	boolean addMenuItem(MouseEvent e, JMenuItem item, int cpt);
}
