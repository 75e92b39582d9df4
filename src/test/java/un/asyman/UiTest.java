package un.asyman;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

import so.kernel.client.DesktopMain;
import so.kernel.client.elf.ElfField;
import so.kernel.server.Server;

/** Opens documents through the host and drives their components as a user does. */
public abstract class UiTest {

	@Before
	public void freshServer() {
		Server.reset();
		System.clearProperty("asyman.user");
	}

	@After
	public void closeWindows() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	protected static DesktopMain open(String pkg, String operation, String key) throws Exception {
		return DesktopMain.open(pkg, operation, key);
	}

	/** The component of the class named (labelled) so, or a button with that text; any one for a null name. */
	@SuppressWarnings("unchecked")
	protected static <T extends Component> T find(Container root, Class<T> type, String name) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (name == null || name.equals(c.getName()) || c instanceof AbstractButton
					&& name.equals(((AbstractButton) c).getText())))
				return (T) c;
			if (c instanceof Container) {
				T found = find((Container) c, type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Types the text into the field labelled so, then leaves it. */
	protected static void type(Container root, String label, String text) {
		Component c = find(root, Component.class, label);
		type(c instanceof ElfField ? ((ElfField) c).getEditor() : c, text);
	}

	protected static void type(Component c, String text) {
		if (c instanceof JComboBox) {
			((JComboBox<?>) c).setSelectedItem(text);
			return;
		}
		if (c instanceof javax.swing.JScrollPane)
			c = ((javax.swing.JScrollPane) c).getViewport().getView();
		((JTextComponent) c).setText(text);
		if (c instanceof JTextField)
			((JTextField) c).postActionEvent();
		else
			for (FocusListener l : c.getFocusListeners())
				l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
	}

	/** Presses the button (of an ElfField or a plain one) labelled so. */
	protected static void press(Container root, String label) {
		Component c = find(root, Component.class, label);
		((AbstractButton) (c instanceof ElfField ? ((ElfField) c).getEditor() : c)).doClick();
	}

	/**
	 * Runs the action, answering each dialog it shows by pressing the next of the buttons (closing one
	 * without it); returns the dialogs' texts.
	 */
	protected static List<String> answer(Runnable action, String... buttons) {
		List<String> texts = new ArrayList<>();
		LinkedList<String> left = new LinkedList<>(Arrays.asList(buttons));
		boolean[] done = { false };
		Thread t = new Thread(() -> {
			List<Window> answered = new ArrayList<>();
			Set<Window> seen = new HashSet<>();
			while (!done[0]) {
				for (Window w : Window.getWindows())
					// A dialog is answered once it was seen showing on an earlier round: an option pane
					// clicked before it has taken its own shown event reads as closed.
					if (w instanceof JDialog && w.isShowing() && !answered.contains(w) && !left.isEmpty()
							&& !seen.add(w)) {
						answered.add(w);
						synchronized (texts) {
							texts.add(text((JDialog) w));
						}
						AbstractButton b = find((JDialog) w, AbstractButton.class, left.removeFirst());
						SwingUtilities.invokeLater(b == null ? w::dispose : b::doClick);
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.start();
		action.run();
		done[0] = true;
		synchronized (texts) {
			return new ArrayList<>(texts);
		}
	}

	private static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && ((JLabel) k).getText() != null)
				sb.append(((JLabel) k).getText()).append('\n');
			else if (k instanceof JTextComponent && !(k.getParent() instanceof JComboBox))
				sb.append(((JTextComponent) k).getText()).append('\n');
			if (k instanceof Container)
				sb.append(text((Container) k));
		}
		return sb.toString();
	}
}
