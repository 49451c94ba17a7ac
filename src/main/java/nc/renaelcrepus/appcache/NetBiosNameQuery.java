/*
 * Asks one host for its NetBIOS name over UDP and returns the name as a trimmed string. The
 * constructor opens a datagram socket with a 500 ms receive timeout, aimed at port 137 of the
 * given host. queryName sends a fixed 50-byte request, waits for one reply in a 1024-byte buffer,
 * reads the name out and closes the socket. The socket is closed after every call, whether it
 * succeeds or fails, so each instance serves a single query. Checked exceptions reach the caller
 * without being declared.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.internal.Intrinsics;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NetBiosNameQuery {
    public final DatagramSocket socket;
    public String host;
    public int port;
    public final byte[] buffer = new byte[1024];

    public NetBiosNameQuery(String str) {
        try {
            DatagramSocket datagramSocket = new DatagramSocket();
            this.socket = datagramSocket;
            datagramSocket.setSoTimeout(500);
            this.host = str;
            this.port = 137;
        } catch (Throwable th) {
            // A failure to create the socket, such as a SocketException, reaches the caller
            // unwrapped.
            throw sneakyThrow(th);
        }
    }

    public final String queryName() {
        try {
            // NetBIOS node status request for the wildcard name.
            byte[] request = new byte[50];
            request[0] = 0;
            request[1] = 0;
            request[2] = 0;
            request[3] = 16;
            request[4] = 0;
            request[5] = 1;
            request[6] = 0;
            request[7] = 0;
            request[8] = 0;
            request[9] = 0;
            request[10] = 0;
            request[11] = 0;
            request[12] = 32;
            request[13] = 67;
            request[14] = 75;
            for (int index = 15; index < 45; index++) {
                request[index] = 65;
            }
            request[45] = 0;
            request[46] = 0;
            request[47] = 33;
            request[48] = 0;
            request[49] = 1;
            // The host string is resolved here, so an unknown host shows up from this call as an
            // UnknownHostException.
            DatagramPacket datagramPacket = new DatagramPacket(request, 50, InetAddress.getByName(this.host), this.port);
            DatagramSocket datagramSocket = this.socket;
            Intrinsics.checkNotNull(datagramSocket);
            datagramSocket.send(datagramPacket);
            DatagramPacket datagramPacket2 = new DatagramPacket(this.buffer, this.buffer.length);
            DatagramSocket datagramSocket2 = this.socket;
            Intrinsics.checkNotNull(datagramSocket2);
            // This waits at most 500 ms. If no reply comes, a SocketTimeoutException is thrown,
            // and the catch rethrows it after closing the socket.
            datagramSocket2.receive(datagramPacket2);
            byte[] decode = datagramPacket2.getData();
            Intrinsics.checkNotNullExpressionValue(decode, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (decode.length <= 56) {
                return "";
            }
            StringBuilder sb = new StringBuilder(15);
            // Bytes 57 to 71 of the reply become 15 characters. Each byte is masked with 255, so
            // bytes above 127 become chars 128 to 255 rather than negative values.
            for (int offset = 1; offset < 16; offset++) {
                sb.append((char) (decode[offset + 56] & 255));
            }
            DatagramSocket datagramSocket3 = this.socket;
            if (datagramSocket3 != null) {
                datagramSocket3.close();
            }
            CharSequence name = sb.toString();
            Intrinsics.checkNotNullExpressionValue(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Trim whitespace and control characters from both ends.
            int end = name.length() - 1;
            int start = 0;
            boolean startFound = false;
            // Skips chars at or below space (code 32) from the front, then from the back. For
            // example, two spaces, then PC1, then three NUL bytes come out as PC1. An all-blank
            // name gives an empty result.
            while (start <= end) {
                boolean isBlank = Intrinsics.compare(name.charAt(!startFound ? start : end), 32) <= 0;
                if (startFound) {
                    if (!isBlank) {
                        break;
                    }
                    end--;
                } else if (isBlank) {
                    start++;
                } else {
                    startFound = true;
                }
            }
            return name.subSequence(start, end + 1).toString();
        } catch (Throwable th) {
            // A failure at any step closes the socket before the error is rethrown.
            this.socket.close();
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
