// Stand-in for the client framework: prints what the visual document shows; with no printer here, to a PNG file.
package so.kernel.core.client.rules;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;
import un.adtcommons.client.visual.KVisualDocument;

/**
 * Prints the visual document as it is shown. The print is a PNG image in the temporary folder, and
 * the user is told where it went; print(Component) prints any component so.
 */
public class KR_PrintWYSIWYG extends Rule {

    private final KVisualDocument vd;

    public KR_PrintWYSIWYG(KVisualDocument vd) {
        this.vd = vd;
    }

    protected void apply(KernelEvent e) {
        print(vd);
    }

    /** Prints the component at its size, or at its preferred size when it is not laid out. */
    public static void print(Component c) {
        if (c.getWidth() == 0)
            c.setSize(c.getPreferredSize());
        BufferedImage page = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        c.printAll(g);
        g.dispose();
        try {
            File file = File.createTempFile("print-", ".png");
            ImageIO.write(page, "png", file);
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                    IntlObj.createMessage("un.asyman", "Printed to") + " " + file);
        } catch (IOException x) {
            KR_Export.error(x.getMessage());
        }
    }
}
