/*
 * Records one named column at a fixed position within a sheet, linked back to the sheet that
 * created it through SheetDefinition.addColumn.
 */
package com.midadex.graphml.exporter;

import com.google.gson.annotations.Expose;

public class ColumnDefinition {
    @Expose
    private final int pos;
    
    @Expose
    private final String name;
    
    private final SheetDefinition sheetDefinition;

    public ColumnDefinition(int pos, String name, SheetDefinition sheetDefinition) {
        this.pos = pos;
        this.name = name;
        this.sheetDefinition = sheetDefinition;
    }

    public int getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public SheetDefinition getSheetDefinition() {
        return sheetDefinition;
    }
}
