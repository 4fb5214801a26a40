// Stand-in for an unidentified library: a stage that a StageFactory hands out by type.
package stages;

public interface Stage {
}
