/*
 * Takes an X509 certificate and returns an X509 certificate chosen by the implementation.
 */
package nc.renaelcrepus.appcache;

import java.security.cert.X509Certificate;

public interface CertificateChecker {
    X509Certificate checkCertificate(X509Certificate certificate);
}
