/*
 * Describes a sheet's columns and buffers the cell values of the row being read. Callers define
 * columns with addColumn and pass each cell of a row to processCell. They then take a sorted
 * snapshot with getValueByNameMap, as TransactionData does, and call clear before the next row.
 */
package com.midadex.graphml.exporter;

import com.google.gson.annotations.Expose;
import com.midadex.framework.exception.DataAnalysisException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SheetDefinition
{
    @Expose
    private final String name;
    
    @Expose
    private final int sheetNo;

    @Expose
    private final List<ColumnDefinition> columns = new ArrayList<>();

    /**
     * Per-row values; only clear empties them, while the column definitions persist.
     */
    private final Map<String, String> valuesByName = new HashMap<>();
    private final Map<Integer, String> valuesByPos = new HashMap<>();
    private final Map<Integer, ColumnDefinition> columnByPos = new HashMap<>();

    public SheetDefinition(int sheetNo, String name)
    {
        this.name = name;
        this.sheetNo = sheetNo;
    }

    public ColumnDefinition addColumn(int pos, String name)
    {
        // Names must be unique within a sheet; a repeated name throws DataAnalysisException and
        // leaves the sheet unchanged.
        for (ColumnDefinition col : columns)
        {
            if (col.getName().equals(name))
            {
                throw new DataAnalysisException("Column Name Already Defined on this sheet : " + name);
            }
        }
        ColumnDefinition columnDefinition = new ColumnDefinition(pos, name,this);
        columns.add(columnDefinition);
        columnByPos.put(pos, columnDefinition);
        return columnDefinition;
    }

    public String getName()
    {
        return name;
    }

    public int getSheetNo()
    {
        return sheetNo;
    }

    public List<ColumnDefinition> getColumns()
    {
        return columns;
    }

    public void processCell(int elemNo, String value)
    {
        // Only positions registered through addColumn are accepted; any other position throws
        // instead of being ignored.
        ColumnDefinition col = columnByPos.get(elemNo);
        if (col != null)
        {
            valuesByName.put(col.getName(), value);
            valuesByPos.put(elemNo, value);
        }
        else
        {
            throw new DataAnalysisException("Column Value out of Range : " + elemNo);
        }
    }

    public void clear()
    {
        valuesByName.clear();
        valuesByPos.clear();
    }

    public String getCell(String name)
    {
        return valuesByName.get(name);
    }
    
    public Map<String,String> getValueByNameMap()
    {
        // Returns a sorted copy, so later processCell or clear calls leave earlier snapshots
        // unchanged.
        return new TreeMap<>(valuesByName);
    }

}
