package nc.renaelcrepus.appcache;

/**
 * A connection's TLS state: the peer's certificate chain once the handshake is done, null before.
 */
public final class HandshakeState {
    public CertificateChain certificateChain;
}
