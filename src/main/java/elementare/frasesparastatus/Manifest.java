/*
 * Exposes the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package elementare.frasesparastatus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "elementare.frasesparastatus.permission.C2D_MESSAGE";
    }
}
