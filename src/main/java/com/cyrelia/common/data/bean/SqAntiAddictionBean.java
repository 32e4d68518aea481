package com.cyrelia.common.data.bean;

public class SqAntiAddictionBean {
    private static final SqAntiAddictionBean INSTANCE = new SqAntiAddictionBean();

    private IdAuthType idAuthType;

    public static SqAntiAddictionBean getInstance() {
        return INSTANCE;
    }

    public IdAuthType getIdAuthType() {
        return idAuthType;
    }

    public void setIdAuthType(IdAuthType idAuthType) {
        this.idAuthType = idAuthType;
    }

    /**
     * The kind of identity check the server asks for; name is what goes out as id_auth_type.
     */
    public static class IdAuthType {
        public final String name;

        public IdAuthType(String name) {
            this.name = name;
        }
    }
}
