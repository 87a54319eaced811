// Stand-in for LitePal's FluentQuery (the library is not served): conditions of the form
// "field = ?" (joined by "and") and an order "field [asc|desc]", applied to the stored objects.
package org.litepal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.litepal.crud.EntityStore;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A query built by {@link LitePal#where(String...)}.
 */
public class FluentQuery {

    /**
     * This stub accepts only clauses of the form field = ? joined by and, and find throws
     * IllegalArgumentException on anything else, where LitePal hands the condition to SQLite.
     */
    private static final Pattern EQUALS = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    private final String[] conditions;
    private String orderField;
    private boolean descending;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Sorts by a field, e.g. {@code order("updateTime desc")}. */
    public FluentQuery order(String order) {
        // Only the first word and an optional desc are used, where LitePal passes the whole order
        // clause to SQL.
        String[] parts = order.trim().split("\\s+");
        orderField = parts[0];
        descending = parts.length > 1 && parts[1].toLowerCase(Locale.ROOT).equals("desc");
        return this;
    }

    public <T> List<T> find(Class<T> type) {
        List<String> fields = new ArrayList<>();
        if (conditions.length > 0) {
            for (String clause : conditions[0].split("(?i)\\s+and\\s+")) {
                Matcher matcher = EQUALS.matcher(clause);
                if (!matcher.matches()) {
                    throw new IllegalArgumentException("unsupported condition: " + clause);
                }
                fields.add(matcher.group(1));
            }
        }
        List<Map.Entry<T, JSONObject>> rows = new ArrayList<>();
        for (T entity : EntityStore.findAll(type)) {
            JSONObject json = (JSONObject) JSON.toJSON(entity);
            boolean matches = true;
            for (int i = 0; i < fields.size(); i++) {
                matches &= String.valueOf(conditions[i + 1]).equals(json.getString(fields.get(i)));
            }
            if (matches) {
                rows.add(new AbstractMap.SimpleEntry<>(entity, json));
            }
        }
        if (orderField != null) {
            Comparator<Map.Entry<T, JSONObject>> byField =
                    (a, b) -> compare(a.getValue().get(orderField), b.getValue().get(orderField));
            rows.sort(descending ? byField.reversed() : byField);
        }
        List<T> found = new ArrayList<>();
        for (Map.Entry<T, JSONObject> row : rows) {
            found.add(row.getKey());
        }
        return found;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
