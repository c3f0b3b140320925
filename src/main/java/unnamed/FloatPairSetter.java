/*
 * Callback that takes a value and a velocity and writes them into the value and velocity state
 * holders of a SliderState. It then copies the value into a shared float reference. The owner and
 * the reference are fixed at construction, so repeated calls keep updating the same objects, and
 * the reference ends up holding the last value passed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class FloatPairSetter implements Function2 {
    public final SliderState owner;
    public final byte index;
    /**
     * The caller that built this setter passes this reference in, so any code holding the same
     * reference reads the value from the latest call.
     */
    public final Ref.FloatRef holder;

    public FloatPairSetter(final SliderState sliderState, final Ref.FloatRef floatHolder, final byte index) {
        this.index = index;
        this.owner = sliderState;
        this.holder = floatHolder;
    }

    /**
     * Both branches are identical, so index does not change behaviour. value and velocity must be
     * boxed Floats, otherwise the casts throw.
     */
    @Override
    public final Object invoke(final Object value, final Object velocity) {
        switch (this.index) {
            case 0: {
                final float newValue = (float)value;
                final float newVelocity = (float)velocity;
                final SliderState sliderState = this.owner;
                ((FloatStateHolder)sliderState.values.valueState).setValue(newValue);
                ((FloatStateHolder)sliderState.values.velocityState).setValue(newVelocity);
                // Written after both state holders, so the reference changes only once the slider
                // state already holds the same value.
                this.holder.element = newValue;
                return Unit.INSTANCE;
            }
            default: {
                final float newValue = (float)value;
                final float newVelocity = (float)velocity;
                final SliderState sliderState = this.owner;
                ((FloatStateHolder)sliderState.values.valueState).setValue(newValue);
                ((FloatStateHolder)sliderState.values.velocityState).setValue(newVelocity);
                this.holder.element = newValue;
                return Unit.INSTANCE;
            }
        }
    }
}
