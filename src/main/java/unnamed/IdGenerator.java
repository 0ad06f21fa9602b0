/*
 * Makes serial ids for widget instances from random UUIDs.
 */
package unnamed;

import java.util.UUID;

public final class IdGenerator {
    // A new serial id for a widget instance.
    public static String nextSerial() {
        // Random UUID text: 36 characters, collisions vanishingly unlikely.
        return UUID.randomUUID().toString();
    }
}
