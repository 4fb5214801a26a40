// Stand-in for the Flutter engine: the engine-group object handed to plugins in their binding.
// Nothing here reads it; it exists so the binding can be built.
package storage;

public final class PluginStorage {}
