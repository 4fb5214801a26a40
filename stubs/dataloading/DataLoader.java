// Stand-in for the Flutter engine: the asset access handed to plugins in their binding. Nothing
// here reads it; it exists so the binding can be built.
package dataloading;

public final class DataLoader {}
