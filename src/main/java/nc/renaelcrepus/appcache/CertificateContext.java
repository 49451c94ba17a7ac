package nc.renaelcrepus.appcache;

/**
 * What checks a peer's certificates: the store that cleans the presented chain, or null when none is set.
 */
public final class CertificateContext {
    public final CertificateStore certificateStore;

    public CertificateContext(CertificateStore certificateStore) {
        this.certificateStore = certificateStore;
    }
}
