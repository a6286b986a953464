package progress;

/**
 * The listener type that CryptoPrefsUtils.onProgress takes. Nothing calls a member on it.
 */
public interface ProgressListener {
}
