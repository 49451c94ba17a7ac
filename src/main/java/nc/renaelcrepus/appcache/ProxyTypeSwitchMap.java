/*
 * Static lookup tables mapping enum ordinals to small case numbers. For Proxy.Type, DIRECT maps to
 * 1, HTTP to 2 and SOCKS stays 0. For ConnectionKind, ordinals 4 and 5 map to 1 and 2, and every
 * other ordinal stays 0.
 */
package nc.renaelcrepus.appcache;

import java.net.Proxy;

public final class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type = new int[Proxy.Type.values().length];
    public static final int[] $SwitchMap$nc$renaelcrepus$eeb$moc$ConnectionKind;

    static {
        $SwitchMap$java$net$Proxy$Type[Proxy.Type.DIRECT.ordinal()] = 1;
        $SwitchMap$java$net$Proxy$Type[Proxy.Type.HTTP.ordinal()] = 2;
        $SwitchMap$nc$renaelcrepus$eeb$moc$ConnectionKind = new int[ConnectionKind.values().length];
        // These are raw ordinals, so ConnectionKind needs at least six constants or this
        // initializer throws ArrayIndexOutOfBoundsException; reordering its constants changes
        // which ones map.
        $SwitchMap$nc$renaelcrepus$eeb$moc$ConnectionKind[4] = 1;
        $SwitchMap$nc$renaelcrepus$eeb$moc$ConnectionKind[5] = 2;
    }
}
