// Stands in for an unidentified library class that app/ui/viewer/SwitchLambda.kt kind 2 uses: the
// kind hands out the line it last edited. Called members only.
package app.compose;

public final class ComposeContextManager {
    public Object lastEditedLine;
}
