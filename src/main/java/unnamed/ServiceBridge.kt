/*
 * Wraps one untyped target object and offers many unrelated operations on it. Each operation casts
 * target to the type it needs, so it only works on an instance whose target holds that type. The
 * kind byte picks the starting target in the one-argument constructor and changes what toString
 * returns. Most suspend methods turn their arguments into JSON values, call a named function or
 * read a named value through a BridgeClient, and unpack the JSON reply. Other groups of methods
 * move a canvas transform, write to a Parcel, read an Image.Plane, scan a ZXing BitMatrix for
 * patterns, resolve camera feature groups and track emoji font loading.
 */
package unnamed

import android.content.Context
import android.media.Image
import android.os.Bundle
import android.os.Parcel
import android.util.Log

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection

import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.detector.MathUtils

import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Multi-role holder: [kind] selects the role an instance plays and [target] holds the state for that role.
 */
open class ServiceBridge : PlaneSource, PopupPositioner, ContextHolder, InstanceProvider, MetadataLoader {
    /**
     * Every constructor sets this once. Only the one-argument constructor and toString branch on
     * it.
     */
    @JvmField val kind: Byte
    /**
     * Untyped state. Each method casts it to the type it expects, and that cast throws when the
     * instance holds something else or, for non-null casts, null. setDelegate can assign it after
     * construction.
     */
    @JvmField var target: Any? = null

    /**
     * Each kind listed here gets a fresh starting target. Any other kind gets a
     * NodeProviderWrapper built around this instance, created before target is assigned.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            4 -> target = AtomicReference<Any?>(null)
            5 -> target = InitialEntries.EMPTY
            9 -> target = QuirkRegistry.current.get(CloseCameraDeviceOnCameraGraphCloseQuirk::class.java)
            11 -> target = ExpiringCache(TickSource.SYSTEM)
            14 -> target = PendingRegistry()
            19 -> target = SortedNodeSet(NodeDepthComparator.INSTANCE)
            20 -> target = ConcurrentHashMap<Any, Any>(16)
            23 -> target = QuirkRegistry.current.get(SmallDisplaySizeQuirk::class.java)
            29 -> target = StartState.DEFAULT
            else -> target = NodeProviderWrapper(this)
        }
    }

    /**
     * Stores the given target as it is, with no check that it fits the kind.
     */
    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    /** Builds the arc segments between each pair of neighbouring time points. */
    constructor(arcModes: IntArray, timePoints: FloatArray, values: Array<FloatArray>) {
        // Kind 3 holds arc state. target becomes an array with one entry per interval between
        // neighbouring time points.
        kind = 3
        // With n time points there are n-1 segments, so values needs n entries and arcModes at
        // least n-1. A single time point gives an empty array.
        val segmentCount = timePoints.size - 1
        val segments = arrayOfNulls<Array<ArcSegment>>(segmentCount)
        // lastArcMode keeps the last explicit or alternated direction (1 or 2) so that input 3 can
        // flip it. It starts at 1, so inputs [3, 3, 1, 3] give modes 2, 1, 1, 2.
        var lastArcMode = 1
        // mode carries over between loop passes. An arcModes value outside 0..5 therefore repeats
        // the previous segment's mode, or 1 for the first segment.
        var mode = 1
        for (index in 0 until segmentCount) {
            when (arcModes[index]) {
                // Input 0 maps to segment mode 3, which is not the same as input 3 (the
                // alternating case). Inputs 4 and 5 pass through unchanged.
                0 -> mode = 3
                1 -> {
                    lastArcMode = 1
                    mode = lastArcMode
                }
                2 -> {
                    lastArcMode = 2
                    mode = lastArcMode
                }
                3 -> {
                    // alternates between the two arc directions
                    lastArcMode = if (lastArcMode != 1) 1 else 2
                    mode = lastArcMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = values[index]
            val end = values[index + 1]
            val startTime = timePoints[index]
            val endTime = timePoints[index + 1]
            // Values are read as (x, y) pairs. For an even length, 4 values give 2 arcs per
            // interval, built from start[0..1]/end[0..1] and start[2..3]/end[2..3].
            val count = start.size / 2 + start.size % 2
            segments[index] = Array(count) { i ->
                val offset = i * 2
                ArcSegment(mode, startTime, endTime, start[offset], start[offset + 1], end[offset], end[offset + 1])
            }
        }
        // target is assigned only after every interval is built.
        target = segments
    }

    /**
     * Sets only kind and leaves target null, which is the state setDelegate needs before it
     * accepts a delegate. The marker argument is not read.
     */
    constructor(kind: Byte, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Keeps the application context rather than the one passed in, so getContext returns the
     * application context.
     */
    constructor(context: Context) {
        kind = 27
        target = context.applicationContext
    }

    /**
     * Adds nothing to the node info, whatever the arguments.
     */
    fun addExtraData(virtualViewId: Int, info: NodeInfo?, extraDataKey: String?, arguments: Bundle?) {}

    /** Module size measured along the line between two finder patterns, in both directions. */
    fun moduleSizeOneWay(pattern: ResultPoint, otherPattern: ResultPoint): Float {
        val fromX = pattern.x.toInt()
        val fromY = pattern.y.toInt()
        val toX = otherPattern.x.toInt()
        val toY = otherPattern.y.toInt()
        val forward = runLengthBothWays(fromX, fromY, toX, toY)
        // Same line with the end points swapped, so the second measurement starts at the other
        // pattern.
        val backward = runLengthBothWays(otherPattern.x.toInt(), toY, pattern.x.toInt(), fromY)
        if (forward.isNaN()) {
            return backward / 7.0f
        }
        if (backward.isNaN()) {
            return forward / 7.0f
        }
        return (forward + backward) / 14.0f
    }

    suspend fun claimStep(token: JsonObject): JsonObject {
        // The token is passed through unchanged. An object reply is required, because .jsonObject
        // fails on any other JSON type.
        val bridge = target as BridgeClient
        return bridge.call("claimStep", arrayOf(token)).jsonObject
    }

    suspend fun coinbaseStep(address: String): JsonObject {
        val bridge = target as BridgeClient
        val request = LinkedHashMap<String, JsonElement>()
        // The address goes inside a one-key object rather than as a bare argument.
        request["address"] = JsonPrimitive(address)
        return bridge.call("coinbaseStep", arrayOf(JsonObject(request))).jsonObject
    }

    /**
     * Provides no virtual nodes: every id gives null.
     */
    fun createNodeInfo(virtualViewId: Int): NodeInfo? = null

    suspend fun cryptoToFiat(wallet: JsonObject?, crypto: String, cryptoCurrency: String, fiatCurrency: String): Double? {
        val bridge = target as BridgeClient
        // A null wallet is sent as JSON null so that the other arguments keep their positions.
        val result = bridge.call(
            "cryptoToFiat",
            arrayOf(wallet ?: JsonNull, JsonPrimitive(crypto), JsonPrimitive(cryptoCurrency), JsonPrimitive(fiatCurrency))
        )
        // A non-primitive reply gives null. A primitive whose text is not a number also gives
        // null, and that includes JSON null, whose content is the text null.
        val scalar = result as? JsonPrimitive ?: return null
        return scalar.content.toDoubleOrNull()
    }

    suspend fun currencyName(code: String): String {
        val bridge = target as BridgeClient
        // Any primitive reply is returned as its text. A non-primitive reply makes .jsonPrimitive
        // fail.
        return bridge.call("currencyName", arrayOf(JsonPrimitive(code))).jsonPrimitive.content
    }

    fun requireSession() {
        // Only a type check: the cast throws unless target is a Session, and the value is thrown
        // away.
        target as Session
    }

    suspend fun defaultNetwork(currency: String): String {
        val bridge = target as BridgeClient
        return bridge.call("defaultNetwork", arrayOf(JsonPrimitive(currency))).jsonPrimitive.content
    }

    /**
     * target must be a Parcel. writeTextUnit writes through this method and writeFloat.
     */
    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    /** Writes the unit tag (0 unspecified, 1 sp, 2 em) followed by the value when a unit is set. */
    fun writeTextUnit(value: Long) {
        // Finds the unit type of the packed TextUnit and maps it to the tag byte that goes before
        // the value.
        val type = TextUnits.rawType(value)
        var tag = 0
        if (!TextUnitTypes.isSame(type, 0L)) {
            if (TextUnitTypes.isSame(type, 4294967296L)) {
                tag = 1
            } else if (TextUnitTypes.isSame(type, 8589934592L)) {
                tag = 2
            }
        }
        // The tag is always written first, so a reader has to read the byte before deciding
        // whether a float follows.
        writeByte(tag.toByte())
        // When the type is the unspecified one, only the tag byte is written and no float follows.
        if (!TextUnitTypes.isSame(TextUnits.rawType(value), 0L)) {
            writeFloat(TextUnits.rawValue(value))
        }
    }

    suspend fun getEvmTokenConfig(): Map<String, List<String>> {
        val bridge = target as BridgeClient
        // Reads a stored value instead of calling a function. Every entry must be an object with a
        // networks array of primitives, and the !! throws when networks is missing.
        return bridge.read("evmTokenConfig").jsonObject.mapValues { entry ->
            val networks = entry.value.jsonObject["networks"]!!
            networks.jsonArray.map { it.jsonPrimitive.content }
        }
    }

    suspend fun getFiatSettings(): FiatSettings {
        val bridge = target as BridgeClient
        // Calls with no arguments and expects an object reply.
        val settings = bridge.call("getFiatSettings", arrayOf()).jsonObject
        val enabled = settings["enabled"]
        // Only the exact text false disables. A missing key, JSON null or true all count as
        // enabled.
        val isEnabled = (if (enabled != null) enabled.jsonPrimitive.content else null) != "false"
        val currency = settings.stringOrNull("currency") ?: "USD"
        // A missing or non-array recent value gives an empty list. Array elements must be
        // primitives or .jsonPrimitive fails.
        val recent = (settings["recent"] as? JsonArray)?.map { it.jsonPrimitive.content }
        return FiatSettings(isEnabled, currency, recent ?: emptyList())
    }

    suspend fun fiatToCrypto(wallet: JsonObject?, fiatAmount: String, fiatCurrency: String, asset: String): String? {
        val bridge = target as BridgeClient
        // Arguments follow the same position rule as cryptoToFiat, but the converted amount comes
        // back as text.
        val result = bridge.call(
            "fiatToCrypto",
            arrayOf(wallet ?: JsonNull, JsonPrimitive(fiatAmount), JsonPrimitive(fiatCurrency), JsonPrimitive(asset))
        )
        val scalar = result as? JsonPrimitive ?: return null
        // JSON null is a JsonPrimitive too, so it is filtered here; otherwise its content would be
        // the text null.
        if (scalar is JsonNull) {
            return null
        }
        return scalar.content
    }

    /** Searches the region around the estimated position for an alignment pattern. */
    @Throws(NotFoundException::class)
    fun findAlignmentInRegion(overallModuleSize: Float, estimatedX: Int, estimatedY: Int, allowanceFactor: Float): AlignmentMark {
        // Search box: with module size 4 and factor 4 the allowance is 16, so an estimate at x =
        // 100 spans x 84..116, a width of 32.
        val allowance = (allowanceFactor * overallModuleSize).toInt()
        val left = Math.max(0, estimatedX - allowance)
        val grid = target as BitMatrix
        val regionWidth = Math.min(grid.width - 1, estimatedX + allowance) - left
        val minSize = 3.0f * overallModuleSize
        // The box is clamped to the grid, and near an edge it can end up narrower than 3 modules
        // (12 pixels in the example). That case throws before any scanning.
        if (regionWidth < minSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val top = Math.max(0, estimatedY - allowance)
        val regionHeight = Math.min(grid.height - 1, estimatedY + allowance) - top
        if (regionHeight < minSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val finder = AlignmentFinder(grid, left, top, regionWidth, regionHeight, overallModuleSize)
        val startX = finder.startX
        val maxX = finder.width + startX
        val height = finder.height
        // Rows are searched around the vertical middle of the finder's box.
        val middleY = height / 2 + finder.startY
        val stateCount = IntArray(3)
        for (step in 0 until height) {
            // search rows outward from the middle
            val y = (if (step and 1 == 0) (step + 1) / 2 else -((step + 1) / 2)) + middleY
            stateCount[0] = 0
            stateCount[1] = 0
            stateCount[2] = 0
            var x = startX
            // Skips leading white so that the first counted run starts on black. The leading white
            // is never counted, so the first triple begins with a white count of 0.
            while (x < maxX && !grid.get(x, y)) {
                x++
            }
            // State 0 counts white, 1 counts black and 2 counts the white after the black.
            var currentState = 0
            while (x < maxX) {
                if (grid.get(x, y)) {
                    if (currentState == 1) {
                        stateCount[1]++
                    } else if (currentState == 2) {
                        // A black pixel after the closing white run completes a white-black-white
                        // triple, which is offered to the finder when its proportions match.
                        if (finder.foundPatternCross(stateCount)) {
                            val confirmed = finder.handlePossibleCenter(y, x, stateCount)
                            if (confirmed != null) {
                                return confirmed
                            }
                        }
                        // Whether or not the triple was accepted, the closing white becomes the
                        // next leading white and this pixel starts a new black run of 1.
                        stateCount[0] = stateCount[2]
                        stateCount[1] = 1
                        stateCount[2] = 0
                        currentState = 1
                    } else {
                        // Moves from leading white (state 0) into black (state 1).
                        currentState++
                        stateCount[currentState]++
                    }
                } else {
                    // White after black moves to state 2. White in states 0 or 2 extends the
                    // current run.
                    if (currentState == 1) {
                        currentState++
                    }
                    stateCount[currentState]++
                }
                x++
            }
            // A row can end inside a triple, so the last run is checked with maxX as the end
            // column.
            if (finder.foundPatternCross(stateCount)) {
                val confirmed = finder.handlePossibleCenter(y, maxX, stateCount)
                if (confirmed != null) {
                    return confirmed
                }
            }
        }
        // No candidate was confirmed during the scan, so the first entry of finder.possibleCenters
        // is returned instead. If that list is empty, the method throws.
        val candidates = finder.possibleCenters
        if (candidates.isEmpty()) {
            throw NotFoundException.getNotFoundInstance()
        }
        return candidates[0]
    }

    /**
     * Reports no focused node for any focus type.
     */
    fun findFocus(focus: Int): NodeInfo? = null

    suspend fun forgetTempWallet(address: String) {
        val bridge = target as BridgeClient
        // The reply is ignored; only a failed call is noticed.
        bridge.call("forgetTempWallet", arrayOf(JsonPrimitive(address)))
    }

    suspend fun formatFiat(amount: Double, currency: String): String {
        val bridge = target as BridgeClient
        // The amount is sent as a JSON number while the currency is sent as text.
        val result = bridge.call("formatFiat", arrayOf(JsonPrimitive(amount), JsonPrimitive(currency)))
        return result.jsonPrimitive.content
    }

    /** Tries the optional features by priority, keeping each one when the resulting group is still supported. */
    fun resolveByPriority(spec: SessionSpec, features: ArrayList<Feature>, index: Int, selected: List<Feature>): GroupResolution {
        // Depth-first search that tries to include each feature before trying without it. For
        // optional [A, B] the order is {A,B}, {A}, {B}, {}, and the first supported set wins, so
        // an earlier feature takes priority over a later one. In the worst case there are 2^n leaf
        // checks.
        if (index >= features.size) {
            // Required features always come first. Only the optional ones are switched on and off.
            val resolved = spec.requiredFeatures + selected
            CamLog.debug(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = " + resolved + ", useCases = " + spec.useCases
            )
            val types = resolved.map { it.featureType }
            // at most one feature of each type
            for (type in types.distinct()) {
                if (resolved.filter { it.featureType == type }.size > 1) {
                    return UnsupportedGroup
                }
            }
            // target must be a CameraInfoRef at this point. It is read only at leaves, not during
            // the recursion.
            val cameraDetails = target as CameraInfoRef
            val group = FeatureGroup(resolved)
            for (feature in resolved) {
                if (!feature.isSupportedBy(spec, cameraDetails)) {
                    CamLog.debug("CameraInfoInternal", "$feature is not supported.")
                    return UnsupportedGroup
                }
            }
            // Either validation exception means the set is unsupported, so the search moves on to
            // the next set. Any other exception propagates to the caller.
            try {
                FeatureValidation.validate(cameraDetails, spec, group)
            } catch (e: IllegalArgumentException) {
                // The exception is logged only when CamLog.isLoggable reports level 3 for the tag.
                if (CamLog.isLoggable("CameraInfoInternal", 3)) {
                    Log.d("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                }
                return UnsupportedGroup
            } catch (e: ConfigurationException) {
                if (CamLog.isLoggable("CameraInfoInternal", 3)) {
                    Log.d("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                }
                return UnsupportedGroup
            }
            return SupportedGroup(FeatureGroup(resolved))
        }
        val next = index + 1
        // A supported result with this feature ends the search. Only an unsupported one leads to
        // the branch that leaves the feature out.
        val withFeature = resolveByPriority(spec, features, next, selected + features[index])
        if (withFeature is SupportedGroup) {
            return withFeature
        }
        return resolveByPriority(spec, features, next, selected)
    }

    /**
     * When loadState is already 1, returns a fixed true and registers nothing. Otherwise it
     * returns a mutable state that starts false and is handed to FontLoadCallback to update.
     */
    fun fontLoadState(): State<Boolean> {
        val emoji = EmojiSupport.get()
        if (emoji.loadState == 1) {
            return FixedFlag(true)
        }
        val loaded = mutableStateOf(false)
        val callback = FontLoadCallback(loaded, this)
        // The write lock makes the state check and the registration one step, so the callback
        // cannot be lost between the two.
        emoji.initLock.writeLock().lock()
        try {
            if (emoji.state != 1 && emoji.state != 2) {
                emoji.initCallbacks.add(callback)
            } else {
                // When state is already 1 or 2, the callback is posted to the main handler right
                // away instead of being queued in initCallbacks.
                emoji.mainHandler.post(CallbackDispatcher(Arrays.asList(callback), emoji.state, null))
            }
        } finally {
            emoji.initLock.writeLock().unlock()
        }
        return loaded
    }

    suspend fun getTrocadorTrade(uuid: String): JsonObject? {
        val bridge = target as BridgeClient
        // Any reply that is not an object, JSON null included, gives null.
        return bridge.call("getTrocadorTrade", arrayOf(JsonPrimitive(uuid))) as? JsonObject
    }

    /**
     * target must be a CanvasContext. Its size packs two float bit patterns: width in the high 32
     * bits and height in the low 32 bits.
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val context = target as CanvasContext
        val transform = context.transform
        // Example: a 100x50 size with 10 on every side becomes 80x30.
        val width = Float.fromBits((context.size shr 32).toInt()) - (right + left)
        val height = Float.fromBits((context.size and 0xffffffffL).toInt()) - (bottom + top)
        val newSize = (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
        // The negated >= check is also true for NaN, so a NaN width or height reaches
        // Failures.illegalArgument just like a negative one.
        if (!(Float.fromBits((newSize shr 32).toInt()) >= 0.0f)
            || !(Float.fromBits((newSize and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            Failures.illegalArgument("Width and height must be greater than or equal to zero")
        }
        context.size = newSize
        // Moves the origin by (left, top) so that drawing at 0,0 lands inside the inset area.
        transform.translate(left, top)
    }

    suspend fun getLightningLimits(backend: String, currency: String): Pair<Long, Long>? {
        val bridge = target as BridgeClient
        val result = bridge.call("lightningLimits", arrayOf(JsonPrimitive(backend), JsonPrimitive(currency)))
        // A reply that is not an object gives null. A missing or non-numeric minSats or maxSats
        // falls back to 0 inside the pair.
        val limits = result as? JsonObject ?: return null
        val minSats = limits.longOrNull("minSats") ?: 0L
        val maxSats = limits.longOrNull("maxSats") ?: 0L
        return Pair(minSats, maxSats)
    }

    suspend fun listPendingSwaps(): List<JsonObject> {
        val bridge = target as BridgeClient
        // Every element of the array reply must be an object.
        return bridge.call("listPendingSwaps", arrayOf()).jsonArray.map { it.jsonObject }
    }

    suspend fun getNetworkDisplayNames(): Map<String, String> {
        val bridge = target as BridgeClient
        // A read, not a call. Every value must be a primitive.
        return bridge.read("networkDisplayNames").jsonObject.mapValues { it.value.jsonPrimitive.content }
    }

    suspend fun noteCurrencyUsed(code: String) {
        val bridge = target as BridgeClient
        bridge.call("noteCurrencyUsed", arrayOf(JsonPrimitive(code)))
    }

    suspend fun parseCode(code: String): JsonObject {
        val bridge = target as BridgeClient
        // The second argument is always JSON null.
        return bridge.call("parseCode", arrayOf(JsonPrimitive(code), JsonNull)).jsonObject
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    suspend fun prepareCoinbasePayment(paymentRequestId: String): JsonObject {
        val bridge = target as BridgeClient
        return bridge.call("prepareCoinbasePayment", arrayOf(JsonPrimitive(paymentRequestId))).jsonObject
    }

    suspend fun getRates(currency: String?): JsonObject? {
        val bridge = target as BridgeClient
        val request = LinkedHashMap<String, JsonElement>()
        // force is always false here. The currency key is left out when currency is null.
        request["force"] = JsonPrimitive(false)
        if (currency != null) {
            request["currency"] = JsonPrimitive(currency)
        }
        return bridge.call("getRates", arrayOf(JsonObject(request))) as? JsonObject
    }

    fun remove(node: TreeNode): Boolean {
        // An unattached node goes to Failures.illegalState before the set is touched. The return
        // value is the set's own remove result.
        if (!node.isAttached) {
            Failures.illegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (target as SortedNodeSet).remove(node)
    }

    override fun get(): Any? {
        // Forwards each call to the delegate and keeps no result. A null target throws
        // IllegalStateException, and a target of another type fails the cast.
        val provider = target as InstanceProvider? ?: throw IllegalStateException()
        return provider.get()
    }

    suspend fun resolveDestination(destination: JsonObject): JsonObject {
        val bridge = target as BridgeClient
        return bridge.call("resolveDestination", arrayOf(destination)).jsonObject
    }

    /**
     * pivot packs x in the high 32 bits and y in the low 32 bits as float bit patterns.
     */
    fun rotate(degrees: Float, pivot: Long) {
        val transform = (target as CanvasContext).transform
        val pivotX = (pivot shr 32).toInt()
        val x = Float.fromBits(pivotX)
        val pivotY = (pivot and 0xffffffffL).toInt()
        // Moving to the pivot, rotating, then moving back turns the drawing about the pivot
        // instead of the origin. The pivot point itself stays fixed.
        transform.translate(x, Float.fromBits(pivotY))
        transform.rotate(degrees)
        transform.translate(-Float.fromBits(pivotX), -Float.fromBits(pivotY))
    }

    /**
     * Same pivot packing as rotate.
     */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (target as CanvasContext).transform
        val pivotX = (pivot shr 32).toInt()
        val x = Float.fromBits(pivotX)
        val pivotY = (pivot and 0xffffffffL).toInt()
        // With pivot (10, 20) and scale 2, the point (10, 20) stays put and (11, 20) maps to (12,
        // 20).
        transform.translate(x, Float.fromBits(pivotY))
        transform.scale(scaleX, scaleY)
        transform.translate(-Float.fromBits(pivotX), -Float.fromBits(pivotY))
    }

    suspend fun searchCurrencies(query: String, favorites: List<String>): List<Pair<String, String>> {
        val bridge = target as BridgeClient
        val queryValue = JsonPrimitive(query)
        val favoriteValues = favorites.map { JsonPrimitive(it) }
        val result = bridge.call("searchCurrencies", arrayOf(queryValue, JsonArray(favoriteValues)))
        return result.jsonArray.map { item ->
            val currency = item.jsonObject
            // Entries with a missing code or name get an empty string and are kept, not dropped.
            val code = currency.stringOrNull("code") ?: ""
            val name = currency.stringOrNull("name") ?: ""
            Pair(code, name)
        }
    }

    suspend fun setFiatSettings(enabled: Boolean?, currency: String?) {
        val bridge = target as BridgeClient
        val request = LinkedHashMap<String, JsonElement>()
        // Null arguments are left out, so the request holds only the fields that were given.
        if (enabled != null) {
            request["enabled"] = JsonPrimitive(enabled)
        }
        if (currency != null) {
            request["currency"] = JsonPrimitive(currency)
        }
        bridge.call("setFiatSettings", arrayOf(JsonObject(request)))
    }

    override fun load(callback: LoadCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val queue = LinkedBlockingDeque<Runnable>()
        val unit = TimeUnit.SECONDS
        // No core threads and at most one worker. An idle worker ends after 15 seconds, so the
        // pool needs no shutdown.
        val executor = ThreadPoolExecutor(0, 1, 15L, unit, queue, threadFactory)
        executor.allowCoreThreadTimeOut(true)
        // The task is given the executor along with the callback and this instance.
        executor.execute(DeferredTask(this, callback, executor, 9.toByte()))
    }

    suspend fun updateTempWallet(address: String, status: String) {
        val bridge = target as BridgeClient
        val addressValue = JsonPrimitive(address)
        val request = LinkedHashMap<String, JsonElement>()
        // The address goes as its own argument; the status is wrapped in an object.
        request["status"] = JsonPrimitive(status)
        bridge.call("updateTempWallet", arrayOf(addressValue, JsonObject(request)))
    }

    /**
     * target must be an Image.Plane. getPixelStride and getBuffer read the same plane.
     */
    override fun getRowStride(): Int = (target as Image.Plane).rowStride

    /** Length of the black-white-black run from one point towards another, or NaN if it is not found. */
    fun runLength(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        val startMajor: Int
        val endMajor: Int
        val startMinor: Int
        val endMinor: Int
        if (steep) {
            startMajor = fromY
            endMajor = toY
            startMinor = fromX
            endMinor = toX
        } else {
            startMajor = fromX
            endMajor = toX
            startMinor = fromY
            endMinor = toY
        }
        val dMajor = Math.abs(endMajor - startMajor)
        val dMinor = Math.abs(endMinor - startMinor)
        // Starting the error at half of the negative major length rounds each minor step to the
        // nearest pixel.
        var error = -dMajor / 2
        val majorStep = if (startMajor < endMajor) 1 else -1
        val minorStep = if (startMinor < endMinor) 1 else -1
        val majorLimit = endMajor + majorStep
        val grid = target as BitMatrix
        var minor = startMinor
        var state = 0
        var major = startMajor
        while (major != majorLimit) {
            val realX = if (steep) minor else major
            val realY = if (steep) major else minor
            // State 0 waits for white, state 1 waits for black, and state 2 returns on the next
            // white.
            if ((state == 1) == grid.get(realX, realY)) {
                if (state == 2) {
                    return MathUtils.distance(major, minor, startMajor, startMinor)
                }
                state++
            }
            error += dMinor
            if (error > 0) {
                // Stops when a minor step would go past the end point.
                if (minor == endMinor) {
                    break
                }
                minor += minorStep
                error -= dMajor
            }
            major += majorStep
        }
        // A line that ends inside the final black run is measured to one step beyond the end
        // point. Stopping earlier than that gives NaN.
        if (state == 2) {
            return MathUtils.distance(majorLimit, endMinor, startMajor, startMinor)
        }
        return Float.NaN
    }

    override fun calculatePosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long {
        // The offset packs x in the high 32 bits and y in the low 32 bits as integers, the same
        // layout used for the sizes and the result.
        val offset = ((target as OffsetSource).current() as PackedOffset).packed
        // Only the horizontal placement depends on layout direction. The vertical call always
        // passes true.
        val x = PopupMath.place(
            anchorBounds.left + (offset shr 32).toInt(),
            (popupContentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == LayoutDirection.Ltr
        )
        return (PopupMath.place(
            anchorBounds.top + (offset and 0xffffffffL).toInt(),
            (popupContentSize and 0xffffffffL).toInt(),
            (windowSize and 0xffffffffL).toInt(),
            true
        ).toLong() and 0xffffffffL) or (x.toLong() shl 32)
    }

    /** Run length in both directions, with the mirrored end point clamped to the grid. */
    fun runLengthBothWays(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        // Adds a second run from the same start toward the mirror of the end point (2*fromX - toX,
        // 2*fromY - toY), clamped to the grid.
        val grid = target as BitMatrix
        val result = runLength(fromX, fromY, toX, toY)
        var otherToX = fromX - (toX - fromX)
        var otherToY = 0
        val scaleX: Float
        if (otherToX < 0) {
            // When the mirror falls outside the grid, its x is clamped to the edge and scaleX
            // shortens the y offset in proportion. Example: from (10, 10) toward (30, 20), the
            // mirror x is -10, so scaleX = 10 / 20 = 0.5 and x becomes 0.
            scaleX = fromX.toFloat() / (fromX - otherToX)
            otherToX = 0
        } else {
            val width = grid.width
            if (otherToX >= width) {
                scaleX = (width - 1 - fromX).toFloat() / (otherToX - fromX)
                otherToX = width - 1
            } else {
                scaleX = 1.0f
            }
        }
        val fromYFloat = fromY.toFloat()
        // Continuing the example: projectedY = 10 - 10 * 0.5 = 5, which is inside the grid, so the
        // second run goes to (0, 5).
        val projectedY = (fromYFloat - (toY - fromY) * scaleX).toInt()
        val scaleY: Float
        if (projectedY < 0) {
            // When the y clamp applies, scaleY shortens the x offset in the same way. In this
            // branch otherToY keeps 0.
            scaleY = fromYFloat / (fromY - projectedY)
        } else {
            val height = grid.height
            if (projectedY >= height) {
                scaleY = (height - 1 - fromY).toFloat() / (projectedY - fromY)
                otherToY = height - 1
            } else {
                otherToY = projectedY
                scaleY = 1.0f
            }
        }
        // The start pixel is counted in both runs, so 1 is subtracted. If either run is NaN, the
        // sum is NaN.
        return runLength(fromX, fromY, ((otherToX - fromX) * scaleY + fromX).toInt(), otherToY) + result - 1.0f
    }

    override fun getPixelStride(): Int = (target as Image.Plane).pixelStride

    suspend fun solanaMintToToken(): Map<String, String> {
        val bridge = target as BridgeClient
        return bridge.read("solanaMintToToken").jsonObject.mapValues { it.value.jsonPrimitive.content }
    }

    /**
     * Returns the application context stored by the Context constructor.
     */
    override fun getContext(): Context = target as Context

    /**
     * An entry whose object has no network string defaults to Mainnet.
     */
    suspend fun getSolanaTokenConfig(): Map<String, String> {
        val bridge = target as BridgeClient
        return bridge.read("solanaTokenConfig").jsonObject.mapValues { entry ->
            entry.value.jsonObject.stringOrNull("network") ?: "Mainnet"
        }
    }

    override fun getBuffer(): ByteBuffer = (target as Image.Plane).buffer

    suspend fun rateStaleness(wallet: JsonObject?): String {
        val bridge = target as BridgeClient
        // A null wallet is sent as JSON null. The reply is read as text.
        return bridge.call("rateStaleness", arrayOf(wallet ?: JsonNull)).jsonPrimitive.content
    }

    suspend fun startPayment(toCurrency: String, toAddress: String, amount: String, network: String?): JsonObject {
        val bridge = target as BridgeClient
        // toCurrency, toAddress and amount are always sent. network is sent only when given.
        val request = LinkedHashMap<String, JsonElement>()
        request["toCurrency"] = JsonPrimitive(toCurrency)
        request["toAddress"] = JsonPrimitive(toAddress)
        request["amount"] = JsonPrimitive(amount)
        if (network != null) {
            request["network"] = JsonPrimitive(network)
        }
        return bridge.call("startPayment", arrayOf(JsonObject(request))).jsonObject
    }

    suspend fun startSwap(
        from: String?,
        chain: String,
        to: String,
        addr: String?,
        sendTx: String?,
        continuation: (suspend (amount_to: String, address: String, txHash: String) -> Unit)?,
        persisted: Boolean,
    ): JsonObject {
        val bridge = target as BridgeClient
        val request = LinkedHashMap<String, JsonElement>()
        // from, addr and sendTx are left out when null, while persisted is always sent.
        if (from != null) {
            request["from"] = JsonPrimitive(from)
        }
        request["chain"] = JsonPrimitive(chain)
        request["to"] = JsonPrimitive(to)
        if (addr != null) {
            request["addr"] = JsonPrimitive(addr)
        }
        if (sendTx != null) {
            request["sendTx"] = JsonPrimitive(sendTx)
        }
        request["persisted"] = JsonPrimitive(persisted)
        val trade = bridge.call("startSwap", arrayOf(JsonObject(request))).jsonObject
        // The callback cannot cross into the script, so it is called here with the created
        // trade's amount, deposit address and sending transaction (empty when missing).
        continuation?.invoke(trade.stringOrNull("amount_to") ?: "", trade.stringOrNull("address") ?: "", trade.stringOrNull("txHash") ?: "")
        // The continuation runs before this returns, so an exception thrown by it propagates and
        // the trade is not returned.
        return trade
    }

    override fun toString(): String = when (kind.toInt()) {
        // Only kind 19 uses the set's text.
        19 -> (target as SortedNodeSet).toString()
        else -> super.toString()
    }

    suspend fun getTempWallet(address: String): JsonObject? {
        val bridge = target as BridgeClient
        // A reply that is not an object gives null.
        return bridge.call("getTempWallet", arrayOf(JsonPrimitive(address))) as? JsonObject
    }

    suspend fun listTempWallets(): List<JsonObject> {
        val bridge = target as BridgeClient
        // Every element of the array reply must be an object.
        return bridge.call("listTempWallets", arrayOf()).jsonArray.map { it.jsonObject }
    }

    suspend fun loadRoutes(force: Boolean?, to: String?): List<Any> {
        val bridge = target as BridgeClient
        val request = LinkedHashMap<String, JsonElement>()
        // force refreshes the quotes; without to the current destination is loaded again.
        if (force != null) {
            request["force"] = JsonPrimitive(force)
        }
        if (to != null) {
            request["to"] = JsonPrimitive(to)
        }
        // The reply must be an array, and its elements are returned unchanged.
        return bridge.call("loadRoutes", arrayOf(JsonObject(request))).jsonArray
    }

    fun translate(dx: Float, dy: Float) {
        (target as CanvasContext).transform.translate(dx, dy)
    }

    suspend fun getTrocadorHaltMessage(wallet: JsonObject): String? {
        val bridge = target as BridgeClient
        // Only string primitives count. A number, boolean or JSON null reply gives null, just like
        // a non-primitive reply.
        val scalar = bridge.call("trocadorHaltMessage", arrayOf(wallet)) as? JsonPrimitive ?: return null
        return if (scalar.isString) scalar.content else null
    }

    suspend fun getTrocadorTradeUrl(uuid: String): String {
        val bridge = target as BridgeClient
        // The reply is read as text.
        return bridge.call("trocadorTradeUrl", arrayOf(JsonPrimitive(uuid))).jsonPrimitive.content
    }

    fun add(node: TreeNode) {
        // Same attachment precondition as remove.
        if (!node.isAttached) {
            Failures.illegalState("DepthSortedSet.add called on an unattached node")
        }
        (target as SortedNodeSet).add(node)
    }

    companion object {
        /** Returns the use cases the feature still needs, or null when the given use cases satisfy it. */
        @JvmStatic
        fun findMissingUseCase(feature: Feature, useCases: List<UseCaseHolder>): MissingUseCase? {
            // Video capture is found through UseCases.isVideoCapture rather than by type, so it
            // counts in every group that includes video.
            val hasImageCapture = useCases.any { it is ImageCaptureUseCase }
            val hasPreviewOrVideo = useCases.any { it is PreviewUseCase || UseCases.isVideoCapture(it) }
            // The streaming group also counts image analysis, which the preview-or-video group
            // does not.
            val hasStreamingUseCase = useCases.any {
                it is PreviewUseCase || it is ImageAnalysisUseCase || UseCases.isVideoCapture(it)
            }
            val hasVideoCapture = useCases.any { UseCases.isVideoCapture(it) }
            val preview = UseCaseKind.PREVIEW
            val videoCapture = UseCaseKind.VIDEO_CAPTURE
            var required: String?
            when (feature.featureType.ordinal) {
                0 -> {
                    required = "$preview or $videoCapture"
                    if (hasPreviewOrVideo) {
                        required = null
                    }
                }
                1 -> {
                    required = "$preview or $videoCapture or ${UseCaseKind.IMAGE_ANALYSIS}"
                    if (hasStreamingUseCase) {
                        required = null
                    }
                }
                2 -> {
                    feature as CustomFeature
                    throw NullPointerException()
                }
                3 -> {
                    required = UseCaseKind.IMAGE_CAPTURE.toString()
                    if (hasImageCapture) {
                        required = null
                    }
                }
                4 -> {
                    required = videoCapture.toString()
                    if (hasVideoCapture) {
                        required = null
                    }
                }
                else -> {
                    Failures.unexpectedBranch()
                    return null
                }
            }
            // A null result means the bound use cases already satisfy the feature.
            if (required != null) {
                return MissingUseCase(required, feature)
            }
            return null
        }

        @JvmStatic
        fun setDelegate(factory: ServiceBridge, delegate: InstanceProvider) {
            // Only one assignment is accepted: a target that is already non-null throws
            // IllegalStateException, and a non-null target that is not an InstanceProvider fails
            // the cast first. The instance must therefore start with a null target, as the kind
            // and marker constructor leaves it.
            if (factory.target as InstanceProvider? != null) {
                throw IllegalStateException()
            }
            factory.target = delegate
        }
    }
}
