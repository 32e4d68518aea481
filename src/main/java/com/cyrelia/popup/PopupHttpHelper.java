package com.cyrelia.popup;

public final class PopupHttpHelper {
    private PopupHttpHelper() {
    }

    /**
     * A popup to show; a web-view popup shows the page at url.
     */
    public static class PopupBean {
        public final String url;

        private PopupBean(String url) {
            this.url = url;
        }

        public static PopupBean createWebView(String url) {
            return new PopupBean(url);
        }
    }
}
