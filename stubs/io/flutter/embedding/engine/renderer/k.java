// Stand-in for the Flutter engine: the renderer (texture registry) handed to plugins in their
// binding. Nothing here renders; it exists so the binding can be built.
package io.flutter.embedding.engine.renderer;

public final class k {}
