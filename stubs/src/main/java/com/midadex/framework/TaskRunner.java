/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework;

import com.midadex.framework.adapter.FileAdapterInput;
import com.midadex.framework.adapter.FileAdapterOutput;
import com.midadex.framework.core.IFrameworkGraphene;
import com.midadex.framework.log.CoreLogger;
import com.midadex.framework.vertex.factory.GraphContainer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The host part: runs the tasks of com.midadex.graphml.task named on the command line, in order,
 * sharing one GraphContainer.
 * Usage: [--graph NAME=FILE.ttl]... TASK INPUT OUTPUT [name=value]... [-- TASK INPUT OUTPUT [name=value]...]...
 */
public class TaskRunner {
    public static void main(String[] args) throws Exception {
        int i = 0;
        for (; i + 1 < args.length && args[i].equals("--graph"); i += 2) {
            String[] pair = args[i + 1].split("=", 2);
            try (InputStream in = new FileInputStream(pair[1])) {
                GraphContainer.getInstance().getGraph(pair[0]).fromRDF(in);
            }
        }
        if (i >= args.length) {
            usage();
        }
        while (i < args.length) {
            int end = i;
            while (end < args.length && !args[end].equals("--")) {
                end++;
            }
            run(Arrays.copyOfRange(args, i, end));
            i = end + 1;
        }
    }

    public static TaskStatus run(String[] task) throws Exception {
        if (task.length < 3) {
            usage();
        }
        Map<String, String> parameters = new HashMap<>();
        for (String parameter : Arrays.copyOfRange(task, 3, task.length)) {
            String[] pair = parameter.split("=", 2);
            parameters.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        IFrameworkGraphene graphene = (IFrameworkGraphene) Class.forName("com.midadex.graphml.task." + task[0])
                .getDeclaredConstructor().newInstance();
        FileAdapterOutput output = new FileAdapterOutput(task[2]);
        try {
            return graphene.execute(new FileAdapterInput(task[1], parameters), output, null);
        } finally {
            output.close();
            CoreLogger.println(task[0] + ": " + task[1] + " -> " + task[2]);
        }
    }

    private static void usage() {
        System.err.println("usage: TaskRunner [--graph NAME=FILE.ttl]... TASK INPUT OUTPUT [name=value]..."
                + " [-- TASK INPUT OUTPUT [name=value]...]...");
        System.exit(2);
    }
}
