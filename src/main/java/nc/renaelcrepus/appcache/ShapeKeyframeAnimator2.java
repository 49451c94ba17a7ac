/*
 * Steps DocumentData with no interpolation: a keyframe shows its start value until progress is
 * exactly 1, when a non-null end value takes over.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class ShapeKeyframeAnimator2 extends KeyframeAnimation<DocumentData> {
	public ShapeKeyframeAnimator2(List<Keyframe<DocumentData>> keyframes) {
		super(keyframes);
	}

	@Override
	public DocumentData getValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
		if (keyframeProgress == 1f && keyframe.endValue != null) {
			return keyframe.endValue;
		}
		return keyframe.startValue;
	}
}
