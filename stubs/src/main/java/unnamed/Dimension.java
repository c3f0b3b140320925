// Stand-in: Compose Animations (Kotlin-internal): the served FloatAnimationSpec for each dimension.
package unnamed;

import androidx.compose.animation.core.FloatAnimationSpec;

public interface Dimension {
    FloatAnimationSpec get(int index);
}
