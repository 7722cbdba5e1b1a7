// Stand-in for the host's token whitelist, kept in memory.
package org.braledex.openam.security.whitelist;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.braledex.openam.utils.Time;

/** Keeps tokens with their expiry and state until they are used. */
public class Whitelist {

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public void whitelist(String token, long expiryTimeSinceEpoch, Object data, String state)
            throws WhitelistException {
        if (entries.putIfAbsent(token, new Entry(expiryTimeSinceEpoch, state)) != null) {
            throw new WhitelistException("Token is already whitelisted");
        }
    }

    public boolean validateAndClear(String token, String state) {
        final Entry entry = entries.remove(token);
        return entry != null && entry.state.equals(state) && Time.currentTimeMillis() < entry.expiry;
    }

    /** A whitelisted token's expiry and state. */
    private record Entry(long expiry, String state) {
    }
}
