/*
 * Yields the handshake's certificate chain as X.509 certificates each time it is invoked.
 */
package nc.renaelcrepus.appcache

import java.security.cert.X509Certificate

class CertificateChainSupplier(private val handshake: HandshakeState) : () -> List<X509Certificate> {
    /**
     * Call only once the chain is set; a null chain or a non-X.509 entry throws.
     */
    override fun invoke(): List<X509Certificate> =
        handshake.certificateChain!!.certificates().map { it as X509Certificate }
}
