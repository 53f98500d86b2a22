// Stand-in for EMF's ASMAnimationHandler: builds one consumer per animation line and runs them when the model is
// animated. A consumer is given every line's value for this frame; the flag is passed along and unused here.
package traben.entity_model_features.models.animation.math.asm;

import java.util.ArrayList;
import java.util.List;

import traben.entity_model_features.models.animation.EMFAnimationHandler;

public class ASMAnimationHandler {
    private final List<EMFAnimationHandler.AnimLineData> lines;
    private final List<FloatConsumerAsm> floatConsumers = new ArrayList<>();
    private final List<BoolConsumerAsm> boolConsumers = new ArrayList<>();

    public ASMAnimationHandler(List<EMFAnimationHandler.AnimLineData> lines) {
        this.lines = lines;
        buildFloatConsumers(floatConsumers);
        buildBoolConsumers(boolConsumers);
    }

    private void buildFloatConsumers(List<FloatConsumerAsm> consumers) {
        for (int i = 0; i < lines.size(); i++) {
            EMFAnimationHandler.AnimLineData line = lines.get(i);
            int index = i;
            if (!line.isBool()) {
                consumers.add((values, flag) -> line.apply(values[index]));
            }
        }
    }

    private void buildBoolConsumers(List<BoolConsumerAsm> consumers) {
        for (int i = 0; i < lines.size(); i++) {
            EMFAnimationHandler.AnimLineData line = lines.get(i);
            int index = i;
            if (line.isBool()) {
                consumers.add((values, flag) -> line.apply(values[index] ? 1 : 0));
            }
        }
    }

    public void animate() {
        float[] floats = new float[lines.size()];
        boolean[] bools = new boolean[lines.size()];
        for (int i = 0; i < floats.length; i++) {
            // Each frame replays the line's fixed number, while EMF evaluates the pack's
            // expression for the entity being animated.
            floats[i] = lines.get(i).value;
            bools[i] = floats[i] != 0;
        }
        floatConsumers.forEach(consumer -> consumer.accept(floats, false));
        boolConsumers.forEach(consumer -> consumer.accept(bools, false));
    }

    public interface FloatConsumerAsm {
        void accept(float[] values, boolean flag);
    }

    public interface BoolConsumerAsm {
        void accept(boolean[] values, boolean flag);
    }
}
