package com.yf.usagemanage.bean;

import java.util.List;

/**
 * The verse API's answer and one verse alike: the answer has code and newslist, whose entries
 * fastjson hands over as JSON strings so each can be parsed again into a VerseBean with author
 * and content.
 */
public class VerseBean {
    private int code;
    private List<String> newslist;
    private String author;
    private String content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<String> newslist) {
        this.newslist = newslist;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
