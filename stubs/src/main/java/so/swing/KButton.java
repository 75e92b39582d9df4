// Stand-in for the Swing toolkit of the framework: a button that is its own action listener.
package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class KButton extends JButton implements ActionListener {

    private static final long serialVersionUID = 1L;

    public KButton(String text) {
        super(text);
        addActionListener(this);
    }

    public KButton(String text, ActionListener listener) {
        this(text);
        addActionListener(listener);
    }

    /** Subclasses act on a press here. */
    public void actionPerformed(ActionEvent e) {
    }
}
