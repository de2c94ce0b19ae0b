/*
 * Wraps a use case code as a value whose equality, hash and ordering all follow the code string,
 * so TreeSet and HashSet treat equal codes as one entry.
 */
package com.midadex.graphml.exporter;

import com.google.gson.annotations.Expose;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class UseCase implements Comparable<UseCase> {
    @Expose
    private final String uc;

    public UseCase(String uc) {
        this.uc = uc;
    }

    @Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(uc);
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing with anything that is not a UseCase falls back to identity and gives false; a
        // null code makes equals and compareTo throw.
        if (obj instanceof UseCase)
        {
            UseCase item = (UseCase)obj;
            return uc.equals(item.uc);
        } else
        {
            return super.equals(obj);
        }
    }

    public String getName() {
        return uc;
    }

    @Override
    public int compareTo(UseCase o) {
        return uc.compareTo(o.uc);
    }

}
