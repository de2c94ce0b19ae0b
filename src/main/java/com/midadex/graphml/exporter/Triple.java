/*
 * Holds an immutable source, property and target so that triples can serve as map keys or set
 * members. equals and hashCode both take all three fields in the same order, and the builders
 * treat two nulls as equal.
 */
package com.midadex.graphml.exporter;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A source, property and target, equal when all three are; the property may be null.
 */
public class Triple {
    private final String source;
    private final String property;
    private final String target;

    public Triple(String source, String property, String target) {
        this.source = source;
        this.property = property;
        this.target = target;
    }

    public String getSource() {
        return source;
    }

    public String getProperty() {
        return property;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public int hashCode() {
        // Null fields hash without error, so a triple with a null property can still be a key.
        // Equal triples get equal hashes because the fields match the ones equals compares.
        return new HashCodeBuilder().append(source).append(property).append(target).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check lets a subclass instance equal a plain Triple with the same three
        // values.
        if (obj instanceof Triple) {
            Triple item = (Triple) obj;
            return new EqualsBuilder().append(source, item.source).append(property, item.property)
                    .append(target, item.target).isEquals();
        }
        return false;
    }
}
