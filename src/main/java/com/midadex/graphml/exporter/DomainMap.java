/*
 * Keeps domains keyed by super system name in a sorted map, so DomainModelGraphExporter visits
 * them in name order; get returns null for an unknown name and put replaces an existing one.
 */
package com.midadex.graphml.exporter;

import com.google.gson.annotations.Expose;

import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class DomainMap {
    @Expose
    SortedMap<String,Domain> mapDomain = new TreeMap<>();

    public Set<String> keySet()
    {
        return mapDomain.keySet();
    }
    

    public Domain get(String key)
    {
        return mapDomain.get(key);
    }


    public void put(String key, Domain domain)
    {
        mapDomain.put(key, domain);
    }

}
