package nc.renaelcrepus.appcache;

import java.util.List;

public class ShapeKeyframeAnimator2 extends KeyframeAnimation<ShapeData> {
	public ShapeKeyframeAnimator2(List<Keyframe<ShapeData>> keyframes) {
		super(keyframes);
	}

	@Override
	public ShapeData getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
		if (keyframeProgress == 1f && keyframe.endValue != null) {
			return keyframe.endValue;
		}
		return keyframe.startValue;
	}
}
