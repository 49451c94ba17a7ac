package nc.renaelcrepus.appcache;

public final class UiUtils {

    /**
     * The corner treatment of a corner family: 1 cuts the corner off, any other value rounds it.
     */
    public static CurveSegment createCornerTreatment(int cornerFamily) {
        if (cornerFamily == 1) {
            return new ArcPathShape();
        }
        return new RoundedCornerTreatment();
    }
}
