package reflect;

/**
 * Another name for TypeCapture: keeps the type argument of a subclass for Gson.
 */
public abstract class TypeHolder<T> extends TypeCapture<T> {
}
