/*
 * Mutable holder for one subject entry: an id, a title, a status, a table name and a total page
 * count, all kept as Strings that start null and change only through the setters.
 */
package com.JaldaTix.TenthClassPapers.Model;

public class SubjectsModel {

    /**
     * The status and total page count are held as text, not as typed values.
     */
    private String id, table_name, title, status, total_pages;


    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTable_name() {
        return table_name;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }
}
