package com.privoza.login.data;

/**
 * The parameter names the server asks a verification code request to use.
 */
public class VerificationCodeBean {
    private final String scene;
    private final String type;
    private final String target;

    public VerificationCodeBean(String scene, String type, String target) {
        this.scene = scene;
        this.type = type;
        this.target = target;
    }

    public String getScene() {
        return scene;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
