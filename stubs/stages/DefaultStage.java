// Stand-in for an unidentified library: the stage handed out for every type but the empty one.
package stages;

public final class DefaultStage implements Stage {
}
