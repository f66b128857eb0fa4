/*
 * Plain holder for one bookmark: an id, a subject name and a page number. These are filled and
 * read only through the setters and getters below, with no checks on the values.
 */
package com.JaldaTix.TenthClassPapers.Model;

/**
 * One row of fav_table: a bookmarked page of a subject.
 */
public class BookMarkModel {

    private String id, subject_name;
    private int page_no;

    public String getId() {
        return id;
    }

    public int getPage_no() {
        return page_no;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}
