package unnamed;

public final class StringUtils {
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String formatMessage(Object... parts) {
        return join(parts);
    }

    public static String formatMessageId(String message, int id) {
        return join(message, id);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
