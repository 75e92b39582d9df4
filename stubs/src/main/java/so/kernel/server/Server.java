// Stand-in for the back-office server: in process, answering from server-data.txt and keeping what final actions store.
package so.kernel.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;

public class Server {

    private static Server instance;
    private final Map<String, List<Map<String, String>>> data = new LinkedHashMap<>();

    public static synchronized Server get() {
        if (instance == null)
            instance = new Server();
        return instance;
    }

    /** Drops what final actions stored: the next get() starts again from the sample data. */
    public static synchronized void reset() {
        instance = null;
    }

    /** Reads lines "KIND|key=value|key=value"; blank lines and lines starting with # are skipped. */
    private Server() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Server.class.getResourceAsStream("/server-data.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null;) {
                if (line.isBlank() || line.startsWith("#"))
                    continue;
                String[] parts = line.split("\\|");
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    row.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                }
                rows(parts[0]).add(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Map<String, String>> rows(String kind) {
        return data.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The first row of the kind whose key holds the value, or null. */
    public Map<String, String> find(String kind, String key, String value) {
        for (Map<String, String> row : rows(kind))
            if (value != null && value.equals(row.get(key)))
                return row;
        return null;
    }

    /** A reference table's rows, each its values in order. */
    public List<String[]> table(String name) {
        List<String[]> rows = new ArrayList<>();
        for (Map<String, String> row : rows(name))
            rows.add(row.values().toArray(new String[0]));
        return rows;
    }

    /** The name a reference table gives the code (its first two columns), or null. */
    public String name(String table, String code) {
        for (String[] row : table(table))
            if (row[0].equals(code))
                return row[1];
        return null;
    }

    /** The signed-in user: the USR row named by the system property asyman.user, else the first. */
    public Map<String, String> user() {
        String name = System.getProperty("asyman.user");
        return name == null ? rows("USR").get(0) : find("USR", "name", name);
    }

    /** The values of a list written "a,b,c"; none for a missing one. */
    public static String[] list(String value) {
        return value == null || value.isEmpty() ? new String[0] : value.split(",");
    }

    /** Starts the operation on the document (its final actions from the OP rows) and fills it. */
    public void open(Document d, String operation, String key) throws Exception {
        Map<String, String> op = null;
        for (Map<String, String> row : rows("OP"))
            if (row.get("doc").equals(d.getClass().getPackageName()) && row.get("name").equals(operation))
                op = row;
        if (op == null)
            throw new IllegalArgumentException("No operation " + operation + " for " + d.getClass().getPackageName());
        List<Operation> actions = new ArrayList<>();
        for (String a : list(op.get("actions")))
            actions.add(new Operation(Integer.parseInt(a.split(":")[0]), a.split(":")[1]));
        d.setStartedOperation(new AbstractOperation(operation, actions), "1".equals(op.get("ro")));
        service(d).fill(d, key);
    }

    /** The document's local actions as {code, name}, from its DOC row. */
    public List<String[]> localActions(Document d) {
        List<String[]> actions = new ArrayList<>();
        Map<String, String> row = find("DOC", "doc", d.getClass().getPackageName());
        for (String a : list(row == null ? null : row.get("local")))
            actions.add(a.split(":"));
        return actions;
    }

    public TransactionEvent middle(Document d, int code, DataSet criteria) {
        try {
            return new TransactionEvent(service(d).middle(d, code, criteria), null);
        } catch (Exception e) {
            return new TransactionEvent(null, e);
        }
    }

    public TransactionEvent perform(Document d, Operation operation) {
        try {
            return new TransactionEvent(service(d).perform(d, operation), null);
        } catch (Exception e) {
            return new TransactionEvent(null, e);
        }
    }

    /** The document's service: so.kernel.server.<N>Service for D_<N>, else one that knows nothing. */
    private Service service(Document d) throws Exception {
        try {
            String n = d.getClass().getSimpleName().substring(2);
            return (Service) Class.forName("so.kernel.server." + n + "Service").getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return new Service();
        }
    }
}
