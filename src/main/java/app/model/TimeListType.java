package app.model;

import java.util.List;

import reflect.TypeHolder;

/**
 * Carries the generic type List<String> so Gson can read Times without losing the element type.
 */
class TimeListType extends TypeHolder<List<String>> {
}
