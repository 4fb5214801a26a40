package app.results;

/** A value handed to a ResultCallback. */
public class ResultValue {
}
