/*
 * Holds one process-wide collector of copybook names and of dynamic assignments, where each name
 * maps to the sorted set of field names seen for it and to that set's current size. Tasks add to
 * it through addCopybooks and addDynamicAssignments, and GraphMLGenerator later reads the three
 * maps through the getters and writes them out, so whatever was added before that read is what
 * gets exported.
 */
package com.midadex.graphml.task;

import com.google.gson.annotations.Expose;

import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class ContentCollector
{
    /**
     * Eager singleton created when the class loads; getInstance hands every caller this same
     * object and therefore the same maps.
     */
    private static final ContentCollector _this = new ContentCollector();

    @Expose
    private Map<String, String>            _mapCopybooks           = new ConcurrentHashMap<>();

    @Expose
    private SortedMap<String, SortedSet<String>> _mapDynamicAssignments  = new TreeMap<>();

    @Expose
    private SortedMap<String, Integer>           _mapDynamicAssignmentSizes = new TreeMap<>();

    public static ContentCollector getInstance()
    {
        return _this;
    }

    public Map<String, String> getCopybooks()
    {
        return _mapCopybooks;
    }

    public void addCopybooks(String name)
    {
        _mapCopybooks.put(name, name);
    }

    public SortedMap<String, SortedSet<String>> getDynamicAssignments()
    {
        return _mapDynamicAssignments;
    }

    public SortedMap<String, Integer> getDynamicAssignmentSizes()
    {
        return _mapDynamicAssignmentSizes;
    }

    /**
     * Creates the set the first time a name is seen, adds the field, then records the set's new
     * size, so the two maps stay in step: adding A, A, then B for X leaves the set {A, B} and size
     * 2.
     */
    public void addDynamicAssignments(String name, String fieldName)
    {
        if (!_mapDynamicAssignments.containsKey(name))
        {
            _mapDynamicAssignments.put(name, new TreeSet<>());
        }

        SortedSet<String> sortedSet = _mapDynamicAssignments.get(name);

        sortedSet.add(fieldName);

        _mapDynamicAssignmentSizes.put(name, sortedSet.size());
    }
}
