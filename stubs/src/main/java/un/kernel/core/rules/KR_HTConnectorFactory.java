// Stand-in for the framework's reference-table connector: a rule filling fields from the reference row a code names.
package un.kernel.core.rules;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;

public class KR_HTConnectorFactory {

    private static final Map<Document, List<Connector>> CONNECTORS = new WeakHashMap<>();

    /**
     * On verify, looks the field's code up in the table's key column and copies the named columns
     * into the targets (pairs by index); an unknown code is an error on the field.
     */
    public static Rule getHTConnectorRule(Document doc, String table, int index, String key, Data[] targets,
            String[] columns) {
        Connector c = new Connector(table, key, targets, columns, CONNECTORS.computeIfAbsent(doc, d -> new ArrayList<>()));
        c.siblings.add(c);
        return c;
    }

    private static class Connector extends Rule {
        private final String table, key;
        private final Data[] targets;
        private final String[] columns;
        private final List<Connector> siblings;
        private DataField field;

        Connector(String table, String key, Data[] targets, String[] columns, List<Connector> siblings) {
            this.table = table;
            this.key = key;
            this.targets = targets;
            this.columns = columns;
            this.siblings = siblings;
        }

        @Override
        protected void apply(KernelEvent e) {
            field = (DataField) e.getData();
            Map<String, String> row = row();
            for (int i = 0; i < targets.length; i++)
                ((DataField) targets[i]).tryToSetContent(row == null ? null : row.get(columns[i]));
            // A rule's errors are cleared by its class: every connector of the document marks its unknown code again
            for (Connector c : siblings)
                if (c.field != null && c.row() == null && !c.field.getString("").trim().isEmpty())
                    setError(c.field, IntlObj.createMessage("un.asyman", "Unknown code"));
        }

        private Map<String, String> row() {
            return Server.get().find(table, key, field.getString("").trim());
        }
    }
}
