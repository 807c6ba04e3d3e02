// Stand-in for the Firebase instance id result (InstanceIdResult), shrunk name.
package d.b.c.h;

/** The instance id and its token. */
public final class a {

    private final String id;
    private final String token;

    public a(String id, String token) {
        this.id = id;
        this.token = token;
    }

    /** The token. */
    public String a() {
        return token;
    }

    /** The instance id. */
    public String getId() {
        return id;
    }
}
