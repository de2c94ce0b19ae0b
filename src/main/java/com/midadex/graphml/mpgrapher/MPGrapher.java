package com.midadex.graphml.mpgrapher;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Paths;

public class MPGrapher {

	public static void main(String[] args) throws IOException {
		File file = new File(args[0]);
		MP_GraphML_Compiler mgc = new MP_GraphML_Compiler();
		String xmlOut = mgc.getMPGraph(file);
		// Drops the last four characters, assuming an extension like ".txt", so "graph.txt" gives
		// "graph_MPOutput.graphml".
		String outputFilename = (args[0].substring(0, args[0].length() - 4)) + "_MPOutput.graphml";
		FileWriter out = new FileWriter(outputFilename);
		out.write(xmlOut);
		out.close();
		String currentDir = new File( "." ).getCanonicalPath();
	    // An argument list, so a path with spaces stays one argument; an absolute path is kept.
	    String[] yEd = { "yEd.exe", Paths.get(currentDir).resolve(outputFilename).toString() };
	    Runtime.getRuntime().exec(yEd);
	}
}
