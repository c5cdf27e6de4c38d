// Stand-in for the inventory SOAP web service (/InventoryService.asmx) and the AppCenter update
// service (/AppCenter.asmx) the app talks to. Both run on one HTTP server bound to 127.0.0.1 and
// answer from the data file (standin-data.txt: master data, users, releases), which is read again
// on every request; what the app uploads is kept in the public fields below. Start it with
// java stubs/server/standin/StandInServer.java [port] [data file]  (defaults 8095, stubs/server/standin-data.txt).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer {

    static final String NS = "http://tempuri.org/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** One uploaded item: its simple values by wire name and, for a collection, its freezers. */
    public static final class Item {
        public final String instanceGuid;
        public final Map<String, String> values;
        public final List<Map<String, String>> freezers = new ArrayList<>();

        Item(String instanceGuid, Element e) {
            this.instanceGuid = instanceGuid;
            values = simpleValues(e);
            values.remove("freezers");
            for (Element f : children(child(e, "freezers")))
                freezers.add(simpleValues(f));
        }

        public String get(String name) { return values.get(name); }

        public int getInt(String name) { return toInt(values.get(name)); }

        @Override
        public String toString() { return values + (freezers.isEmpty() ? "" : " freezers " + freezers); }
    }

    /** Stocktaking data collections stored now (an overwrite removes the partner's older ones). */
    public final List<Item> collections = Collections.synchronizedList(new ArrayList<>());
    /** Partner updates stored, in upload order. */
    public final List<Item> partnerUpdates = Collections.synchronizedList(new ArrayList<>());
    /** Freezer picture bytes by file name. */
    public final Map<String, byte[]> pictures = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Texts sent by SavePDAError. */
    public final List<String> pdaErrors = Collections.synchronizedList(new ArrayList<>());

    /** A synchronization of one instance: the data it leads to and the operations still to send. */
    static final class Sync {
        final String instanceGuid;
        final Map<String, Rec> target;
        final List<Op> ops;
        int sent;
        Pkg pending;

        Sync(String instanceGuid, Map<String, Rec> target, List<Op> ops) {
            this.instanceGuid = instanceGuid;
            this.target = target;
            this.ops = ops;
        }
    }

    record Op(int code, Rec rec) {}

    record Pkg(int id, Sync sync, List<Op> ops) {}

    /**
     * A kind of master data record the app synchronizes: its line name in the data file, the item
     * element name on the wire, the names used in the A_DataSending_NNNN_... methods, its deletion
     * and update operation codes (insert = update + 1000), how many leading fields make the key,
     * and its wire fields in data file order. A field ending in '?' is a nullable boolean that
     * goes with an isXNull flag.
     */
    record Kind(String line, String item, String plural, String deletedPlural, int deleteCode, int updateCode,
                int keyCount, String... fields) {
        int insertCode() { return updateCode + 1000; }
    }

    static final List<Kind> KINDS = List.of(
            new Kind("usercode", "UserCode", "UserCodes", "UserCodes", 3, 1047, 2,
                    "idUser", "idWarehouse", "username", "code"),
            new Kind("freezer", "Freezer", "Freezers", "Freezers", 5, 1045, 1,
                    "id", "idPartner", "idSW", "inventoryNumber", "SAPNumber", "plateNumber", "idLabel", "idTOF"),
            new Kind("label", "Label", "Labels", "Labels", 10, 1040, 1, "id", "labelName", "idLG", "idAFL"),
            new Kind("tof", "TOF", "TOFs", "TypesOfFreezers", 20, 1030, 1,
                    "id", "typeName", "height", "length", "width", "idAFTOF", "orderNo"),
            new Kind("subwarehouse", "Subwarehouse", "Subwarehouses", "Subwarehouses", 30, 1020, 1,
                    "id", "name", "idWarehouse"),
            new Kind("partner", "Partner", "Partners", "Partners", 40, 1010, 1,
                    "id", "CF", "firm", "street", "city", "zip", "regNum", "contactPerson", "telephone", "email",
                    "notes", "typeOfPartner", "ownRegion?", "idWarehouse"),
            new Kind("warehouse", "Warehouse", "Warehouses", "Warehouses", 45, 1005, 1, "id", "firm", "codeRequired"));

    /** One master data record; values in the order of its kind's fields, null for an empty value. */
    record Rec(Kind kind, String key, List<String> values) {}

    record Release(String appName, String branch, int revision, boolean critical, Path file) {}

    private final Path dataFile;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Function<Element, String>> inventory = new HashMap<>();
    private final Map<String, Function<Element, String>> appCenter = new HashMap<>();
    private Data data;
    /** Confirmed master data of each instance, by instance GUID. */
    private final Map<String, Map<String, Rec>> instances = new HashMap<>();
    private final Map<Integer, Sync> syncs = new HashMap<>();
    private final Map<Integer, Pkg> packages = new HashMap<>();
    private final Set<String> uploadedCollections = new HashSet<>();
    private final Map<String, Integer> uploadedUpdates = new HashMap<>();
    private int lastPISId, lastIdPIDS, lastIdServer;

    private StandInServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        data = Data.load(dataFile);
        inventory.put("Test_HelloWorld", this::helloWorld);
        inventory.put("ValidateUser", m -> String.valueOf(loggedIn(m)));
        inventory.put("A_ForkInstance", this::forkInstance);
        inventory.put("A_PrepareDataForNewSynchronization", this::prepareSynchronization);
        inventory.put("A_PrepareDataForNewDataSending", this::prepareDataSending);
        inventory.put("A_ConfirmDataSendingSuccessfulReceiving", this::confirmReceiving);
        for (Kind k : KINDS) {
            inventory.put(String.format("A_DataSending_%04d_%sToBeDeleted", k.deleteCode(), k.deletedPlural()),
                    m -> dataSending(m, k, k.deleteCode()));
            inventory.put(String.format("A_DataSending_%04d_%sToBeUpdated", k.updateCode(), k.plural()),
                    m -> dataSending(m, k, k.updateCode()));
            inventory.put(String.format("A_DataSending_%04d_%sToBeAdded", k.insertCode(), k.plural()),
                    m -> dataSending(m, k, k.insertCode()));
        }
        inventory.put("A_UploadStocktakingDataCollections", this::uploadCollections);
        inventory.put("A_UploadPartnerUpdates", this::uploadPartnerUpdates);
        inventory.put("A_UploadFreezerPicture", this::uploadPicture);
        inventory.put("SavePDAError", this::savePDAError);
        appCenter.put("HelloWorld", m -> "Hello World");
        appCenter.put("GetUpdateInfoV1", this::updateInfo);
        appCenter.put("GetAppLastestRevisionV1", this::latestRevision);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/InventoryService.asmx", ex -> handle(ex, inventory));
        http.createContext("/AppCenter.asmx", ex -> handle(ex, appCenter));
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) serving the given data file. */
    public static StandInServer start(int port, Path dataFile) {
        try {
            return new StandInServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: [port, default 8095] [data file, default stubs/server/standin-data.txt]. */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8095,
                Path.of(args.length > 1 ? args[1] : "stubs/server/standin-data.txt"));
        System.out.println("Stand-in listening on http://127.0.0.1:" + s.port()
                + "/InventoryService.asmx and /AppCenter.asmx");
    }

    // ---- SOAP ----

    private void handle(HttpExchange ex, Map<String, Function<Element, String>> methods) throws IOException {
        int status = 200;
        String body;
        try (ex) {
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Element envelope = f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
                Element method = children(child(envelope, "Body")).stream().findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("No method in the SOAP body"));
                // The method is picked by the local name of the first element in the SOAP body,
                // and the SOAPAction HTTP header is never read. An ASP.NET .asmx service, by
                // default, routes each request by its SOAPAction header instead.
                String name = method.getLocalName();
                Function<Element, String> op = methods.get(name);
                if (op == null)
                    throw new IllegalArgumentException("Unknown method " + name);
                String result;
                if (name.equals("Test_HelloWorld")) {
                    result = op.apply(method);
                } else {
                    synchronized (this) {
                        data = Data.load(dataFile);
                        boolean guarded = name.startsWith("A_") || name.equals("SavePDAError");
                        result = guarded && !loggedIn(method)
                                ? ret(-666, "Wrong user name or password", false) : op.apply(method);
                    }
                }
                body = "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + result
                        + "</" + name + "Result></" + name + "Response>";
            } catch (Exception e) {
                status = 500;
                body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
                        + "</faultstring></soap:Fault>";
            }
            byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                    + " xmlns:xsi=\"" + XSI + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                l.add((Element) n);
        return l;
    }

    static Element child(Element e, String name) {
        return children(e).stream().filter(c -> name.equals(c.getLocalName())).findFirst().orElse(null);
    }

    /** Text of a parameter; null when absent or nil. */
    static String param(Element m, String name) {
        Element e = child(m, name);
        return e == null || "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent();
    }

    static Map<String, String> simpleValues(Element e) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Element c : children(e))
            if (children(c).isEmpty())
                m.put(c.getLocalName(), param(e, c.getLocalName()));
        return m;
    }

    static int toInt(String s) {
        return s == null || s.isBlank() ? 0 : Integer.parseInt(s.trim());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String el(String name, Object value) {
        return value == null ? "<" + name + " xsi:nil=\"true\"/>" : "<" + name + ">" + esc(value.toString()) + "</" + name + ">";
    }

    static String ret(int errorCode, String errorMessage, boolean returnValue) {
        return el("errorCode", errorCode) + el("errorMessage", errorMessage) + el("returnValue", returnValue);
    }

    boolean loggedIn(Element m) {
        String password = data.passwords.get(param(m, "userName"));
        return password != null && password.equals(param(m, "password") == null ? "" : param(m, "password"));
    }

    // ---- Inventory service: synchronization ----

    private String helloWorld(Element m) {
        try {
            Thread.sleep(1000L * toInt(param(m, "delaySeconds")));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "Hi!";
    }

    private String forkInstance(Element m) {
        String guid = UUID.randomUUID().toString();
        instances.put(guid, instances.getOrDefault(param(m, "instanceGuidOld"), Map.of()));
        return el("instanceGuidNew", guid) + ret(0, null, true);
    }

    private String prepareSynchronization(Element m) {
        String guid = param(m, "instanceGuid");
        Map<String, Rec> confirmed = instances.get(guid);
        if (confirmed == null)
            return el("PISId", 0) + ret(-1, "Unknown instance " + guid, false);
        List<Op> ops = new ArrayList<>();
        for (Map.Entry<String, Rec> e : confirmed.entrySet())
            if (!data.records.containsKey(e.getKey()))
                ops.add(new Op(e.getValue().kind().deleteCode(), e.getValue()));
        for (Map.Entry<String, Rec> e : data.records.entrySet()) {
            Rec old = confirmed.get(e.getKey());
            Kind k = e.getValue().kind();
            if (old == null || !old.values().equals(e.getValue().values()))
                ops.add(new Op(old == null ? k.insertCode() : k.updateCode(), e.getValue()));
        }
        ops.sort(Comparator.comparingInt(Op::code));
        syncs.put(++lastPISId, new Sync(guid, new LinkedHashMap<>(data.records), ops));
        return el("PISId", lastPISId) + el("PISTimeStamp", LocalDateTime.now().withNano(0).toString()) + ret(0, null, true);
    }

    private String prepareDataSending(Element m) {
        Sync s = syncs.get(toInt(param(m, "PISId")));
        if (s == null)
            return ret(-1, "Unknown synchronization " + param(m, "PISId"), false);
        if (s.pending == null) {
            int end = Math.min(s.ops.size(), s.sent + Math.max(1, toInt(param(m, "maxOperationsCount"))));
            s.pending = new Pkg(++lastIdPIDS, s, List.copyOf(s.ops.subList(s.sent, end)));
            packages.put(lastIdPIDS, s.pending);
        }
        List<Op> ops = s.pending.ops();
        return el("idPIDS", s.pending.id())
                + el("lowestOperationCode", ops.isEmpty() ? 0 : ops.get(0).code())
                + el("highestOperationCode", ops.isEmpty() ? 0 : ops.get(ops.size() - 1).code()) + ret(0, null, true);
    }

    private String dataSending(Element m, Kind k, int code) {
        Pkg p = packages.get(toInt(param(m, "idPIDS")));
        if (p == null)
            return ret(-7, "Unknown data package " + param(m, "idPIDS"), false);
        StringBuilder sb = new StringBuilder();
        for (Op op : p.ops())
            if (op.code() == code) {
                List<String> v = op.rec().values();
                if (code == k.updateCode() || code == k.insertCode())
                    sb.append(item(k, v));
                else if (k.keyCount() == 2)
                    sb.append("<UserCodeToBeDeleted>").append(el("idUser", v.get(0))).append(el("idWarehouse", v.get(1)))
                            .append("</UserCodeToBeDeleted>");
                else
                    sb.append(el("int", v.get(0)));
            }
        String field = code >= 1000 ? "returnValues" : k.keyCount() == 2 ? "codes" : "ids";
        return "<" + field + ">" + sb + "</" + field + ">" + ret(0, null, true);
    }

    private static String item(Kind k, List<String> v) {
        StringBuilder sb = new StringBuilder("<" + k.item() + ">");
        for (int i = 0; i < v.size(); i++) {
            String f = k.fields()[i];
            if (!f.endsWith("?"))
                sb.append(el(f, v.get(i)));
            else {
                f = f.substring(0, f.length() - 1);
                if (v.get(i) != null)
                    sb.append(el(f, v.get(i)));
                sb.append(el("is" + Character.toUpperCase(f.charAt(0)) + f.substring(1) + "Null", v.get(i) == null));
            }
        }
        return sb.append("</").append(k.item()).append(">").toString();
    }

    private String confirmReceiving(Element m) {
        Pkg p = packages.get(toInt(param(m, "idPIDS")));
        if (p == null)
            return el("synchronizationCompleted", false) + ret(-7, "Unknown data package " + param(m, "idPIDS"), false);
        Sync s = p.sync();
        if (s.pending == p) {
            s.sent += p.ops().size();
            s.pending = null;
        }
        boolean completed = s.pending == null && s.sent == s.ops.size();
        if (completed)
            instances.put(s.instanceGuid, s.target);
        return el("synchronizationCompleted", completed) + ret(0, null, true);
    }

    // ---- Inventory service: uploads ----

    private String uploadCollections(Element m) {
        String guid = param(m, "instanceGuid");
        boolean testOnly = Boolean.parseBoolean(param(m, "testOnly"));
        StringBuilder reports = new StringBuilder();
        for (Element e : children(child(m, "data"))) {
            Item c = new Item(guid, e);
            String key = guid + "/" + c.get("idSDCInPDA");
            int idPartner = c.getInt("idPartner");
            boolean hasData = idPartner > 0 && collections.stream().anyMatch(x -> x.getInt("idPartner") == idPartner);
            String overwrite = c.get("overwrite");
            boolean question = hasData && overwrite == null && !uploadedCollections.contains(key);
            if (!question && !testOnly && uploadedCollections.add(key)) {
                if (hasData && Boolean.parseBoolean(overwrite))
                    collections.removeIf(x -> x.getInt("idPartner") == idPartner);
                collections.add(c);
            }
            reports.append("<StocktakingDataCollectionUploadReport>").append(el("idPDA", c.getInt("idSDCInPDA")))
                    .append(el("overwriteQuestion", question)).append(el("errorCode", 0)).append(el("errorMessage", null))
                    .append("</StocktakingDataCollectionUploadReport>");
        }
        return "<reports>" + reports + "</reports>" + ret(0, null, true);
    }

    private String uploadPartnerUpdates(Element m) {
        String guid = param(m, "instanceGuid");
        boolean testOnly = Boolean.parseBoolean(param(m, "testOnly"));
        StringBuilder reports = new StringBuilder();
        for (Element e : children(child(m, "updates"))) {
            Item u = new Item(guid, e);
            String key = guid + "/" + u.get("idUpdateInPDA");
            Integer idServer = uploadedUpdates.get(key);
            boolean already = idServer != null;
            if (!already && !testOnly) {
                uploadedUpdates.put(key, idServer = ++lastIdServer);
                partnerUpdates.add(u);
            }
            reports.append("<PartnerUpdateUploadReport>").append(el("idPDA", u.getInt("idUpdateInPDA")))
                    .append(el("idServer", idServer == null ? 0 : idServer)).append(el("alreadyUploaded", already))
                    .append(el("isAlreadyUploadedNull", false)).append(el("errorCode", 0)).append(el("errorMessage", null))
                    .append("</PartnerUpdateUploadReport>");
        }
        return "<reports>" + reports + "</reports>" + ret(0, null, true);
    }

    private String uploadPicture(Element m) {
        String picture = param(m, "picture");
        byte[] bytes = Base64.getMimeDecoder().decode(picture == null ? "" : picture);
        if (bytes.length != toInt(param(m, "pictureSize")))
            return ret(-2, "Picture size " + param(m, "pictureSize") + " does not match " + bytes.length + " bytes", false);
        pictures.put(param(child(m, "info"), "FileName"), bytes);
        return ret(0, null, true);
    }

    private String savePDAError(Element m) {
        pdaErrors.add(param(m, "text"));
        return ret(0, null, true);
    }

    // ---- AppCenter update service ----

    private String updateInfo(Element m) {
        int revision = toInt(param(m, "revision"));
        Release latest = null;
        boolean critical = false;
        for (Release r : data.releases)
            if (r.appName().equals(param(m, "appName")) && r.branch().equals(param(m, "branch"))) {
                if (latest == null || r.revision() > latest.revision())
                    latest = r;
                critical |= r.critical() && r.revision() > revision;
            }
        return el("appName", param(m, "appName")) + el("branch", param(m, "branch")) + el("platform", param(m, "platform"))
                + el("latestRevision", latest == null ? 0 : latest.revision()) + el("criticalUpdate", critical);
    }

    private String latestRevision(Element m) {
        Element info = child(m, "info");
        for (Release r : data.releases)
            if (r.appName().equals(param(info, "appName")) && r.branch().equals(param(info, "branch"))
                    && r.revision() == toInt(param(info, "latestRevision"))) {
                try {
                    return Base64.getEncoder().encodeToString(Files.readAllBytes(r.file()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        throw new IllegalArgumentException("No release " + param(info, "latestRevision") + " of "
                + param(info, "appName") + " on branch " + param(info, "branch"));
    }

    /** One read of the data file (its format is described in its first comment lines). */
    static final class Data {
        final Map<String, String> passwords = new HashMap<>();
        /** Master data by kind line name + ":" + key, in file order. */
        final Map<String, Rec> records = new LinkedHashMap<>();
        final List<Release> releases = new ArrayList<>();

        static Data load(Path file) throws IOException {
            Data d = new Data();
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            for (int n = 0; n < lines.size(); n++) {
                String line = lines.get(n).trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                String[] c = line.split("\\|", -1);
                List<String> v = new ArrayList<>();
                for (String x : Arrays.asList(c).subList(1, c.length))
                    v.add(x.trim().isEmpty() ? null : x.trim());
                String line0 = c[0].trim();
                if (line0.equals("user") && v.size() == 2)
                    d.passwords.put(v.get(0), v.get(1) == null ? "" : v.get(1));
                else if (line0.equals("release") && v.size() == 5)
                    d.releases.add(new Release(v.get(0), v.get(1), Integer.parseInt(v.get(2)),
                            Boolean.parseBoolean(v.get(3)), file.toAbsolutePath().getParent().resolve(v.get(4))));
                else {
                    Kind k = KINDS.stream().filter(x -> x.line().equals(line0)).findFirst().orElse(null);
                    if (k == null || v.size() != k.fields().length)
                        throw new IOException(file + " line " + (n + 1) + ": unknown record or wrong field count");
                    String key = String.join("/", v.subList(0, k.keyCount()));
                    d.records.put(k.line() + ":" + key, new Rec(k, key, v));
                }
            }
            return d;
        }
    }
}
