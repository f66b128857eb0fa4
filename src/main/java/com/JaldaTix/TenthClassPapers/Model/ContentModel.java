/*
 * Mutable holder for one content entry, pairing a subject name and page number with an id and
 * title; each field starts null and changes only through its setter.
 */
package com.JaldaTix.TenthClassPapers.Model;

public class ContentModel {

    /**
     * The page number is kept as a String, not as a number.
     */
    private String id, subject_name, page_no, title;

    public String getId() {
        return id;
    }

    public String getPage_no() {
        return page_no;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
