package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// The destination form's token chips: one per token of the EVM token config (token -> networks).
public final class TokenRowContent implements Function3 {
    public final State config;
    public final MutableState token;
    public final MutableState network;

    /**
     * kind is accepted but not stored.
     */
    public TokenRowContent(State config, MutableState token, MutableState network, byte kind) {
        this.config = config;
        this.token = token;
        this.network = network;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer);
        // An unchecked cast. A null config shows no chips, and the map's iteration order is the
        // chip order.
        Map<String, List<String>> tokens = (Map<String, List<String>>) config.getValue();
        if (tokens != null) {
            for (Map.Entry<String, List<String>> e : tokens.entrySet()) {
                String t = e.getKey();
                List<String> networks = e.getValue();
                // Picking a token clears the network, or preselects it when there is only one.
                ChipButtons.chip(t, t.equals(token.getValue()), () -> {
                    token.setValue(t);
                    // For "USDC" -> ["base"] the network becomes "base"; for two networks, an
                    // empty list or a null list it becomes null.
                    network.setValue(networks != null && networks.size() == 1 ? networks.get(0) : null);
                    return Unit.INSTANCE;
                }, c);
            }
        }
        return Unit.INSTANCE;
    }
}
