package candy.sweet.easy.photo.gallery;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders row maps by the value under one key: numbers by value, other text alphabetically;
 * order "dsc" is descending, anything else ascending.
 */
public class MapComparator implements Comparator<HashMap<String, String>> {
    private final String key;
    private final String order;

    public MapComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compare(HashMap<String, String> first, HashMap<String, String> second) {
        String a = first.get(key);
        String b = second.get(key);
        int result;
        try {
            result = Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            result = a.compareTo(b);
        }
        return "dsc".equals(order) ? -result : result;
    }
}
