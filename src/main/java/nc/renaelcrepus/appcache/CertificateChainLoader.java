/*
 * Supplies, on demand, the certificate list for a connection by handing the connection's raw
 * certificates and the request's URL host to the owner's certificate store.
 */
package nc.renaelcrepus.appcache;

import java.security.cert.Certificate;
import java.util.List;

public final class CertificateChainLoader extends LambdaBase implements Supplier {

    public final CertificateContext owner;

    public final CertificateChain connection;

    public final RequestSource request;

    public CertificateChainLoader(CertificateContext owner, CertificateChain connection, RequestSource request) {
        super(0);
        this.owner = owner;
        this.connection = connection;
        this.request = request;
    }

    @Override
    public List<? extends Certificate> get() {
        CertificateStore certStore = this.owner.certificateStore;
        // With no store on the owner, the call goes through the not-implemented precondition
        // helper instead of returning a list.
        if (certStore == null) {
            Preconditions.throwNotImplemented();
            throw null;
        }
        return certStore.getCertificates(connection.certificates(), request.url.host());
    }
}
