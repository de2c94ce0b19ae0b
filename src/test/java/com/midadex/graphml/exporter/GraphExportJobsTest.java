/*
 * Drives the graph exporters end to end on small in-memory models and checks the GraphML they
 * write. Each helper builds one kind of input (interface sheet rows, clustering triples or
 * domain/area entries) and passes an export call to write. write runs the call into a temporary
 * file, parses the file back and reduces it to sorted strings: nested nodes as slash-separated
 * group paths and edges as "source>target:label". The tests then compare those lists, so merging,
 * nesting, skipping and label rules are checked without depending on element order or layout.
 */
package com.midadex.graphml.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.midadex.framework.graphml.ClusterTripleSet;
import com.midadex.framework.graphml.ClusteringEdge;
import com.midadex.framework.graphml.ClusteringTriple;
import com.midadex.framework.graphml.ClusteringVertex;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.*;

class GraphExportJobsTest {
    /**
     * G is the GraphML namespace for node and edge elements; Y is the y: extension namespace that
     * holds node and edge labels.
     */
    private static final String G = "http://graphml.graphdrawing.org/xmlns", Y = "http://www.yworks.com/xml/graphml";

    @TempDir
    Path dir;
    /**
     * The target root is "out", so a template "%ROOT_CONTEXT%/system-context.graphml" becomes
     * "out/demo/system-context.graphml", which write then resolves inside the temporary directory.
     */
    private final ProcessingContext context = new ProcessingContext("demo", "out");

    /**
     * Lets each helper pass an exporter call as a lambda even though the call throws checked
     * exceptions.
     */
    interface Job { void run(PrintWriter out) throws Exception; }

    /** Writes and parses the file; lists, sorted, each node by its group path ("Core/Billing/Inv";
     *  a group ends in "/") and each edge as "source>target:label". */
    private List<String> write(String path, Job job) throws Exception {
        // A relative path such as "out/demo/system-context.graphml" lands inside the temporary
        // directory; the directories on the way are created before the writer opens the file.
        File file = dir.resolve(path).toFile();
        Files.createDirectories(file.toPath().getParent());
        // try-with-resources closes the writer, which flushes it, before the file is parsed.
        try (PrintWriter out = new PrintWriter(file)) {
            job.run(out);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required because the lookups below go by namespace and local
        // name; without it those lookups find no elements.
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
        List<String> graph = new ArrayList<>();
        // Returns every node element in document order, including nodes nested inside group nodes.
        NodeList nodes = root.getElementsByTagNameNS(G, "node");
        for (int i = 0; i < nodes.getLength(); i++) {
            // The first NodeLabel under a node is its own label, even for a group (see label). A
            // trailing "/" marks a group, so group Billing shows as "Billing/" and its members as
            // "Billing/Inv".
            String name = label(nodes.item(i), "NodeLabel") + (isGroup(nodes.item(i)) ? "/" : "");
            // Each enclosing group adds its label in front. For Inv inside Billing inside Core:
            // "Inv", then "Billing/Inv", then "Core/Billing/Inv". Non-group ancestors such as
            // graph elements add nothing.
            for (Node n = nodes.item(i).getParentNode(); n != null; n = n.getParentNode()) {
                if (isGroup(n)) name = label(n, "NodeLabel") + "/" + name;
            }
            graph.add(name);
        }
        NodeList edges = root.getElementsByTagNameNS(G, "edge");
        for (int i = 0; i < edges.getLength(); i++) {
            Element e = (Element) edges.item(i);
            // Edges show the raw source and target ids, not the node labels. An edge without an
            // EdgeLabel gives an empty text after the colon, e.g. "x>y:".
            graph.add(e.getAttribute("source") + ">" + e.getAttribute("target") + ":" + label(e, "EdgeLabel"));
        }
        // Sorting makes the assertions independent of the order in which the exporter writes
        // elements.
        Collections.sort(graph);
        return graph;
    }

    private static boolean isGroup(Node n) {
        // A group is a node element carrying a yfiles.foldertype attribute. The document and other
        // non-element ancestors fail the instanceof test and are skipped.
        return n instanceof Element e && "node".equals(e.getLocalName()) && e.hasAttribute("yfiles.foldertype");
    }

    // A group's own label comes before those inside it.
    private static String label(Node n, String tag) {
        // item(0) is null when the element has no such label, and that gives the empty string.
        Node label = ((Element) n).getElementsByTagNameNS(Y, tag).item(0);
        return label == null ? "" : label.getTextContent();
    }

    /**
     * Each row is "source,target,use case". One SheetDefinition is filled cell by cell and reused
     * for every row, and the rows are gathered into a sorted map of source system to target system
     * to a sorted set of transactions.
     */
    private List<String> systemContext(String... rows) throws Exception {
        SheetDefinition sheet = new SheetDefinition(0, "Interfaces");
        sheet.addColumn(0, "Source System");
        sheet.addColumn(1, "Target System");
        sheet.addColumn(2, "Use Case");
        SortedMap<String, SortedMap<String, SortedSet<TransactionData>>> map = new TreeMap<>();
        for (String row : rows) {
            // The -1 limit keeps trailing empty cells, so "CRM,Billing," still yields three cells.
            String[] cells = row.split(",", -1);
            for (int i = 0; i < cells.length; i++) sheet.processCell(i, cells[i]);
            map.computeIfAbsent(sheet.getCell("Source System"), k -> new TreeMap<>())
                    .computeIfAbsent(sheet.getCell("Target System"), k -> new TreeSet<>())
                    .add(new TransactionData(sheet.getCell("Use Case"), sheet));
            // Clearing the sheet keeps one row's cells from leaking into the next row.
            sheet.clear();
        }
        String path = context.getTargetPath("%ROOT_CONTEXT%/system-context.graphml");
        return write(path, out -> new ModelGraphExporter().export(out, map, context));
    }

    /** Triples are "super,system,sub,use case,super,system,sub". */
    private List<String> cluster(GraphmlMode mode, String... triples) throws Exception {
        ClusterTripleSet set = new ClusterTripleSet();
        for (String t : triples) {
            String[] p = t.split(",", -1);
            // Fields 0 to 2 are the source vertex's super system, system and sub system, field 3
            // is the edge's use case, and fields 4 to 6 are the target vertex.
            set.add(new ClusteringTriple(new ClusteringVertex(p[0], p[1], p[2]), new ClusteringEdge(p[3]),
                    new ClusteringVertex(p[4], p[5], p[6])));
        }
        return write("cluster.graphml", out -> new ModelGraphExporter().export(out, set, mode, context));
    }

    /** Entries are "domain/area=use case text". */
    private List<String> functionalStructure(String... entries) throws Exception {
        DomainMap map = new DomainMap();
        for (String entry : entries) {
            // The limit of 3 keeps the use case text whole: "Sales/Orders=UC-OR-001, UC-OR-002"
            // splits into "Sales", "Orders" and "UC-OR-001, UC-OR-002", while "Mixed/Idle=" keeps
            // an empty third part.
            String[] p = entry.split("[/=]", 3);
            // A domain is created only the first time its name appears, so later entries add their
            // areas to the same Domain.
            if (map.get(p[0]) == null) map.put(p[0], new Domain());
            map.get(p[0]).getArea(p[1]).parseAndAddUseCases(p[2]);
        }
        return write("functional-structure.graphml", out -> new DomainModelGraphExporter().export(out, map, context));
    }

    @Test
    void systemContextDrawsEachSystemAndOneEdgePerUseCase() throws Exception {
        // The repeated CRM to Billing UC-AB-001 row gives one edge, and the padded " UC-AB-002 "
        // comes out trimmed. Each system appears once as a node, whichever side it stands on.
        assertEquals(List.of("Billing", "Billing>ERP:UC-BE-007", "CRM", "CRM>Billing:UC-AB-001", "CRM>Billing:UC-AB-002", "ERP"),
                systemContext("CRM,Billing,UC-AB-001", "CRM,Billing, UC-AB-002 ", "CRM,Billing,UC-AB-001",
                        "Billing,ERP,UC-BE-007"));
    }

    @Test
    void blankUseCaseGivesVerticesButNoEdge() throws Exception {
        // Rows whose use case is only spaces still create both systems as nodes but add no edge,
        // so ERP appears with no CRM>ERP edge.
        assertEquals(List.of("Billing", "CRM", "CRM>Billing:UC-AB-001", "ERP"),
                systemContext("CRM,Billing,  ", "CRM,Billing,UC-AB-001", "CRM,ERP,   "));
    }

    @Test
    void domainModelDrawsNodesAndPropertyEdges() throws Exception {
        DomainModel model = new DomainModel();
        var customer = new DomainNode("Customer");
        var order = new DomainNode("Order");
        customer.addForwardObject(List.of("places"), order);
        order.addForwardObject(List.of("contains", "lines"), new DomainNode("Item"));
        model.getNodes().addAll(List.of(customer, order));
        // Edge labels are the property lists in List.toString form. Item is drawn even though it
        // is reached only as Order's forward object and was never added to the model's node list.
        assertEquals(List.of("Customer", "Customer>Order:[places]", "Item", "Order", "Order>Item:[contains, lines]"),
                write("domain.graphml", out -> new ModelGraphExporter().export(out, model, context)));
    }

    @Test
    void clusterFilesSourceAndTargetUnderSuperSystemThenSystem() throws Exception {
        // Core holds both Billing and Ledger but appears only once. Edges name the sub systems,
        // e.g. Inv>Lead, not their group paths.
        assertEquals(List.of("Core/", "Core/Billing/", "Core/Billing/Inv", "Core/Billing/Pay", "Core/Ledger/", "Core/Ledger/Acc",
                "Front/", "Front/CRM/", "Front/CRM/Lead", "Inv>Lead:UC-BI-001", "Pay>Acc:UC-BI-002"),
                cluster(GraphmlMode.SHOW_EDGE_NAME, "Core,Billing,Inv,UC-BI-001,Front,CRM,Lead",
                        "Core,Billing,Pay,UC-BI-002,Core,Ledger,Acc"));
    }

    @Test
    void clusterModeDecidesWhichEdgesMerge() throws Exception {
        // Triples 1 and 3 are identical, triple 2 differs only in use case, and triple 4 reverses
        // the direction.
        String[] triples = { ",,x,A,,,y", ",,x,B,,,y", ",,x,A,,,y", ",,y,A,,,x" };
        assertEquals(List.of("x", "x>y:A", "x>y:B", "y", "y>x:A"), cluster(GraphmlMode.SHOW_EDGE_NAME, triples));
        // With names hidden, A and B between x and y merge into one unlabelled edge; y to x stays
        // separate because direction still counts.
        assertEquals(List.of("x", "x>y:", "y", "y>x:"), cluster(GraphmlMode.HIDE_EDGE_NAME, triples));
    }

    @Test
    void functionalStructureNestsUseCasesInAreaThenDomain() throws Exception {
        assertEquals(List.of("Sales/", "Sales/Orders/", "Sales/Orders/UC-OR-001", "Sales/Orders/UC-OR-002", "Sales/Quotes/",
                "Sales/Quotes/UC-QU-001"), functionalStructure("Sales/Orders=UC-OR-001, UC-OR-002", "Sales/Quotes=UC-QU-001"));
    }

    @Test
    void noneAndEmptyGroupsAreNotWrapped() throws Exception {
        // A blank or NONE super system or system adds no group: c1 sits only in SysC, s1 only in
        // S1, and n1 and n2 are not grouped at all.
        assertEquals(List.of("S1/", "S1/s1", "SysC/", "SysC/c1", "c1>s1:A", "n1", "n1>n2:B", "n2"),
                cluster(GraphmlMode.SHOW_EDGE_NAME, " ,SysC,c1,A,S1,,s1", "NONE,NONE,n1,B,,,n2"));
        // A NONE domain puts Orders at the top level and a NONE area puts the use case straight
        // under Sales. Areas with no use case ids are dropped, so Empty vanishes and Mixed keeps
        // only Busy.
        assertEquals(List.of("Mixed/", "Mixed/Busy/", "Mixed/Busy/UC-BU-001", "Orders/", "Orders/UC-OR-001", "Sales/",
                "Sales/UC-SA-001"), functionalStructure("NONE/Orders=UC-OR-001", "Sales/NONE=UC-SA-001",
                "Empty/Idle=no ids here", "Mixed/Idle=", "Mixed/Busy=UC-BU-001"));
    }

    @Test
    void useCaseIdsAreTwoCapitalsAndThreeDigitsAnywhereInText() {
        Area area = new Area("A");
        // Only UC-, two capitals, a dash and three digits count, with any punctuation around them:
        // UC-A-001, lowercase forms and UC-AB-01 are ignored.
        area.parseAndAddUseCases("see UC-CD-045, UC-AB-123; UC-A-001 uc-ab-001 UC-ab-001 UC-AB-01");
        area.parseAndAddUseCases("again UC-AB-123");
        // The repeated UC-AB-123 from the second call is stored once, and the list comes back
        // sorted rather than in the order found.
        assertEquals(List.of("UC-AB-123", "UC-CD-045"), area.getUseCases().stream().map(UseCase::getName).toList());
    }
}
