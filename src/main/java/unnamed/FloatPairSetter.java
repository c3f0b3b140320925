package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Receives a float pair and writes it into SliderState values. The first float is the value and
 * the second is the velocity.
 */
public final class FloatPairSetter implements Function2 {
    public final SliderState owner;
    public final byte index;
    public final Ref.FloatRef holder;

    public FloatPairSetter(final SliderState sliderState, final Ref.FloatRef floatHolder, final byte b) {
        this.index = b;
        this.owner = sliderState;
        this.holder = floatHolder;
    }

    /**
     * Both branches are identical, so index does not change behaviour. o and o2 must be boxed
     * Floats, otherwise the casts throw.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.index) {
            case 0: {
                final float floatValue = (float)o;
                final float floatValue2 = (float)o2;
                // Value is set before velocity. Afterwards holder.value mirrors the value just
                // written.
                final SliderState sliderState = (SliderState)this.owner;
                ((FloatStateHolder)sliderState.values.valueState).setValue(floatValue);
                ((FloatStateHolder)sliderState.values.velocityState).setValue(floatValue2);
                ((Ref.FloatRef)this.holder).element = floatValue;
                return Unit.INSTANCE;
            }
            default: {
                final float floatValue3 = (float)o;
                final float floatValue4 = (float)o2;
                final SliderState sliderState2 = (SliderState)this.owner;
                ((FloatStateHolder)sliderState2.values.valueState).setValue(floatValue3);
                ((FloatStateHolder)sliderState2.values.velocityState).setValue(floatValue4);
                ((Ref.FloatRef)this.holder).element = floatValue3;
                return Unit.INSTANCE;
            }
        }
    }
}
