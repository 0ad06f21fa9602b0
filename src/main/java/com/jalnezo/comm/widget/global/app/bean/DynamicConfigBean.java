/*
 * Dynamic config whose newsEvents list starts empty rather than null.
 */
package com.jalnezo.comm.widget.global.app.bean;

import java.util.ArrayList;
import java.util.List;

public class DynamicConfigBean {
    public List<NewsEventBean> newsEvents = new ArrayList<>();
}
