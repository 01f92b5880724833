/*
 * Null-or-empty checks for text and for the common Java, Android and androidx containers; the
 * isNot variants only negate them.
 */
package app.util2;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {
  /**
   * Only zero length counts as empty, so whitespace such as " " is not empty.
   */
  public static boolean isEmptyText(CharSequence text) {
    return text == null || text.toString().length() == 0;
  }

  /**
   * Returns true for null, an array of length zero of any element type (read through reflection,
   * so primitive arrays work too), empty text, or an empty collection, map or sparse array. Any
   * other object, such as Integer 0, is not empty.
   */
  public static boolean isEmptyObject(Object object) {
    if (object == null) {
      return true;
    }
    if (object.getClass().isArray() && Array.getLength(object) == 0) {
      return true;
    }
    if (object instanceof CharSequence && object.toString().length() == 0) {
      return true;
    }
    if (object instanceof Collection && ((Collection<?>) object).isEmpty()) {
      return true;
    }
    if (object instanceof Map && ((Map<?, ?>) object).isEmpty()) {
      return true;
    }
    if (object instanceof SimpleArrayMap && ((SimpleArrayMap<?, ?>) object).isEmpty()) {
      return true;
    }
    if (object instanceof SparseArray && ((SparseArray<?>) object).size() == 0) {
      return true;
    }
    if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
      return true;
    }
    if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
      return true;
    }
    if (object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0) {
      return true;
    }
    // The androidx and the platform LongSparseArray are unrelated classes, so each needs its own
    // check.
    if (object instanceof LongSparseArray && ((LongSparseArray<?>) object).size() == 0) {
      return true;
    }
    return object instanceof android.util.LongSparseArray && ((android.util.LongSparseArray<?>) object).size() == 0;
  }

  public static boolean isNotEmptyText(CharSequence text) {
    return !isEmptyText(text);
  }

  public static boolean isNotEmptyObject(Object object) {
    return !isEmptyObject(object);
  }
}
