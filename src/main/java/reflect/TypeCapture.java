package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Keeps the type argument of a subclass, such as List<String> in
 * "class X extends TypeCapture<List<String>>", so Gson can read a generic type.
 */
public abstract class TypeCapture<T> {

	private final Type type;

	protected TypeCapture() {
		type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public Type getType() {
		return type;
	}
}
