/*
 * Composable body of type (modifier, composer, changed) that lays out a scrolling, padded column
 * for one of two transfer forms. Kind 0 shows an "EVM" header, a token row, then a network row
 * once a token is picked, then an amount field, balance line and submit button once both token and
 * network are set. Kind 1 shows a header, an optional note, an amount field, an optional balance
 * and a submit button for one chain. In both kinds the button is enabled only when the typed
 * amount parses to a number above zero, and the setter and submit action are kept in composer
 * slots across passes.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * kind selects the layout. 0 is token and network selection with a submit action; 1 is a
 * fixed-chain transfer screen. The shared Object fields hold MutableStates for kind 0 and Strings
 * for kind 1.
 */
public final class TokenBalanceScreen implements Function3 {
    public final byte kind;
    /**
     * Kind 0: the MutableState of the selected network, read as network in invoke and shared with
     * both row contents. Kind 1: optional note text, drawn only when non-null and captured by the
     * submit action.
     */
    public final Object titleState;
    /**
     * Kind 0: a State passed to NetworkRowContent. Kind 1: the header's second argument, also
     * captured by the submit action.
     */
    public final Object networkState;
    /**
     * Kind 0: the MutableState holding the typed amount, which the remembered StateSetter writes
     * and the enabled check parses. Kind 1: a String used only by the submit action.
     */
    public final Object addressState;
    /**
     * Kind 0: shown as the header's second argument after the literal "EVM", and captured by
     * TokenSubmitAction. Kind 1: the header title and the chain argument to amountField,
     * balanceLine and the submit action.
     */
    public final String chainName;
    /**
     * Kind 0: passed to both row contents. Kind 1: the balance string; the balance line is drawn
     * only while it is non-null.
     */
    public final State amountState;
    public final SwapViewModel viewModel;
    /**
     * Kind 0: the selected token, null until one is picked. Kind 1: the typed amount text.
     */
    public final MutableState tokenState;

    public TokenBalanceScreen(final String chainName, final SwapViewModel viewModel, final MutableState amountState, final MutableState tokenState, final MutableState titleState, final MutableState networkState, final MutableState addressState) {
        this.kind = 0;
        this.chainName = chainName;
        this.viewModel = viewModel;
        this.amountState = amountState;
        this.tokenState = tokenState;
        this.titleState = titleState;
        this.networkState = networkState;
        this.addressState = addressState;
    }

    /**
     * The parameter order differs from the kind 0 constructor: networkState and titleState come
     * before viewModel, and tokenState comes before amountState. Call sites must match by
     * position.
     */
    public TokenBalanceScreen(final String chainName, final String networkState, final String titleState, final SwapViewModel viewModel, final String addressState, final MutableState tokenState, final MutableState amountState) {
        this.kind = 1;
        this.chainName = chainName;
        this.networkState = networkState;
        this.titleState = titleState;
        this.viewModel = viewModel;
        this.addressState = addressState;
        this.tokenState = tokenState;
        this.amountState = amountState;
    }

    @Override
    public final Object invoke(final Object modifierArg, final Object composerArg, final Object changedArg) {
        final byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final EmptyMarker empty = Sentinels.EMPTY;
        final NodeConstructor constructor = NodeFactories.CONSTRUCTOR;
        final State amountState = this.amountState;
        final Object addressState = this.addressState;
        final Object titleState = this.titleState;
        final Object networkState = this.networkState;
        // The casts in each branch rely on the constructor that set kind. Reading a kind 1
        // instance as kind 0 would fail on the String-to-MutableState cast.
        switch (kind) {
            case 0: {
                final MutableState network = (MutableState) titleState;
                final State networkNames = (State) networkState;
                final MutableState typedAmount = (MutableState) addressState;
                final UiModifier modifier = (UiModifier) modifierArg;
                final ComposeContext composer = (ComposeContext) composerArg;
                int changed = (Integer) changedArg;
                // If the caller left the modifier slot (bits 1–2) at zero, it is compared here; 4
                // marks it changed and 2 marks it unchanged.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(modifier) ? 4 : 2;
                }
                // The column is skipped only when bits 0, 1 and 4 read exactly 18: modifier
                // unchanged (2), the next slot unchanged (16) and no forced run.
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    final UiModifier contentModifier = LayoutModifiers.padding(LayoutModifiers.verticalScroll(modifier, LayoutModifiers.rememberScroll(composer)), 16.0F);
                    // The children are spaced 12 apart and aligned to the start edge; the column
                    // scrolls vertically with 16 padding.
                    final ColumnMeasureRule measureRule = ColumnRules.columnRule(new SpacedArrangement(12.0F, new Conditions((byte) 1)), UiSlots.start, composer, 6);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final CompositionLocalMap localMap = composer.currentLocalMap();
                    final UiModifier materialized = Flows.materialize(composer, contentModifier);
                    // The node is created on insertion and reused otherwise. Measure policy,
                    // locals, key hash and modifier are then pushed to it, and composer.end(true)
                    // at the end of this branch closes it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiSlots.setMeasurePolicy, composer, measureRule);
                    NodeUpdater.set(UiSlots.setLocalMap, composer, localMap);
                    NodeUpdater.set(UiSlots.setKeyHash, composer, keyHash);
                    NodeUpdater.applyChanges(composer);
                    NodeUpdater.set(UiSlots.setModifier, composer, materialized);
                    final String address = this.chainName;
                    BaseFlowMVI.header("EVM", address, composer, 6);
                    final LocalKey typographyKey = LocalTextStyle.key;
                    TextViews.text("Token", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyKey)).labelStyle, composer,
                            6, 131070);
                    final MutableState tokenState = this.tokenState;
                    FlowLayouts.flowRow(null, new SpacedArrangement(8.0F, new Conditions((byte) 1)), null, null, 0, 0,
                            DelayUtils.rememberLambda(1674048028, new TokenRowContent(amountState, tokenState, network, (byte) 0), composer), composer, 1572912);
                    final String selectedToken = (String) tokenState.getValue();
                    // Both arms open a replace group with a different key, so the composer can
                    // tell whether the network section was present on the last pass. The empty arm
                    // still opens and closes its group.
                    if (selectedToken == null) {
                        composer.startReplaceGroup(337166146);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(337166147);
                        TextViews.text("Network", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyKey)).labelStyle,
                                composer, 6, 131070);
                        FlowLayouts.flowRow(null, new SpacedArrangement(8.0F, new Conditions((byte) 1)), null, null, 0, 0,
                                DelayUtils.rememberLambda(1433349828, new NetworkRowContent(selectedToken, amountState, network, networkNames), composer), composer, 1572912);
                        composer.end(false);
                    }
                    // The amount field and submit button need both a token and a network.
                    // token.getClass() throws if the value became null between the check and the
                    // read.
                    if ((String) tokenState.getValue() != null && (String) network.getValue() != null) {
                        composer.startReplaceGroup(337566915);
                        final String token = (String) tokenState.getValue();
                        token.getClass();
                        final String amount = (String) typedAmount.getValue();
                        // The amount setter captures only the typedAmount state, so it is
                        // remembered once and never rebuilt.
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new StateSetter(typedAmount, (byte) 1);
                            composer.updateRememberedValue(remembered);
                        }
                        final ValueCallback onAmountChange = (ValueCallback) remembered;
                        final SwapViewModel viewModel = this.viewModel;
                        BaseFlowMVI.amountField(viewModel, token, amount, onAmountChange, composer, 3080);
                        final String currentToken = (String) tokenState.getValue();
                        currentToken.getClass();
                        final String currentNetwork = (String) network.getValue();
                        currentNetwork.getClass();
                        BaseFlowMVI.balanceLine(viewModel, currentToken, currentNetwork, composer, 8);
                        final Double parsed = StringsKt.toDoubleOrNull((String) typedAmount.getValue());
                        final boolean enabled = (parsed != null ? parsed.doubleValue() : 0.0) > 0.0;
                        final UiModifier buttonModifier = DimensionsKt.height(DimensionsKt.fullWidth, 52.0F);
                        // The submit action is rebuilt when the view model or address changes,
                        // so it never holds a stale target.
                        final boolean invalid = composer.changedInstance(viewModel) | composer.changed(address);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new TokenSubmitAction(viewModel, tokenState, typedAmount, network, address);
                            composer.updateRememberedValue(onClick);
                        }
                        // Kind 0 uses the primary button content; kind 1 below uses the secondary
                        // one.
                        Buttons.button((Producer) onClick, buttonModifier, enabled, null, null, null, null, null, Buttons.primaryContent, composer, 805306416, 504);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(337995521);
                        composer.end(false);
                    }
                    // Closes the column node opened by startReusableNode above.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                final String networkLabel = (String) networkState;
                final String titleLabel = (String) titleState;
                final String addressLabel = (String) addressState;
                final UiModifier modifier = (UiModifier) modifierArg;
                final ComposeContext composer = (ComposeContext) composerArg;
                int changed = (Integer) changedArg;
                if ((changed & 6) == 0) {
                    changed |= composer.changed(modifier) ? 4 : 2;
                }
                // The skip test is the same as in kind 0: modifier unchanged, the next slot
                // unchanged and no forced run.
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    final UiModifier contentModifier = LayoutModifiers.padding(LayoutModifiers.verticalScroll(modifier, LayoutModifiers.rememberScroll(composer)), 16.0F);
                    final ColumnMeasureRule measureRule = ColumnRules.columnRule(new SpacedArrangement(12.0F, new Conditions((byte) 1)), UiSlots.start, composer, 6);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final CompositionLocalMap localMap = composer.currentLocalMap();
                    final UiModifier materialized = Flows.materialize(composer, contentModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiSlots.setMeasurePolicy, composer, measureRule);
                    NodeUpdater.set(UiSlots.setLocalMap, composer, localMap);
                    NodeUpdater.set(UiSlots.setKeyHash, composer, keyHash);
                    NodeUpdater.applyChanges(composer);
                    NodeUpdater.set(UiSlots.setModifier, composer, materialized);
                    final String chainName = this.chainName;
                    BaseFlowMVI.header(chainName, networkLabel, composer, 0);
                    // The optional note uses two group keys for present and absent, and both arms
                    // share the end(false) below.
                    if (titleLabel == null) {
                        composer.startReplaceGroup(-807676787);
                    } else {
                        composer.startReplaceGroup(-807676786);
                        InfoLines.note(titleLabel, composer, 0);
                    }
                    composer.end(false);
                    final MutableState tokenState = this.tokenState;
                    // Kind 1 keeps the typed amount in tokenState. Its setter captures only that
                    // state, so it is built once, when the slot holds EMPTY, and reused after
                    // that.
                    final String amount = (String) tokenState.getValue();
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        remembered = new StateSetter(tokenState, (byte) 2);
                        composer.updateRememberedValue(remembered);
                    }
                    final ValueCallback onAmountChange = (ValueCallback) remembered;
                    final SwapViewModel viewModel = this.viewModel;
                    // amountField gets chainName where kind 0 passes the selected token.
                    BaseFlowMVI.amountField(viewModel, chainName, amount, onAmountChange, composer, 3080);
                    final String balance = (String) amountState.getValue();
                    // balanceLine gets chainName and the balance string, where kind 0 passes token
                    // and network. It is drawn only once a balance exists.
                    if (balance == null) {
                        composer.startReplaceGroup(-807544231);
                    } else {
                        composer.startReplaceGroup(-807544230);
                        BaseFlowMVI.balanceLine(viewModel, chainName, balance, composer, 8);
                    }
                    composer.end(false);
                    // The 4-high spacer adds to the column's 12 spacing between the balance area
                    // and the button.
                    Spacers.spacer(composer, DimensionsKt.height(ModifierRoot.INSTANCE, 4.0F));
                    // The enabled rule is the same as in kind 0: null or non-positive parses keep
                    // the button disabled.
                    final Double parsed = StringsKt.toDoubleOrNull((String) tokenState.getValue());
                    final boolean enabled = (parsed != null ? parsed.doubleValue() : 0.0) > 0.0;
                    final UiModifier buttonModifier = DimensionsKt.height(DimensionsKt.fullWidth, 52.0F);
                    // The submit action is rebuilt when the view model or any captured label
                    // changes. Typing does not rebuild it, because tokenState is passed as the
                    // state object rather than its value.
                    final boolean invalid = composer.changedInstance(viewModel) | composer.changed(chainName) | composer.changed(networkLabel) | composer.changed(addressLabel) | composer.changed(titleLabel);
                    Object onClick = composer.rememberedValue();
                    if (invalid || onClick == empty) {
                        onClick = new TransferSubmitAction(viewModel, chainName, networkLabel, addressLabel, titleLabel, tokenState, (byte) 0);
                        composer.updateRememberedValue(onClick);
                    }
                    Buttons.button((Producer) onClick, buttonModifier, enabled, null, null, null, null, null, Buttons.secondaryContent, composer, 805306416, 504);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
