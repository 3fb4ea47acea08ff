package com.prilerix.framework_common.bean.other;

/**
 * Body of a feedback post.
 */
public class FeedBackBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
