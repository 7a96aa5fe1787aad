package sa.edu.ellavo.ksustaffsmart.util;

/**
 * Thrown by the constructor of a class that holds static methods only.
 */
public class StaticCallException extends Exception {

    public StaticCallException(String message) {
        super(message);
    }
}
