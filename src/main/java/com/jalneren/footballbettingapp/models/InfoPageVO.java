package com.jalneren.footballbettingapp.models;

/**
 * One entry of an info page: a header and its contents.
 */
public class InfoPageVO {
    String header;
    String contents;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
