/*
 * Writes a DomainMap as nested GraphML: a group for each domain, inside it a group for each area,
 * and inside that a node for each use case. Domains and areas come out in sorted name order. A
 * domain or area named "NONE", or one without use cases, gets no surrounding group, but its
 * contents are still written.
 */
package com.midadex.graphml.exporter;

import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.graphml.GraphExporter;

import java.io.PrintWriter;
import java.util.SortedMap;

public class DomainModelGraphExporter extends GraphExporter implements CoreConstants {
    
    public void export(PrintWriter out, DomainMap mapDomain, ProcessingContext context)
    {
        openGraphML(out);
        for (String superSystem : mapDomain.keySet()) {
            Domain domain = mapDomain.get(superSystem);
            addDomain(out, superSystem, domain, context);
        }
        closeGraphML(out);
        out.flush();
    }
    
    public void addDomain(PrintWriter out, String domainName, Domain domain, ProcessingContext context)
    {
        // The closing tags further down must match this openGroup call, so one flag guards both.
        boolean isActive = (!domainName.equals("NONE") &&  !domain.isEmpty());
        if (isActive) {
            openGroup(out, domainName, context.getViewMode());
        }
        SortedMap<String,Area> areas = domain.getAreas();
        for (String areaName : areas.keySet()) {
            addArea(out, areaName, areas.get(areaName), context);
        }
        
        if  (isActive) {
            out.write("            </node>");
            out.write("          </graph>");
        }
    }

    private void addArea(PrintWriter out, String areaName, Area area, ProcessingContext context) {
        boolean isActive = (!areaName.equals("NONE") &&  !area.isEmpty());
        if (isActive) {
            openGroup(out, areaName, context.getViewMode());
        }

        // Each area writes its own nested graph element with the same fixed id, whether or not a
        // group was opened around it.
        out.write(
                "          <graph edgedefault=\"directed\" id=\"n0::n0:\">");

        for (UseCase useCase : area.getUseCases()) {
            addNode(out, useCase.getName(), context.getViewMode(), "FFCC00");
        }

        out.write("          </graph>");
        
        if  (isActive) {
            out.write("            </node>");
            out.write("          </graph>");
        }
    }

}
