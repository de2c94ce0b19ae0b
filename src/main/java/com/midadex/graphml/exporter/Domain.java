/*
 * Maps area names to Area objects in name order and creates an area the first time its name is
 * looked up. DomainModelGraphExporter reads the areas and uses isEmpty to decide whether to draw a
 * group.
 */
package com.midadex.graphml.exporter;

import com.google.gson.annotations.Expose;

import java.util.SortedMap;
import java.util.TreeMap;

public class Domain {
    @Expose
    SortedMap<String,Area> map = new TreeMap<>();

    public Area getArea(String name) {
        Area area = map.get(name);
        if (area == null) {
            area = new Area(name);
            map.put(name, area);
        }
        return area;
    }

    public SortedMap<String, Area> getAreas() {
        return this.map;
    }

    /**
     * True when no area holds a use case, which includes having no areas at all.
     */
    public boolean isEmpty() {
        for (String key : map.keySet()) {
            Area area = map.get(key);
            if (area.getUseCases().size()!=0)  {
                return false;
            }
        }
        return true;
    }

    public void addArea(Area area) {
        map.put(area.getName(), area);
    }

}
