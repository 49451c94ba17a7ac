package nc.renaelcrepus.appcache;

import java.io.UncheckedIOException;
import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Cleans a peer's certificate chain down to the path from its leaf to a root the trust manager trusts.
 */
public final class CertificateStore {
    public final CertificateChainCleaner cleaner;

    public CertificateStore(X509TrustManager trustManager) {
        this.cleaner = CertificateChainCleaner.Companion.get(trustManager);
    }

    // Throws when no trusted root signed the chain.
    public List<Certificate> getCertificates(List<? extends Certificate> chain, String hostname) {
        try {
            return cleaner.clean(chain, hostname);
        } catch (SSLPeerUnverifiedException e) {
            throw new UncheckedIOException(e);
        }
    }
}
