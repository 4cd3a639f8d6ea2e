package zenvalin.OilBoss_LHY;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
