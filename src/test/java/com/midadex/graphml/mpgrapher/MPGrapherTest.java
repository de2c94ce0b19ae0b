/*
 * Runs the token-file compilers on small graph files and checks the XML they produce. A palette
 * test checks fill, shape and line attributes, and other tests check node ids and edge endpoints,
 * for both edge terminator forms and for more than a thousand nodes.
 */
package com.midadex.graphml.mpgrapher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class MPGrapherTest {

	private static final String Y = "http://www.yworks.com/xml/graphml";

	@TempDir
	Path dir;

	/**
	 * Every call overwrites the same graph.txt, so a compiler must read the file before the next
	 * write.
	 */
	private File write(String text) throws Exception {
		return Files.writeString(dir.resolve("graph.txt"), text).toFile();
	}

	// Parses namespace-aware, so an undeclared y: prefix or any malformed XML fails here.
	private static List<Element> elements(String xml, String tag) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// getElementsByTagName matches qualified names, so the plain "node" and "edge" tags are
		// found but prefixed y: children are not.
		NodeList list = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getElementsByTagName(tag);
		List<Element> out = new ArrayList<>();
		for (int i = 0; i < list.getLength(); i++) {
			out.add((Element) list.item(i));
		}
		return out;
	}

	private static String y(Element e, String tag, String attribute) {
		// Reads an attribute from the first y:-namespace descendant with that local name. If there
		// is no such descendant, the test fails with an exception.
		return ((Element) e.getElementsByTagNameNS(Y, tag).item(0)).getAttribute(attribute);
	}

	@Test
	void mpGraphStylesTheNodesAndEdgesAfterEachStyleName() throws Exception {
		// Each style name styles every id after it until the next style name. P0 comes before any
		// style name and gets the default white rectangle, while E1 and E2 share one style. In the
		// edges part, "P0 R1;" comes before any edge type and gets the default black 1.0 solid
		// line; "R1 E1 ;" uses the separate-terminator form.
		String xml = new MP_GraphML_Compiler().getMPGraph(write(
				"%%nodes%% P0 %trace_roots% R1 %trace_events% E1 E2 %architecture_data% D1\n"
				+ "%%edges%% P0 R1; PRECEDES R1 E1 ; INCLUDES E1 E2; SHARE_ALL E2 D1; %%eog%%\n"));
		assertEquals(Map.of("P0", "#FFFFFF rectangle", "R1", "#D7E4BD hexagon", "E1", "#FFFF99 roundrectangle",
				"E2", "#FFFF99 roundrectangle", "D1", "#CCC1DA roundrectangle"),
				elements(xml, "node").stream().collect(Collectors.toMap(e -> e.getAttribute("id"),
						e -> y(e, "Fill", "color") + " " + y(e, "Shape", "type"))));
		assertEquals(Map.of("P0>R1", "#000000 1.0 line standard", "R1>E1", "#00FF00 4.0 dashed standard",
				"E1>E2", "#000000 1.0 line standard", "E2>D1", "#FF99CC 4.0 line none"),
				elements(xml, "edge").stream().collect(Collectors.toMap(
						e -> e.getAttribute("source") + ">" + e.getAttribute("target"),
						e -> y(e, "LineStyle", "color") + " " + y(e, "LineStyle", "width") + " "
								+ y(e, "LineStyle", "type") + " " + y(e, "Arrows", "target"))));
	}

	@Test
	void graphReadsBothEdgeForms() throws Exception {
		// Covers both terminator forms: "a b;" with the semicolon attached and "b c ;" with it
		// standing alone.
		GraphML_Compiler compiler = new GraphML_Compiler(write("%%nodes%% a b c %%edges%% a b; b c ; c a; %%eog%%"));
		// Building a second compiler on another file before the first produces its graph must not
		// change the first compiler's output.
		new GraphML_Compiler(Files.writeString(dir.resolve("other.txt"), "%%nodes%% x %%edges%% %%eog%%").toFile());
		String xml = compiler.getGraph();
		assertEquals(List.of("a", "b", "c"),
				elements(xml, "node").stream().map(e -> e.getAttribute("id")).collect(Collectors.toList()));
		assertEquals(List.of("a>b", "b>c", "c>a"), elements(xml, "edge").stream()
				.map(e -> e.getAttribute("source") + ">" + e.getAttribute("target")).collect(Collectors.toList()));
	}

	@Test
	void nodeArrayGrowsPastOneThousandIds() throws Exception {
		// Ids n0 to n1499 must all come out, in input order.
		List<String> ids = IntStream.range(0, 1500).mapToObj(i -> "n" + i).collect(Collectors.toList());
		String xml = new GraphML_Compiler(write("%%nodes%% " + String.join(" ", ids) + " %%edges%% %%eog%%")).getGraph();
		assertEquals(ids, elements(xml, "node").stream().map(e -> e.getAttribute("id")).collect(Collectors.toList()));
	}
}
