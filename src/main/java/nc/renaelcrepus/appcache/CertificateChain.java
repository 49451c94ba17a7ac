package nc.renaelcrepus.appcache;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

/**
 * The certificates a TLS peer presented in its handshake, leaf first.
 */
public final class CertificateChain {
    public final List<Certificate> peerCertificates;

    public CertificateChain(List<Certificate> peerCertificates) {
        this.peerCertificates = Collections.unmodifiableList(peerCertificates);
    }

    public List<Certificate> certificates() {
        return peerCertificates;
    }
}
