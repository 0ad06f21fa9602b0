package unnamed;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a Long input to finalShift minus that value. For example, finalShift 60 and input 15 give
 * 45L.
 */
public final class SubtractFromFunction implements Function<Object, Object> {
    public final int finalShift;

    public SubtractFromFunction(int i) {
        this.finalShift = i;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a non-null Long. The int is widened to long.
        return this.finalShift - (Long) obj;
    }
}
