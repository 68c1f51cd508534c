// Stand-in for Forge's DistExecutor: runs the code of the loaded side.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static <T> T unsafeRunForDist(Supplier<Callable<T>> clientTarget, Supplier<Callable<T>> serverTarget) {
        try {
            return (ModLoader.dist() == Dist.CLIENT ? clientTarget : serverTarget).get().call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
