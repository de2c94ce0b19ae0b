package com.midadex.graphml.exporter;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TransactionData implements Comparable<TransactionData> {
    @Expose
    private final String useCaseName;

    @Expose
    private final Map<String, String> content;

    /**
     * The content is a snapshot of the sheet's current row.
     */
    public TransactionData(String useCaseName, SheetDefinition sheet) {
        this.useCaseName = normalize(useCaseName);
        this.content = sheet.getValueByNameMap();
    }

    /**
     * Null or blank text becomes null; otherwise whitespace runs collapse and ends are trimmed,
     * e.g. "  UC   login " becomes "UC login".
     */
    private String normalize(String text) {
        if (text == null) {
            return null;
        }
        if (text.trim().isEmpty()) {
            return null;
        }
        return StringUtils.normalizeSpace(text);
    }

    /**
     * A null use case name sorts before any name and equals only another null, so a sorted set
     * keeps one blank entry beside the named ones.
     */
    @Override
    public int compareTo(TransactionData o) {
        if (this.useCaseName == null) {
            return o.useCaseName == null ? 0 : -1;
        }
        if (o.useCaseName == null) {
            return 1;
        }
        return this.useCaseName.compareTo(o.useCaseName);
    }

    public String getUseCaseName() {
        return useCaseName;
    }

}
