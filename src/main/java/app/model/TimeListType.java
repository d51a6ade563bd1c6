/*
 * Gson type token that captures List<String> so Gson can deserialize lists of strings.
 */
package app.model;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class TimeListType extends TypeToken<List<String>> {
}
