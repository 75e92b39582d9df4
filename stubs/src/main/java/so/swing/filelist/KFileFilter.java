// Stand-in for the Swing toolkit of the framework: a file chooser's filter by extension.
package so.swing.filelist;

import java.io.File;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class KFileFilter extends FileFilter {

    private final String description;
    private final List<String> extensions;

    public KFileFilter(String description, String... extensions) {
        this.description = description;
        this.extensions = List.of(extensions);
    }

    @Override
    public boolean accept(File f) {
        String n = f.getName().toLowerCase();
        return f.isDirectory() || extensions.contains(n.substring(n.lastIndexOf('.') + 1));
    }

    @Override
    public String getDescription() {
        return description;
    }
}
