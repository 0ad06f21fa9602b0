/*
 * One news event, holding a title and a view URL; both are null until set.
 */
package com.jalnezo.comm.widget.global.app.bean;

public class NewsEventBean {
    public String title;
    public String viewUrl;

    public String getViewUrl() {
        return viewUrl;
    }
}
