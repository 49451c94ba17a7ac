/*
 * Decides whether a span of text reads right to left. A heuristic with no algorithm returns its
 * fixed default; the others ask FirstStrongHeuristic for the first character with a strong
 * direction and fall back to the default when none is found. directionalityResult maps Character
 * directionality codes to the three codes that checkText returns and isRtl reads.
 */
package nc.renaelcrepus.appcache;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristic LTR = new ConstantDirectionHeuristic(null, false);
    public static final TextDirectionHeuristic RTL = new ConstantDirectionHeuristic(null, true);
    public static final TextDirectionHeuristic FIRST_STRONG_LTR = new ConstantDirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final TextDirectionHeuristic FIRST_STRONG_RTL = new ConstantDirectionHeuristic(FirstStrongHeuristic.INSTANCE, true);

    // 0 = right-to-left, 1 = left-to-right, 2 = no strong direction
    public static int directionalityResult(int directionality) {
        // Input is a Character.DIRECTIONALITY_* code: 0, left to right, gives 1, while 1 and 2,
        // the right to left classes, give 0; a digit such as '5' falls through to 2.
        switch (directionality) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 0;
            default:
                switch (directionality) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING /* 14 */:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE /* 15 */:
                        return 1;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING /* 16 */:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE /* 17 */:
                        return 0;
                    default:
                        return 2;
                }
        }
    }

    public static class FirstStrongHeuristic implements TextDirectionAlgorithm {
        public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        @Override // nc.renaelcrepus.appcache.TextDirectionHeuristics.TextDirectionAlgorithm
        public int checkText(CharSequence text, int start, int length) {
            int end = start + length;
            int result = 2;
            // Stops at the first strong character: for "12a" both digits give 2 and 'a' gives 1,
            // so the result is 1. An empty range returns 2.
            while (start < end && result == 2) {
                result = TextDirectionHeuristics.directionalityResult(Character.getDirectionality(text.charAt(start)));
                start++;
            }
            return result;
        }
    }

    public interface TextDirectionAlgorithm {
        int checkText(CharSequence text, int start, int length);
    }

    public static abstract class TextDirectionHeuristicBase implements TextDirectionHeuristic {
        public final TextDirectionAlgorithm heuristic;

        public abstract boolean defaultIsRtl();

        public TextDirectionHeuristicBase(TextDirectionAlgorithm heuristic) {
            this.heuristic = heuristic;
        }

        public boolean isRtl(CharSequence text, int start, int count) {
            // This form cannot overflow as start + count could; for length 5, start 3, count 3 it
            // throws because 2 < 3.
            if (start < 0 || count < 0 || text.length() - count < start) {
                throw new IllegalArgumentException();
            }
            TextDirectionAlgorithm textDirectionAlgorithm = this.heuristic;
            if (textDirectionAlgorithm == null) {
                return defaultIsRtl();
            }
            int checkResult = textDirectionAlgorithm.checkText(text, start, count);
            if (checkResult == 0) {
                return true;
            }
            // A result of 2 uses the default, so for "123" FIRST_STRONG_LTR returns false and
            // FIRST_STRONG_RTL returns true.
            if (checkResult != 1) {
                return defaultIsRtl();
            }
            return false;
        }
    }

    public static class ConstantDirectionHeuristic extends TextDirectionHeuristicBase {

        public final boolean defaultRtl;

        public ConstantDirectionHeuristic(TextDirectionAlgorithm heuristic, boolean defaultRtl) {
            super(heuristic);
            this.defaultRtl = defaultRtl;
        }

        @Override // nc.renaelcrepus.appcache.TextDirectionHeuristics.TextDirectionHeuristicBase
        public boolean defaultIsRtl() {
            return this.defaultRtl;
        }
    }
}
