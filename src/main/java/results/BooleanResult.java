package results;

public class BooleanResult {
}
