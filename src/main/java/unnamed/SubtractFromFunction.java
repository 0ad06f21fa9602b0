package unnamed;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a Long input to start minus that value. For example, start 60 and input 15 give
 * 45L.
 */
public final class SubtractFromFunction implements Function<Object, Object> {
    public final int start;

    public SubtractFromFunction(int start) {
        this.start = start;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a non-null Long. The int is widened to long.
        return this.start - (Long) obj;
    }
}
