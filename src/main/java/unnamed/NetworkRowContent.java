/*
 * Reads the token-to-networks map and the display-name map from Compose state and draws one chip
 * for each network listed for the token. The chip whose network equals the selected one is marked,
 * and clicking a chip stores its raw network id.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// The destination form's network chips for the picked token, labelled with the networks' display names.
public final class NetworkRowContent implements Function3 {
    public final String token;
    public final State config;
    public final MutableState network;
    public final State names;

    public NetworkRowContent(String token, State config, MutableState network, State names) {
        this.token = token;
        this.config = config;
        this.network = network;
        this.names = names;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer);
        // When the config map is missing, or the token has no entry in it, no chips are drawn;
        // names itself may also be null.
        Map<String, List<String>> tokens = (Map<String, List<String>>) config.getValue();
        Map<String, String> displayNames = names == null ? null : (Map<String, String>) names.getValue();
        List<String> networks = tokens == null ? null : tokens.get(token);
        if (networks != null) {
            for (String n : networks) {
                // With no display name, the raw id is used; for example, without a names map every
                // chip shows its network id.
                String label = displayNames != null && displayNames.get(n) != null ? displayNames.get(n) : n;
                ChipButtons.chip(label, n.equals(network.getValue()), () -> {
                    network.setValue(n);
                    return Unit.INSTANCE;
                }, c);
            }
        }
        return Unit.INSTANCE;
    }
}
