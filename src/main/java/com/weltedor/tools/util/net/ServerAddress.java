/*
 * Replaces the scheme, host and port of a URL with a server taken from a system property. It keeps
 * the path and query, meaning everything from the first slash after the authority.
 */
package com.weltedor.tools.util.net;

/**
 * 服务器地址设置：系统属性 foa.server（例如 http://127.0.0.1:8182）有值时，
 * 每个请求地址的 scheme://host:port 换成它，路径不变；没有设置时地址原样使用。
 * 所有请求（NetUtils 与旧版 OkGoUtils）都经 OkGo 发出，在那里调用本类。
 */
public final class ServerAddress {

    public static final String PROPERTY = "foa.server";

    private ServerAddress() {
    }

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (url == null || server == null || server.trim().isEmpty()) {
            return url;
        }
        server = server.trim();
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        return pathStart < 0 ? server + "/" : server + url.substring(pathStart);
    }
}
