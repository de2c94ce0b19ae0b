/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.vertex;

import com.midadex.framework.constants.OntClass;
import com.midadex.framework.constants.OntProperty;
import com.midadex.framework.constants.VertexProperty;

import java.io.InputStream;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.vocabulary.RDF;

/**
 * An in-memory graph of vertices, one per OntClass and base name. As Turtle, each vertex is a
 * resource with rdf:type g:CLASS, g:baseName, one g:EDGE_TYPE per edge and one g:PROPERTY per
 * property (vocabulary namespace urn:graph:vocab#).
 */
public class Graph {
    public static final String VOCAB = "urn:graph:vocab#";
    public static final String VERTEX = "urn:graph:vertex:";

    private final Map<String, Vertex> vertices = new LinkedHashMap<>();

    public Vertex findOrCreateVertex(OntClass ontClass, String baseName) {
        return vertices.computeIfAbsent(ontClass.getName() + "." + baseName,
                name -> new Vertex(this, ontClass, baseName));
    }

    void remove(Vertex vertex) {
        vertices.remove(vertex.getName());
    }

    public List<Vertex> getVertexList(OntClass ontClass) {
        List<Vertex> list = new ArrayList<>();
        for (Vertex vertex : vertices.values()) {
            if (vertex.getOntClass() == ontClass) {
                list.add(vertex);
            }
        }
        return list;
    }

    /** Iterates over a copy, so vertices may be deactivated meanwhile. */
    public Iterator<Vertex> getIterator() {
        return new ArrayList<>(vertices.values()).iterator();
    }

    public void toRDF(Writer out) {
        Model model = ModelFactory.createDefaultModel();
        model.setNsPrefix("g", VOCAB);
        model.setNsPrefix("v", VERTEX);
        for (Vertex vertex : vertices.values()) {
            Resource resource = resource(model, vertex);
            resource.addProperty(RDF.type, model.createResource(VOCAB + vertex.getOntClass().getName()));
            resource.addProperty(model.createProperty(VOCAB, "baseName"), vertex.getBaseName());
            for (Edge edge : vertex.getEdges()) {
                resource.addProperty(model.createProperty(VOCAB, edge.getEdgeType().name()),
                        resource(model, edge.getTargetVertex()));
            }
            vertex.getProperties().forEach((key, value) -> resource.addProperty(model.createProperty(VOCAB, key.name()), value));
        }
        model.write(out, "TURTLE");
    }

    private static Resource resource(Model model, Vertex vertex) {
        return model.createResource(VERTEX + URLEncoder.encode(vertex.getName(), StandardCharsets.UTF_8));
    }

    /** Adds the vertices, edges and properties of a Turtle graph written as toRDF writes it. */
    public void fromRDF(InputStream in) {
        Model model = ModelFactory.createDefaultModel();
        model.read(in, null, "TURTLE");
        Map<Resource, Vertex> map = new HashMap<>();
        for (Statement s : model.listStatements(null, model.createProperty(VOCAB, "baseName"), (RDFNode) null).toList()) {
            String ontClass = term(s.getSubject().getPropertyResourceValue(RDF.type));
            map.put(s.getSubject(), findOrCreateVertex(OntClass.find(ontClass), s.getString()));
        }
        for (Statement s : model.listStatements().toList()) {
            Vertex vertex = map.get(s.getSubject());
            String term = term(s.getPredicate());
            if (vertex == null || term == null || term.equals("baseName")) {
                continue;
            }
            if (s.getObject().isLiteral()) {
                vertex.setProperty(VertexProperty.valueOf(term), s.getString());
            } else if (map.containsKey(s.getResource())) {
                vertex.addEdge(OntProperty.valueOf(term), map.get(s.getResource()));
            }
        }
    }

    /** The local name of a vocabulary term, or null for another IRI. */
    private static String term(Resource resource) {
        String uri = resource == null ? null : resource.getURI();
        return uri != null && uri.startsWith(VOCAB) ? uri.substring(VOCAB.length()) : null;
    }
}
