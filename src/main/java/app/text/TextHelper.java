/*
 * Small static helpers that build strings, either by concatenation or by appending to a
 * StringBuilder the caller passes in, plus one-line wrappers that set a TextView's table-row size
 * and log an error; no state is shared between calls.
 */
package app.text;

import android.util.Log;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.core.Record;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {

    public static int lengthWithOffset(String value, int offset) {
        // String.valueOf turns a null value into "null", so lengthWithOffset(null, 2) returns 6
        // instead of throwing.
        return String.valueOf(value).length() + offset;
    }

    public static String buildString(int capacity, String prefix, String suffix) {
        // Capacity is only the starting buffer size and the builder grows past it; a negative
        // capacity throws NegativeArraySizeException.
        return new StringBuilder(capacity).append(prefix).append(suffix).toString();
    }

    public static String appendTwo(StringBuilder builder, String prefix, String suffix) {
        builder.append(prefix);
        builder.append(suffix);
        // The caller's builder is changed, and the result includes its earlier contents: a builder
        // holding "a" with "b" and "c" returns "abc" and keeps "abc".
        return builder.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static void setLayoutSize(int width, int height, TextView view) {
        view.setLayoutParams(new TableRow.LayoutParams(width, height));
    }

    public static void logError(String prefix, String message, String tag) {
        // A null prefix or message is logged as the text "null".
        Log.e(tag, prefix + message);
    }

    public static String buildThree(int capacity, String prefix, String middle, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(middle).append(suffix).toString();
    }

    public static String appendViewInfo(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.exceptionLabel());
        // Only the label is appended here, so the result holds whatever the builder already had
        // plus that label.
        return builder.toString();
    }

    public static String appendSimpleName(Class<?> clazz, StringBuilder builder, String separator, String prefix) {
        builder.append(clazz.getSimpleName());
        builder.append(separator);
        builder.append(clazz.getSimpleName());
        builder.append(prefix);
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatWithObject(String prefix, Record object, String suffix) {
        return prefix + object + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatType(String prefix, Type type) {
        // A Class is printed through its toString, so concatType("t: ", String.class) gives "t:
        // class java.lang.String".
        return prefix + type;
    }
}
