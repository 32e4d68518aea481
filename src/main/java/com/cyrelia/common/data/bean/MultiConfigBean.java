package com.cyrelia.common.data.bean;

public class MultiConfigBean {
    /**
     * The platform host, from the manifest meta-data sq_host.
     */
    public String host;
}
