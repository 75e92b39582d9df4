// Stand-in for the Swing toolkit of the framework: icons by file name.
package so.swing;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconResourcer {

    public static Icon getIcon(String path) {
        return new ImageIcon(path);
    }
}
