/*
 * Wraps one MessageDigest so Glide's FactoryPools can hand it out and take it back, with a
 * StateVerifier created once per instance for the pool's acquire and release checks.
 */
package pool;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * A pooled SHA-256 digest (MultiModeHolder type 7 creates them).
 */
public final class DigestContainer implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
