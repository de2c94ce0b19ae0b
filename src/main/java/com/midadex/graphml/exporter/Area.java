/*
 * Groups use case codes under a named area in a sorted set, so duplicate codes collapse and
 * iteration follows code order.
 */
package com.midadex.graphml.exporter;

import com.google.gson.annotations.Expose;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Area {
    @Expose
    private final String name;
    
    @Expose
    private final SortedSet<UseCase> useCases = new TreeSet<>();

    public Area(String name) {
        this.name = name;
    }
        
    /**
     * Adds each match of UC-, two capital letters, a dash and three digits, so "UC-AB-001,
     * UC-AB-001, UC-CD-042" adds two entries. Returns the live field, which still holds earlier
     * codes.
     */
    public Set<UseCase> parseAndAddUseCases(String ucNames)
    {
        Pattern pattern = Pattern.compile("UC-[A-Z][A-Z]-\\d\\d\\d");
        Matcher matcher = pattern.matcher(ucNames);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (end > start) {
                String uc = ucNames.substring(start, end);
                useCases.add(new UseCase(uc));
            }
        }
        return useCases;
    }

    public Set<UseCase> getUseCases() {
        return useCases;
    }

    public boolean isEmpty() {
        return useCases.size() == 0;
    }

    public String getName() {
        return name;
    }

    public void addUseCase(UseCase useCase) {
        this.useCases.add(useCase);
    }
}
