/*
 * Runs whole tasks through TaskRunner on files in a temporary directory and checks what they
 * write. GraphML output is reduced to sorted "id #fill" and "source>target #colour width label"
 * strings, and Turtle output to sorted CALLS/NEXT link strings. Graphs that a test builds by hand
 * go into the process-wide GraphContainer under "TasksTest." names, and the tasks reach them
 * through vertex-field parameters. AST and LOGIC give one sample program and the links the logic
 * generators are expected to derive from it.
 */
package com.midadex.graphml.task;

import static com.midadex.framework.constants.OntClass.*;
import static com.midadex.framework.constants.OntProperty.*;
import static org.junit.jupiter.api.Assertions.*;

import com.midadex.framework.TaskRunner;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.factory.GraphContainer;
import java.io.*;
import java.lang.management.ManagementFactory;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.jena.rdf.model.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

class TasksTest {

	// INIT and WORK form one prefix run; FINISH is reached only by a goto, UNUSED from nowhere.
	static final String AST = """
		<program id="1"><procedure-division id="2">
		<entry id="3" text="PROG01"><executable-identifier id="4" text="INIT"/>
		 <if id="5"><condition id="6"><relation id="7" text="="><identifier id="8" text="A"/><literal id="9" text="1"/></relation></condition>
		  <then id="10"><exec-cics-read id="11"/></then><else id="12"><goto id="13"><identifier id="14" text="FINISH"/></goto></else></if></entry>
		<label id="20" text="INIT" prefix="A"><move id="21"><lhs id="22"><identifier id="23" text="WS-A"/></lhs><rhs id="24"><identifier id="25" text="WS-B"/></rhs></move>
		 <evaluate id="26"><case id="27"><condition id="28"><and id="29" text="AND"><or id="30" text="OR">
		  <relation id="31" text="="><identifier id="32" text="X"/><literal id="33" text="3"/></relation>
		  <relation id="34" text="NOT ="><identifier id="35" text="Y"/><literal id="36" text="2.5"/></relation></or>
		  <relation id="37" text="="><identifier id="38" text="Z"/><literal id="39" text="0"/></relation></and></condition>
		  <then id="40"><executable-identifier id="41" text="WORK"/></then></case></evaluate></label>
		<label id="50" text="WORK" prefix="A"><move id="51"><lhs id="52"><literal id="53" text="0"/></lhs><rhs id="54"><identifier id="55" text="WS-C"/></rhs></move>
		 <move id="56"><lhs id="57"><identifier id="58" text="WS-D"/></lhs><rhs id="59"><literal id="60" text="1"/></rhs></move><exec-cics-work id="62"/></label>
		<label id="61" text="FINISH"><exec-cics-finish id="63"/></label>
		<label id="70" text="UNUSED"><exec-cics-unused id="71"/></label>
		</procedure-division></program>""";

	/**
	 * Numbers are given in walk order. The entry's call to INIT is TP.1 and the if is CL.2; its
	 * false branch ends in the goto to FINISH, and INIT's case is CL.5. Moves and conditions add
	 * no links, and UNUSED appears nowhere.
	 */
	static final Set<String> LOGIC = Set.of("TT.entry NEXT TP.1_call", "TP.1_call CALLS TT.INIT", "TP.1_call NEXT CL.2_if",
			"CL.2_if NEXT_IF_TRUE CD.2.then", "CD.2.then NEXT S.3_exec-cics-read", "CL.2_if NEXT_IF_FALSE CD.2_else",
			"CD.2_else NEXT TP.4_goto", "TP.4_goto CALLS TT.FINISH", "TT.INIT NEXT CL.5_case",
			"CL.5_case NEXT_IF_TRUE CD.5.then", "CD.5.then NEXT TP.6_call", "TP.6_call CALLS TT.WORK",
			"TT.WORK NEXT S.7_exec-cics-work", "TT.FINISH NEXT S.8_exec-cics-finish");

	@TempDir
	Path dir;

	private void write(String name, String text) throws IOException {
		Files.writeString(dir.resolve(name), text);
	}

	// A graph of the process-wide container, named for this class.
	private static Graph graph(String name) {
		// The "TasksTest." prefix keeps these graphs apart from others held in the same shared
		// container.
		return GraphContainer.getInstance().getGraph("TasksTest." + name);
	}

	private String read(String name) throws IOException {
		return Files.readString(dir.resolve(name));
	}

	private void runOn(String ast, String task, String out) throws Exception {
		write("PROG01.xml", ast);
		run(task, "PROG01.xml", out);
	}

	private void run(String task, String in, String out, String... params) throws Exception {
		// TaskRunner gets the task name, then absolute input and output paths, then any extra
		// parameters such as "vertex-field=TasksTest.ssa".
		TaskRunner.run(Stream.concat(Stream.of(task, dir.resolve(in).toString(), dir.resolve(out).toString()),
				Stream.of(params)).toArray(String[]::new));
	}

	// One GraphML document: "id #fill" per node, "source>target #colour width label" per edge.
	private static void assertGraph(String text, String... expected) throws Exception {
		// The parser is not namespace aware, so children are found by their qualified names, such
		// as "y:Fill".
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
		List<String> found = new ArrayList<>();
		for (Element e : elements(doc.getDocumentElement(), "node")) {
			found.add(e.getAttribute("id") + " " + elements(e, "y:Fill").get(0).getAttribute("color"));
		}
		for (Element e : elements(doc.getDocumentElement(), "edge")) {
			Element line = elements(e, "y:LineStyle").get(0);
			// The edge's text content is its label. trim drops the trailing space of an unlabelled
			// edge, so "a>b #000000 1.0 " becomes "a>b #000000 1.0".
			found.add((e.getAttribute("source") + ">" + e.getAttribute("target") + " " + line.getAttribute("color") + " "
					+ line.getAttribute("width") + " " + e.getTextContent()).trim());
		}
		// Both sides are sorted so element order does not matter. The whole document is the
		// failure message, and passing no expected strings asserts an empty graph.
		assertEquals(Stream.of(expected).sorted().toList(), found.stream().sorted().toList(), text);
	}

	private static List<Element> elements(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		return IntStream.range(0, list.getLength()).mapToObj(i -> (Element) list.item(i)).toList();
	}

	private static Model turtle(String text) {
		return ModelFactory.createDefaultModel().read(new StringReader(text), null, "TURTLE");
	}

	// A vertex name with its class cut to the capitals, e.g. "TP.1_call" for TransferPoint.1_call.
	private static String name(Resource r) {
		// Keeps only the capitals of the part before the first dot and leaves the rest unchanged,
		// so "CD.2.then" stays as written after the class part.
		String name = r.getURI().substring(Graph.VERTEX.length());
		return name.substring(0, name.indexOf('.')).replaceAll("[a-z]", "") + name.substring(name.indexOf('.'));
	}

	// The CALLS and NEXT_IN_SEQUENCE* edges of a Turtle graph as "Subject CALLS|NEXT[_IF_TRUE|_IF_FALSE] Object".
	private static Set<String> links(String text) {
		// The "_IN_SEQUENCE" part is dropped, so NEXT_IN_SEQUENCE_IF_TRUE reads NEXT_IF_TRUE.
		// toSet removes duplicate links, and every kept statement's object must be a resource.
		return turtle(text).listStatements().filterKeep(s -> s.getPredicate().getLocalName().matches("CALLS|NEXT.*"))
				.mapWith(s -> name(s.getSubject()) + " " + s.getPredicate().getLocalName().replace("_IN_SEQUENCE", "") + " "
						+ name(s.getResource()))
				.toSet();
	}

	@Test
	void callGraphHangsEachNameOffTheRoutingProgram() throws Exception {
		String root = "WBO202_Main_Routing_Program_for_WBSP";
		write("names.txt", "PROGA\nPROGB\n");
		run("GraphMLCallGraphGenerator", "names.txt", "calls.graphml");
		// Each line of names.txt becomes a node hung off the fixed routing-program root, and all
		// nodes share one fill.
		assertGraph(read("calls.graphml"), root + " #FF9900", "PROGA #FF9900", "PROGB #FF9900",
				root + ">PROGA #000000 1.0", root + ">PROGB #000000 1.0");
	}

	@Test
	void ssaGraphMLDrawsAndRecordsEachLinkAndReadOnce() throws Exception {
		write("PROG01_cics.json", """
				{"exec-cics-link": [{"program": ["PROGA", "PROGB"]}, {"program": ["PROGA"]}],
				 "exec-cics-read": [{"dataset": ["CUSTF"]}], "exec-cics-readnext": [{"dataset": ["CUSTF"]}]}""");
		run("SSAGraphML", "PROG01_cics.json", "PROG01.graphml", "vertex-field=TasksTest.ssa");
		// PROGA is linked twice but gets one edge, and CUSTF's read and readnext collapse into one
		// edge. Links and reads get different colours.
		assertGraph(read("PROG01.graphml"), "PROG01 #FF9900", "PROGA #FF9900", "PROGB #FF9900", "CUSTF #CCFFCC",
				"PROG01>PROGA #ff0000 5.0", "PROG01>PROGB #ff0000 5.0", "PROG01>CUSTF #00ff00 5.0");
		// The same run records the edges on PROG01's vertex in the shared graph named by
		// vertex-field, with the READ edge listed first.
		assertEquals("[READ -> CompoundType.CUSTF, CALLS -> Module.PROGA, CALLS -> Module.PROGB]", graph("ssa")
				.findOrCreateVertex(MODULE, "PROG01").getEdges().toString());
	}

	@Test
	void cicsGraphShowsCallingModulesAndImportsOfThoseWithSource() throws Exception {
		Graph calls = graph("calls");
		calls.findOrCreateVertex(MODULE, "PROGA").addEdge(CALLS, calls.findOrCreateVertex(MODULE, "PROGB"));
		calls.findOrCreateVertex(MODULE, "LONE");
		Graph imports = graph("imports");
		imports.findOrCreateVertex(MODULE, "PROGA_1").addEdge(IMPORTS, imports.findOrCreateVertex(MODULEFRAGMENT, "COPYA"));
		run("GraphMLCicsGenerator", "none", "out/modules.graphml", "vertex-field=TasksTest.calls",
				"vertex-field-import=TasksTest.imports");
		// PROGA calls another module and gets a different fill from PROGB. LONE has no edges and
		// is left out of the GraphML. The import recorded on PROGA_1 shows up as an edge from
		// Module.PROGA.
		assertGraph(read("out/modules.graphml"), "Module.PROGA #FFCC00", "Module.PROGB #FF9900",
				"ModuleFragment.COPYA #99CCFF", "Module.PROGA>Module.PROGB #ff0000 5.0",
				"Module.PROGA>ModuleFragment.COPYA #0000ff 2.0");
		// The text listing, written under txt/relationships in the temporary directory, includes
		// LONE and adds a CALLED_BY line for each callee.
		assertEquals(List.of("Module.PROGA", "CALLS -> Module.PROGB", "Module.PROGB", "CALLED_BY -> Module.PROGA",
				"Module.LONE"), Files.readAllLines(dir.resolve("txt/relationships/modules.txt")));
	}

	@Test
	void graphMLGeneratorWritesOverviewGraphPerFragmentAndModuleAndCollected() throws Exception {
		Graph graph = graph("model");
		graph.findOrCreateVertex(MODULE, "PROGA").addEdge(IMPORTS, graph.findOrCreateVertex(MODULEFRAGMENT, "COPYA"));
		// ContentCollector is a process-wide singleton, so these unique names keep the later text
		// and JSON checks independent of other tests' entries.
		ContentCollector.getInstance().addCopybooks("TASKS-COPY");
		ContentCollector.getInstance().addDynamicAssignments("TASKS-PROG", "WS-X");
		run("GraphMLGenerator", "model.ttl", "out/report.graphml", "vertex-field=TasksTest.model");
		String[] nodes = { "ModuleFragment.COPYA #99CCFF", "Module.PROGA #FF9900" };
		assertGraph(read("out/report.graphml"), nodes[0], nodes[1], "Module.PROGA>ModuleFragment.COPYA #000000 1.0");
		// The system-context file is still written but holds an empty graph.
		assertGraph(read("out/report/system-context.graphml"));
		assertGraph(read("out/report/copybooks/ModuleFragment.COPYA.graphml"), nodes[0], nodes[1],
				"Module.PROGA>ModuleFragment.COPYA #000000 1.0");
		assertGraph(read("out/report/modules/Module.PROGA.graphml"), nodes[0], nodes[1],
				"ModuleFragment.COPYA>Module.PROGA #000000 1.0");
		assertTrue(read("txt/missing-copybooks.txt").contains("TASKS-COPY"));
		// The JSON is pretty-printed with a four-space indent, so the expected text includes the
		// newline and the spaces.
		assertTrue(read("json/simulation/json/dynamicAssignments.json").contains("\"TASKS-PROG\": [\n    \"WS-X\""));
		assertTrue(read("json/simulation/json/dynamicAssignmentSizes.json").contains("\"TASKS-PROG\": 1"));
	}

	@Test
	void copybookGraphsCloseTheirFiles() throws Exception {
		var os = (com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		Graph graph = new Graph();
		// Fifty generations should leave fewer than ten extra open descriptors, which holds only
		// if each run closes the files it opens.
		long before = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 50; i++) {
			new GraphMLCopybook().generate(graph, dir.toString(), graph.findOrCreateVertex(MODULE, "P" + i), IMPORTS);
		}
		assertTrue(os.getOpenFileDescriptorCount() - before < 10);
	}

	@Test
	void overviewLeavesOutExcludedFragmentsAndEdgesToThem() throws Exception {
		Graph graph = new Graph();
		for (String fragment : List.of("COPYA", "WBLOG")) {
			graph.findOrCreateVertex(MODULE, "PROGA").addEdge(IMPORTS, graph.findOrCreateVertex(MODULEFRAGMENT, fragment));
		}
		StringWriter out = new StringWriter();
		new GraphmlMarker(graph, "PROGA", new PrintWriter(out)).generateOverview();
		// The WBLOG fragment and the import edge to it are left out, while COPYA is kept.
		assertGraph(out.toString(), "ModuleFragment.COPYA #99CCFF", "Module.PROGA #FF9900",
				"Module.PROGA>ModuleFragment.COPYA #000000 1.0");
	}

	@Test
	void logicGeneratorChainsEntryAndReferencedLabels() throws Exception {
		runOn(AST, "LogicTestGenerator", "logic.ttl");
		assertEquals(LOGIC, links(read("logic.ttl")));
	}

	@Test
	void logicGeneratorPrunesWhatOnlyUnreachedCodeReferences() throws Exception {
		// UNUSED performs DEAD, which performs X: X is walked before DEAD, so it loses its caller only in a second pass.
		String dead = "<label id=\"72\" text=\"X\"><exec-cics-x id=\"73\"/></label><label id=\"74\" text=\"DEAD\">"
				+ "<executable-identifier id=\"75\" text=\"X\"/></label><label id=\"70\" text=\"UNUSED\">"
				+ "<executable-identifier id=\"71\" text=\"DEAD\"/>";
		// UNUSED's body is replaced with the chain UNUSED to DEAD to X, and the expected links
		// stay exactly LOGIC, so none of the three appear.
		runOn(AST.replace("<label id=\"70\" text=\"UNUSED\"><exec-cics-unused id=\"71\"/>", dead), "LogicTestGenerator", "logic.ttl");
		assertEquals(LOGIC, links(read("logic.ttl")));
	}

	@Test
	void lowLevelGeneratorWritesAGraphPerPerformedRun() throws Exception {
		runOn(AST, "LowLevelLogicTestGenerator", "low/PROG01.xml");
		// An output of low/PROG01.xml gives a low/PROG01 folder with one file per performed label
		// plus one for the entry. FINISH, reached only by a goto, gets no file.
		assertEquals(Set.of("INIT.rdf", "WORK.rdf", "PROG01.rdf"), Set.of(dir.resolve("low/PROG01").toFile().list()));
		// Numbering restarts at 1 in each per-label graph, and the graph begins with an entry that
		// CALLS the label itself.
		assertEquals(Set.of("TT.entry CALLS TT.INIT", "TT.INIT NEXT CL.1_case", "CL.1_case NEXT_IF_TRUE CD.1_then",
				"CD.1_then NEXT TP.2_call", "TP.2_call CALLS TT.WORK", "TT.WORK NEXT S.3_exec-cics-work"),
				links(read("low/PROG01/INIT.rdf")));
	}

	@Test
	void lowLevelEntryGraphKeepsOnlyLabelsReachedFromEntry() throws Exception {
		// FINISH goes to B, B to C; C and B stand before FINISH, so C is found only in a second pass.
		String chain = "<label id=\"80\" text=\"C\"><exec-cics-c id=\"81\"/></label><label id=\"82\" text=\"B\">"
				+ "<exec-cics-b id=\"83\"/><goto id=\"84\"><identifier id=\"85\" text=\"C\"/></goto></label>"
				+ "<label id=\"61\" text=\"FINISH\"><goto id=\"86\"><identifier id=\"87\" text=\"B\"/></goto>";
		// C and B are inserted before FINISH, and FINISH's body now begins with a goto to B.
		runOn(AST.replace("<label id=\"61\" text=\"FINISH\">", chain), "LowLevelLogicTestGenerator", "low/PROG01.xml");
		String entry = read("low/PROG01/PROG01.rdf");
		for (String kept : List.of("finish", "b", "c")) {
			assertTrue(entry.contains("_exec-cics-" + kept + "\""), entry);
		}
		assertFalse(entry.contains("exec-cics-unused"), entry);
		// The entry graph begins with an entry that CALLS PROG01, followed by the program's own
		// first transfer point.
		assertTrue(links(entry).containsAll(Set.of("TT.entry CALLS TT.PROG01", "TT.PROG01 NEXT TP.1_call")), entry);
	}

	@Test
	void bothLogicGeneratorsSkipAGotoWithoutIdentifierAndAnIfOrCaseWithoutCondition() throws Exception {
		// The goto without an identifier, the if without a condition and the case without a
		// condition are skipped without taking a number, so the call to L1 is TP.1 and the read
		// that follows it is S.2.
		runOn("""
				<program id="1"><procedure-division id="2"><entry id="3" text="BAD"><goto id="4"/><if id="5"><then id="6"/></if>
				<executable-identifier id="7" text="L1"/><evaluate id="8"><case id="9"/></evaluate><exec-cics-read id="10"/></entry>
				<label id="20" text="L1"><exec-cics-x id="21"/></label></procedure-division></program>""", "LogicTestGenerator", "logic.ttl");
		run("LowLevelLogicTestGenerator", "PROG01.xml", "low/PROG01.xml");
		Set<String> chain = Set.of("TP.1_call CALLS TT.L1", "TP.1_call NEXT S.2_exec-cics-read");
		assertTrue(links(read("logic.ttl")).containsAll(chain), read("logic.ttl"));
		assertTrue(links(read("low/PROG01/BAD.rdf")).containsAll(chain), read("low/PROG01/BAD.rdf"));
	}

	@Test
	void bothLogicGeneratorsRewriteResolvedConditions() throws Exception {
		runOn(AST, "LogicTestGenerator", "logic.ttl");
		run("LowLevelLogicTestGenerator", "PROG01.xml", "low/PROG01.xml");
		for (String out : List.of(read("logic.ttl"), read("low/PROG01/INIT.rdf"))) {
			Model model = turtle(out);
			// Relations and operators are joined with "\r" in tree order, with no parentheses.
			// "NOT =" becomes "!=" and 2.5 is written 2,5, giving "X = 3\rOR\rY != 2,5\rAND\rZ =
			// 0".
			assertTrue(model.contains(null, model.createProperty(Graph.VOCAB, "TEXT"), "X = 3\rOR\rY != 2,5\rAND\rZ = 0"), out);
		}
	}

	@Test
	void logicGraphMLDrawsTransferPointsToTargetsThenTheGraph() throws Exception {
		String turtle = """
				@prefix g: <urn:graph:vocab#> . @prefix v: <urn:graph:vertex:> .
				v:TransferPoint.1_goto a g:TransferPoint; g:baseName "1_goto";
				  g:CALLS v:TransferTarget.FINISH; g:NEXT_IN_SEQUENCE v:Service.2_exec-cics-read .
				v:TransferTarget.FINISH a g:TransferTarget; g:baseName "FINISH" .
				v:Service.2_exec-cics-read a g:Service; g:baseName "2_exec-cics-read" .""";
		write("logic.ttl", turtle);
		run("GraphMLLogicGraphGenerator", "logic.ttl", "logic.graphml");
		String out = read("logic.graphml");
		// Only transfer points and their CALLS targets are drawn, with the CALLS edge labelled.
		// The service node and the NEXT_IN_SEQUENCE edge are left out.
		assertGraph(out, "TransferPoint.1_goto #99FF99", "TransferTarget.FINISH #FF9966",
				"TransferPoint.1_goto>TransferTarget.FINISH #000000 1.0 CALLS");
		// The task also writes logic.rdf next to the GraphML, and it holds the same CALLS and NEXT
		// links as the input.
		assertEquals(links(turtle), links(read("logic.rdf")));
	}

	@Test
	void ssaGeneratorDrawsIdentifierMovesPerLabel() throws Exception {
		runOn(AST, "GraphMLSSAGenerator", "ssa/PROG01.graphml");
		// One graph is written per label under ssa/PROG01. INIT's identifier-to-identifier move
		// gives the edge WS-A>WS-B, while WORK's moves involve literals, so its graph is empty.
		assertGraph(read("ssa/PROG01/INIT.graphml"), "WS-A #CCFFCC", "WS-B #CCFFCC", "WS-A>WS-B #000000 1.0");
		assertGraph(read("ssa/PROG01/WORK.graphml"));
	}
}
