// Stand-in for Forge 47: the side this process runs; the stand-in runs client and server in one process.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
