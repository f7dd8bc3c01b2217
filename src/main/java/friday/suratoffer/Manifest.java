/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package friday.suratoffer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "friday.suratoffer.permission.C2D_MESSAGE";
    }
}
