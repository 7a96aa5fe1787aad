package sa.edu.ellavo.ksustaffsmart.util;

/**
 * The setting "ksu.server": a Java system property holding an origin such as
 * http://127.0.0.1:8099. When it is set, server(url) gives the url with its scheme, host and port
 * replaced by that origin; when it is not, the url comes back as written.
 */
public class ServerUrl {

    public static String server(String url) {
        String origin = System.getProperty("ksu.server");
        if (origin == null || origin.isEmpty())
            return url;
        // The path starts at the first '/' after "scheme://host:port".
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return origin + (path < 0 ? "" : url.substring(path));
    }
}
