// Stand-in for FMLLoader: the stand-in host is a development launch, not a production one.
package net.neoforged.fml.loading;

public final class FMLLoader {
    private FMLLoader() {}

    public static boolean isProduction() {
        return false;
    }
}
