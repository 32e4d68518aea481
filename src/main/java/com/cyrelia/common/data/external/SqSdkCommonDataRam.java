package com.cyrelia.common.data.external;

import com.cyrelia.common.data.bean.MultiConfigBean;

/**
 * What the SDK keeps in memory for the whole process: the app key and the platform config.
 */
public class SqSdkCommonDataRam {
    private static final SqSdkCommonDataRam INSTANCE = new SqSdkCommonDataRam();

    private String appKey;
    private MultiConfigBean multiConfig;

    public static SqSdkCommonDataRam getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public MultiConfigBean getMultiConfig() {
        return multiConfig;
    }

    public void setMultiConfig(MultiConfigBean multiConfig) {
        this.multiConfig = multiConfig;
    }
}
