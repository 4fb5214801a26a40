// Stand-in for the Flutter engine: the platform-view registry handed to plugins in their binding.
// Nothing here registers views; it exists so the binding can be built.
package io.flutter.plugin.platform;

public final class g_2 {}
