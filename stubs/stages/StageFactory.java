// Stand-in for an unidentified library: creates the stage for a type.
package stages;

public interface StageFactory {
    Stage create(int type);
}
