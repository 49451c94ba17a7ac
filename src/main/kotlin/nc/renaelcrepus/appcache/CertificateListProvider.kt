/*
 * Returns the certificates as X509Certificate values, taking the owner store's list for the source
 * name, or the given certificates when the store or its result is null.
 */
package nc.renaelcrepus.appcache

import java.security.cert.Certificate
import java.security.cert.X509Certificate

internal class CertificateListProvider(
    private val owner: CertificateContext,
    private val certificates: List<Certificate>,
    private val sourceName: String
) : Function0<List<X509Certificate>>, LambdaBase(0) {


    override fun invoke(): List<X509Certificate> {
        val result = owner.certificateStore?.getCertificates(
            certificates, sourceName) ?: certificates

        // Any non-X.509 certificate makes this cast throw ClassCastException.
        return result.map { it as X509Certificate }
    }
}
