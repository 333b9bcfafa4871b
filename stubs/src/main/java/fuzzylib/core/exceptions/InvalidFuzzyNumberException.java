/*
 * The project's own small replacement of the outside fuzzylib library (fuzzylib.core.exceptions),
 * written from its callers in this project.
 */
package fuzzylib.core.exceptions;

/**
 * Thrown when a list of points does not describe a valid piecewise-linear fuzzy number.
 */
public class InvalidFuzzyNumberException extends Exception {

    public InvalidFuzzyNumberException(String message) {
        super(message);
    }
}
