/*
 * Stand-in for the download library's app model: what the download manager needs to fetch an app.
 */
package z.hol.model;

public class SimpleApp {
    private int id;
    private String description;
    private String url;
    private String size;
    private String iconUrl;
    private String name;
    private String packageName;
    private String version;
    private boolean priority;

    /** The id, also the id of the app's download. */
    public void b(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void a(String description) {
        this.description = description;
    }

    /** The address the app's file is downloaded from. */
    public void f(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void g(String size) {
        this.size = size;
    }

    public void c(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void d(String name) {
        this.name = name;
    }

    public void b(String packageName) {
        this.packageName = packageName;
    }

    public void e(String version) {
        this.version = version;
    }

    /** Priority apps sort first. */
    public boolean isPriority() {
        return priority;
    }
}
