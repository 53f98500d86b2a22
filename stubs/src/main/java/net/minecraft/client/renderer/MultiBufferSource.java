// Stand-in for Minecraft's MultiBufferSource: where a render would draw; the stand-in draws nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
