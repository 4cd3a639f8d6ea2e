/*
 * Exposes one app-specific permission name as a compile-time string constant.
 */
package zenvalin.OilBoss_LHY;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="zenvalin.OilBoss_LHY.permission.JPUSH_MESSAGE";
    }
}
