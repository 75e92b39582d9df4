// Stand-in for the desktop host: opens one document in a window with its final actions, local actions and status line.
package so.kernel.client;

import java.awt.BorderLayout;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import so.i18n.IntlObj;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.kernel.server.Server;
import so.swing.KOptionPane;
import un.adtcommons.client.visual.KVisualDocument;

public class DesktopMain extends JFrame {

    private static final long serialVersionUID = 1L;
    private static final List<DesktopMain> windows = new ArrayList<>();

    public final transient Document document;
    public final KVisualDocument visualDocument;
    private final JLabel status = new JLabel(" ");

    /** Usage: DesktopMain <document package> <operation> [key], e.g. un.asyman.Gen New. */
    public static void main(String[] args) throws Exception {
        open(args[0], args[1], args.length > 2 ? args[2] : null);
    }

    /** The window last opened and still open: the parent of dialogs. */
    public static DesktopMain sharedInstance() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    /** Opens the document of the package in the operation, new or the stored one the key names. */
    public static DesktopMain open(String pkg, String operation, String key) throws Exception {
        String n = pkg.substring(pkg.lastIndexOf('.') + 1);
        n = Character.toUpperCase(n.charAt(0)) + n.substring(1);
        Document d = (Document) Class.forName(pkg + ".D_" + n).getDeclaredConstructor().newInstance();
        Object dc = Class.forName(pkg + ".client.DC_" + n).getDeclaredConstructor().newInstance();
        Server.get().open(d, operation, key);
        initRules(dc, d);
        KVisualDocument vd = (KVisualDocument) Class.forName(pkg + ".client.VD_" + n).getDeclaredConstructor().newInstance();
        vd.attach(d);
        initRules(dc, d, vd);
        return new DesktopMain(d, vd);
    }

    private static void initRules(Object dc, Object... args) throws Exception {
        for (Method m : dc.getClass().getDeclaredMethods())
            if (m.getName().equals("initRules") && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(dc, args);
            }
    }

    private DesktopMain(Document d, KVisualDocument vd) {
        super(vd.getTitle() + " - " + d.getStartedOperation().getName());
        document = d;
        visualDocument = vd;
        JPanel actions = new JPanel();
        for (Operation o : d.getStartedOperation().getFinalActions()) {
            JButton b = new JButton(o.getHumanName());
            b.addActionListener(e -> perform(o));
            actions.add(b);
        }
        JMenu menu = new JMenu(IntlObj.createMessage("un.asyman", "Actions"));
        for (String[] a : Server.get().localActions(d)) {
            JMenuItem item = new JMenuItem(a[1]);
            item.addActionListener(e -> d.fire(new KernelEvent(Integer.parseInt(a[0]))));
            menu.add(item);
        }
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        setJMenuBar(bar);
        JPanel south = new JPanel(new BorderLayout());
        south.add(status);
        south.add(actions, BorderLayout.EAST);
        add(vd);
        add(south, BorderLayout.SOUTH);
        d.observers.add(() -> status.setText(d.firstError() == null ? " " : d.firstError()));
        d.closer = this::dispose;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        windows.add(this);
        setVisible(true);
    }

    /** A final action: verify, FINAL_ACTION_REQUESTED, the server's work, then OPERATION_DONE. */
    public void perform(Operation o) {
        if (!visualDocument.verify())
            return;
        PrepareDocumentToSendEvent prepare = new PrepareDocumentToSendEvent(o);
        document.fire(prepare);
        if (prepare.isConsumed())
            return;
        TransactionEvent answer = Server.get().perform(document, o);
        if (answer.getException() != null) {
            KOptionPane.showMessageDialog(this, answer.getException().getMessage(),
                    IntlObj.createMessage("un.asyman", "Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        document.fire(new OperationDoneEvent(o, document, answer));
    }

    @Override
    public void dispose() {
        windows.remove(this);
        super.dispose();
    }
}
