/*
 * AnyPay core: the money logic of the app, run in QuickJS by ScriptEngineHost.
 *
 * A classic script: it defines globalThis.AnypayCore = {setup(configJson), call(name, argsJson, requestId)}
 * and four data globals (evmTokenConfig, networkDisplayNames, solanaMintToToken, solanaTokenConfig).
 * call() never throws or rejects: it resolves to the JSON text of the envelope
 *   {"ok":true,"value":...}  or  {"ok":false,"error":{"message":"...","terminal":bool}}.
 *
 * Host functions (LambdaHandler case 0, bound on __host), and the shapes this script uses:
 *   __host.randomHex(nBytes)          -> string, 2*nBytes lowercase hex characters (sync)
 *   __host.log(level, message)        -> undefined (sync); level is "debug" | "info" | "warn" | "error"
 *   await __host.fetch(url, init)     -> {status, headers, body}
 *        init is an object {method: "GET"|"POST", headers: {name: value}, body?: string} (HostAsyncFunction kind 0);
 *        the answer is an object (the JSON text of one is accepted too); body is the response text.
 *        The promise rejects only when the network fails (no answer at all).
 *
 * ScriptEngineHost must evaluate "await AnypayCore.call(...)": call is async, and quickjs-kt's
 * evaluate hands back a returned Promise unawaited (as the text "Promise { ... }"), while a
 * top-level await in the evaluated code does resolve it.
 *   await __host.kvGet(key)           -> string | null
 *   await __host.kvSet(key, value)    -> undefined; value is a string, null deletes
 *   await __host.sleep(ms)            -> undefined
 *
 * Every outside service is reached through the relay at config.proxyUrl as
 *   GET|POST <proxyUrl>?url=<encoded target URL>
 * The targets are the rate source, the Lightning swap provider (Satora), the exchange aggregator
 * (Trocador), the checkout provider and a chain lookup/broadcast service (see SERVICES below).
 *
 * Errors: a failure that can pass by itself (service unreachable, HTTP 5xx) is transient
 * (terminal:false, Kotlin retries); a refusal (bad input, unknown code, HTTP 4xx) is terminal.
 * claimStep reports final swap failures (expired, refunded, claim refused) inside its value as
 * value.error = {message, terminal:true}, as SwapStatusPoller reads them.
 *
 * kv keys all start with "core:" (the Kotlin history uses "anypay-android-history").
 */
(function () {
  "use strict";

  var g = globalThis;

  // ------------------------------------------------------------------ configuration

  var config = { proxyUrl: "https://relay.example/api/proxy.php", client: "unknown" };

  var SERVICES = {
    rates: { name: "The rate source", base: "https://rates.example/v1" },
    swap: { name: "Satora", base: "https://api.satora.example/v2" },
    exchange: { name: "Trocador", base: "https://trocador.example/api" },
    checkout: { name: "The checkout provider", base: "https://checkout.example/api" },
    chain: { name: "The chain service", base: "https://chain.example/v1" }
  };
  var TROCADOR_TRADE_PAGE = "https://trocador.example/en/checkout/";

  var RATES_REFRESH_MS = 5 * 1000;        // cached rates fetched less than this ago are served as they are
  var RATES_STALE_MS = 5 * 60 * 1000;     // older source data is "stale"
  var RATES_EXPIRED_MS = 60 * 60 * 1000;  // older still is "expired"
  var QUOTE_MAX_AGE_MS = 10 * 60 * 1000;  // a route quote older than this is too old to pay
  var ROUTES_CACHE_MS = 30 * 1000;
  var TEMP_WALLET_TTL_MS = 60 * 60 * 1000;
  var CHECKOUT_LIMIT_USD = 1000;
  var TWO_HOP_ASSET = "USDT";
  var TWO_HOP_NETWORK = "arbitrum";
  var RECENT_MAX = 8;

  // ------------------------------------------------------------------ catalogue

  var NETWORK_NAMES = {
    bitcoin: "Bitcoin", lightning: "Lightning", ethereum: "Ethereum", arbitrum: "Arbitrum One",
    polygon: "Polygon", base: "Base", optimism: "Optimism", bsc: "BNB Smart Chain", tron: "Tron",
    solana: "Solana", monero: "Monero", litecoin: "Litecoin", dogecoin: "Dogecoin",
    bitcoincash: "Bitcoin Cash", cardano: "Cardano", zcash: "Zcash", dash: "Dash"
  };
  var EVM_NETWORKS = { ethereum: 1, arbitrum: 42161, polygon: 137, base: 8453, optimism: 10, bsc: 56 };

  var CRYPTO = {
    BTC: { name: "Bitcoin", networks: ["bitcoin", "lightning"], network: "bitcoin", decimals: 8 },
    ETH: { name: "Ether", networks: ["ethereum", "arbitrum", "base", "optimism"], network: "ethereum", decimals: 18 },
    USDT: { name: "Tether USD", networks: ["ethereum", "arbitrum", "polygon", "tron", "bsc", "solana"], network: "ethereum", decimals: 6 },
    USDC: { name: "USD Coin", networks: ["ethereum", "arbitrum", "base", "polygon", "optimism", "solana"], network: "ethereum", decimals: 6 },
    XMR: { name: "Monero", networks: ["monero"], network: "monero", decimals: 12 },
    LTC: { name: "Litecoin", networks: ["litecoin"], network: "litecoin", decimals: 8 },
    DOGE: { name: "Dogecoin", networks: ["dogecoin"], network: "dogecoin", decimals: 8 },
    SOL: { name: "Solana", networks: ["solana"], network: "solana", decimals: 9 },
    BCH: { name: "Bitcoin Cash", networks: ["bitcoincash"], network: "bitcoincash", decimals: 8 },
    TRX: { name: "TRON", networks: ["tron"], network: "tron", decimals: 6 },
    ADA: { name: "Cardano", networks: ["cardano"], network: "cardano", decimals: 6 },
    ZEC: { name: "Zcash", networks: ["zcash"], network: "zcash", decimals: 8 },
    DASH: { name: "Dash", networks: ["dash"], network: "dash", decimals: 8 }
  };

  // [code, name, symbol, decimals, symbolAfter]
  var FIAT = [
    ["USD", "US Dollar", "$", 2], ["EUR", "Euro", "\u20ac", 2], ["GBP", "British Pound", "\u00a3", 2],
    ["CHF", "Swiss Franc", "CHF ", 2], ["JPY", "Japanese Yen", "\u00a5", 0], ["CAD", "Canadian Dollar", "CA$", 2],
    ["AUD", "Australian Dollar", "A$", 2], ["BRL", "Brazilian Real", "R$", 2], ["MXN", "Mexican Peso", "MX$", 2],
    ["INR", "Indian Rupee", "\u20b9", 2], ["CNY", "Chinese Yuan", "CN\u00a5", 2], ["HKD", "Hong Kong Dollar", "HK$", 2],
    ["SGD", "Singapore Dollar", "S$", 2], ["NZD", "New Zealand Dollar", "NZ$", 2], ["SEK", "Swedish Krona", " kr", 2, true],
    ["NOK", "Norwegian Krone", " kr", 2, true], ["DKK", "Danish Krone", " kr.", 2, true], ["PLN", "Polish Zloty", " z\u0142", 2, true],
    ["CZK", "Czech Koruna", " K\u010d", 2, true], ["KRW", "South Korean Won", "\u20a9", 0], ["ZAR", "South African Rand", "R ", 2],
    ["TRY", "Turkish Lira", "\u20ba", 2], ["ARS", "Argentine Peso", "AR$", 2]
  ];
  var FIAT_BY_CODE = {};
  FIAT.forEach(function (f) { FIAT_BY_CODE[f[0]] = f; });

  var URI_SCHEMES = {
    bitcoin: "BTC", litecoin: "LTC", dogecoin: "DOGE", monero: "XMR", bitcoincash: "BCH", zcash: "ZEC",
    dash: "DASH", ethereum: "ETH", solana: "SOL", tron: "TRX", cardano: "ADA"
  };

  var EVM_CONTRACTS = {
    "0xdac17f958d2ee523a2206206994597c13d831ec7": ["USDT", "ethereum"],
    "0xa0b86991c6218b36c1d19d4a2e9eb0ce3606eb48": ["USDC", "ethereum"],
    "0xfd086bc7cd5c481dcc9c85ebe478a1c0b69fcbb9": ["USDT", "arbitrum"],
    "0xaf88d065e77c8cc2239327c5edb3a432268e5831": ["USDC", "arbitrum"],
    "0xc2132d05d31c914a87c6611c10748aeb04b58e8f": ["USDT", "polygon"],
    "0x3c499c542cef5e3811e1192ce70d8cc03d5c3359": ["USDC", "polygon"],
    "0x833589fcd6edb6e08f4c7c32d4f71b54bda02913": ["USDC", "base"]
  };

  g.networkDisplayNames = NETWORK_NAMES;
  g.evmTokenConfig = {
    USDT: { networks: ["ethereum", "arbitrum", "polygon", "bsc"] },
    USDC: { networks: ["ethereum", "arbitrum", "base", "polygon", "optimism"] },
    ETH: { networks: ["ethereum", "arbitrum", "base", "optimism"] }
  };
  g.solanaMintToToken = {
    "EPjFWdd5AufqSSqeM2qN1xzybapC8G4wEGGkZwyTDt1v": "USDC",
    "Es9vMFrzaCERmJfrF4H2FYD4KCoNkY11McCe8BenwNYB": "USDT"
  };
  g.solanaTokenConfig = {
    USDC: { network: "Mainnet", mint: "EPjFWdd5AufqSSqeM2qN1xzybapC8G4wEGGkZwyTDt1v", decimals: 6 },
    USDT: { network: "Mainnet", mint: "Es9vMFrzaCERmJfrF4H2FYD4KCoNkY11McCe8BenwNYB", decimals: 6 }
  };

  var B58 = "[1-9A-HJ-NP-Za-km-z]";
  var ADDRESS_RULES = {
    bitcoin: new RegExp("^(bc1[02-9ac-hj-np-z]{11,71}|[13]" + B58 + "{25,34})$"),
    litecoin: new RegExp("^(ltc1[02-9ac-hj-np-z]{11,71}|[LM3]" + B58 + "{26,33})$"),
    dogecoin: new RegExp("^[DA9]" + B58 + "{25,34}$"),
    monero: new RegExp("^[48]" + B58 + "{94}(" + B58 + "{11})?$"),
    bitcoincash: /^(bitcoincash:)?[qp][02-9ac-hj-np-z]{41}$/,
    tron: new RegExp("^T" + B58 + "{33}$"),
    solana: new RegExp("^" + B58 + "{32,44}$"),
    cardano: /^addr1[02-9ac-hj-np-z]{50,110}$/,
    zcash: new RegExp("^(t1" + B58 + "{33}|zs1[02-9ac-hj-np-z]{60,90}|u1[02-9ac-hj-np-z]{60,300})$"),
    dash: new RegExp("^X" + B58 + "{33}$")
  };

  // ------------------------------------------------------------------ small helpers

  function CoreError(message, terminal) {
    var e = new Error(message);
    e.terminal = !!terminal;
    e.coreError = true;
    return e;
  }
  function terminal(message) { return CoreError(message, true); }
  function transient(message) { return CoreError(message, false); }

  function log(level, message) {
    try { if (g.__host && g.__host.log) g.__host.log(level, String(message)); } catch (e) { /* logging never fails a call */ }
  }

  function now() { return Date.now(); }

  function isObj(v) { return v !== null && typeof v === "object" && !Array.isArray(v); }

  function str(v) { return v === null || v === undefined ? null : String(v); }

  function upper(v) { return v === null || v === undefined ? null : String(v).trim().toUpperCase(); }

  function randomHex(nBytes) {
    var hex = String(g.__host.randomHex(nBytes));
    if (!new RegExp("^[0-9a-f]{" + (2 * nBytes) + "}$").test(hex)) {
      throw terminal("The random source gave an unusable value");
    }
    return hex;
  }

  function parseAmount(v) {
    if (v === null || v === undefined) return NaN;
    var s = String(v).trim().replace(/,/g, "");
    if (!/^[+]?\d*\.?\d+(e[+-]?\d+)?$/i.test(s)) return NaN;
    return Number(s);
  }

  /** Decimal text with at most `decimals` places and no trailing zeros. */
  function fmtAmount(x, decimals) {
    if (!isFinite(x)) return null;
    var d = decimals === undefined ? 8 : Math.min(decimals, 12);
    var s = x.toFixed(d);
    if (s.indexOf(".") >= 0) s = s.replace(/0+$/, "").replace(/\.$/, "");
    return s;
  }

  function groupThousands(intPart) {
    return intPart.replace(/\B(?=(\d{3})+(?!\d))/g, ",");
  }

  function fmtSats(n) { return groupThousands(String(Math.round(n))) + " sats"; }

  function networkName(id) { return NETWORK_NAMES[id] || id; }

  var NETWORK_ALIASES = {
    erc20: "ethereum", eth: "ethereum", mainnet: null, trc20: "tron", trx: "tron", bep20: "bsc", bnb: "bsc",
    arbitrumone: "arbitrum", arb: "arbitrum", matic: "polygon", pol: "polygon", sol: "solana", spl: "solana",
    btc: "bitcoin", ln: "lightning", op: "optimism", xmr: "monero", ltc: "litecoin", doge: "dogecoin",
    bch: "bitcoincash", ada: "cardano", zec: "zcash"
  };

  function normNetwork(network, currency) {
    if (network === null || network === undefined || String(network).trim() === "") {
      return defaultNetworkOf(currency);
    }
    var n = String(network).trim().toLowerCase().replace(/[\s_-]+/g, "");
    if (NETWORK_NAMES[n]) return n;
    if (Object.prototype.hasOwnProperty.call(NETWORK_ALIASES, n)) {
      return NETWORK_ALIASES[n] || defaultNetworkOf(currency);
    }
    for (var id in NETWORK_NAMES) {
      if (NETWORK_NAMES[id].toLowerCase().replace(/\s+/g, "") === n) return id;
    }
    return n;
  }

  function defaultNetworkOf(currency) {
    var c = CRYPTO[upper(currency)];
    return c ? c.network : null;
  }

  function checkAddress(address, network) {
    var a = String(address || "").trim();
    if (!a) throw terminal("Enter the address to pay to");
    if (EVM_NETWORKS[network] !== undefined) {
      if (!/^0x[0-9a-fA-F]{40}$/.test(a)) throw terminal("That is not a valid " + networkName(network) + " address");
    } else if (ADDRESS_RULES[network] && !ADDRESS_RULES[network].test(a)) {
      throw terminal("That is not a valid " + networkName(network) + " address");
    }
    return a;
  }

  // ------------------------------------------------------------------ SHA-256

  var SHA_K = [
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
  ];

  function hexToBytes(hex) {
    if (!/^([0-9a-fA-F]{2})*$/.test(hex)) throw terminal("Not hex: " + hex);
    var out = [];
    for (var i = 0; i < hex.length; i += 2) out.push(parseInt(hex.substr(i, 2), 16));
    return out;
  }

  function sha256(bytes) {
    var h = [0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19];
    var msg = bytes.slice();
    var bitLen = bytes.length * 8;
    msg.push(0x80);
    while (msg.length % 64 !== 56) msg.push(0);
    var hi = Math.floor(bitLen / 0x100000000);
    var lo = bitLen >>> 0;
    msg.push((hi >>> 24) & 255, (hi >>> 16) & 255, (hi >>> 8) & 255, hi & 255);
    msg.push((lo >>> 24) & 255, (lo >>> 16) & 255, (lo >>> 8) & 255, lo & 255);
    var w = new Array(64);
    for (var off = 0; off < msg.length; off += 64) {
      for (var t = 0; t < 16; t++) {
        var j = off + t * 4;
        w[t] = ((msg[j] << 24) | (msg[j + 1] << 16) | (msg[j + 2] << 8) | msg[j + 3]) >>> 0;
      }
      for (t = 16; t < 64; t++) {
        var x = w[t - 15], y = w[t - 2];
        var s0 = ((x >>> 7) | (x << 25)) ^ ((x >>> 18) | (x << 14)) ^ (x >>> 3);
        var s1 = ((y >>> 17) | (y << 15)) ^ ((y >>> 19) | (y << 13)) ^ (y >>> 10);
        w[t] = (w[t - 16] + s0 + w[t - 7] + s1) >>> 0;
      }
      var a = h[0], b = h[1], c = h[2], d = h[3], e = h[4], f = h[5], gg = h[6], hh = h[7];
      for (t = 0; t < 64; t++) {
        var S1 = ((e >>> 6) | (e << 26)) ^ ((e >>> 11) | (e << 21)) ^ ((e >>> 25) | (e << 7));
        var ch = (e & f) ^ (~e & gg);
        var t1 = (hh + S1 + ch + SHA_K[t] + w[t]) >>> 0;
        var S0 = ((a >>> 2) | (a << 30)) ^ ((a >>> 13) | (a << 19)) ^ ((a >>> 22) | (a << 10));
        var maj = (a & b) ^ (a & c) ^ (b & c);
        var t2 = (S0 + maj) >>> 0;
        hh = gg; gg = f; f = e; e = (d + t1) >>> 0; d = c; c = b; b = a; a = (t1 + t2) >>> 0;
      }
      h[0] = (h[0] + a) >>> 0; h[1] = (h[1] + b) >>> 0; h[2] = (h[2] + c) >>> 0; h[3] = (h[3] + d) >>> 0;
      h[4] = (h[4] + e) >>> 0; h[5] = (h[5] + f) >>> 0; h[6] = (h[6] + gg) >>> 0; h[7] = (h[7] + hh) >>> 0;
    }
    var hex = "";
    for (var k = 0; k < 8; k++) hex += ("00000000" + h[k].toString(16)).slice(-8);
    return hex;
  }

  function sha256Hex(hex) { return sha256(hexToBytes(hex)); }

  /** Address of a temp-wallet key on EVM networks, as the chain service derives it. */
  function addressOfKey(secretKeyHex) { return "0x" + sha256Hex(secretKeyHex).slice(0, 40); }

  // ------------------------------------------------------------------ kv store

  var KV = "core:";
  var kvQueue = Promise.resolve();

  /** Runs fn after every earlier locked update, so read-modify-write steps never interleave. */
  function locked(fn) {
    var run = kvQueue.then(fn, fn);
    kvQueue = run.then(function () {}, function () {});
    return run;
  }

  async function kvGetRaw(key) {
    var v = await g.__host.kvGet(KV + key);
    return v === undefined ? null : v;
  }

  async function kvGetJson(key, fallback) {
    var v = await kvGetRaw(key);
    if (v === null) return fallback;
    try { return JSON.parse(v); } catch (e) {
      log("warn", "kv value " + key + " is not JSON; ignored");
      return fallback;
    }
  }

  async function kvSetJson(key, value) {
    await g.__host.kvSet(KV + key, value === null || value === undefined ? null : JSON.stringify(value));
  }

  async function listAdd(key, id) {
    return locked(async function () {
      var list = await kvGetJson(key, []);
      if (!Array.isArray(list)) list = [];
      if (list.indexOf(id) < 0) list.push(id);
      await kvSetJson(key, list);
    });
  }

  async function listRemove(key, id) {
    return locked(async function () {
      var list = await kvGetJson(key, []);
      if (!Array.isArray(list)) list = [];
      await kvSetJson(key, list.filter(function (x) { return x !== id; }));
    });
  }

  async function updateRecord(key, patch) {
    return locked(async function () {
      var rec = await kvGetJson(key, null);
      if (!isObj(rec)) return null;
      for (var k in patch) rec[k] = patch[k];
      await kvSetJson(key, rec);
      return rec;
    });
  }

  // ------------------------------------------------------------------ network

  function relayUrl(target) {
    var p = config.proxyUrl;
    return p + (p.indexOf("?") >= 0 ? "&" : "?") + "url=" + encodeURIComponent(target);
  }

  function query(params) {
    var parts = [];
    for (var k in params) {
      if (params[k] !== null && params[k] !== undefined) parts.push(encodeURIComponent(k) + "=" + encodeURIComponent(String(params[k])));
    }
    return parts.length ? "?" + parts.join("&") : "";
  }

  /** One request to a service through the relay; the parsed JSON body on 2xx, a CoreError otherwise. */
  async function request(serviceId, path, opts) {
    var svc = SERVICES[serviceId];
    var method = (opts && opts.method) || "GET";
    var init = { method: method, headers: { "Accept": "application/json", "X-Client": String(config.client) } };
    if (opts && opts.body !== undefined) {
      init.headers["Content-Type"] = "application/json";
      init.body = JSON.stringify(opts.body);
    }
    var res;
    try {
      res = await g.__host.fetch(relayUrl(svc.base + path), init);
    } catch (e) {
      throw transient(svc.name + " is unreachable right now (" + (e && e.message ? e.message : String(e)) + "). Try again in a moment.");
    }
    if (typeof res === "string") {
      try { res = JSON.parse(res); } catch (e) { throw transient(svc.name + " gave an unreadable answer"); }
    }
    if (!isObj(res)) throw transient(svc.name + " gave no answer");
    var status = Number(res.status);
    var body = res.body;
    if (typeof body === "string") {
      try { body = body.length ? JSON.parse(body) : null; } catch (e) { body = { text: body }; }
    }
    if (status >= 200 && status < 300) return body;
    var detail = isObj(body) ? str(body.error || body.message || body.text) : null;
    if (!status || status >= 500 || status === 408 || status === 429) {
      throw transient(svc.name + " is unavailable right now (HTTP " + (status || "?") + ")" + (detail ? ": " + detail : "") + ". Try again in a moment.");
    }
    var err = terminal(detail ? svc.name + ": " + detail : svc.name + " refused the request (HTTP " + status + ")");
    err.status = status;
    throw err;
  }

  // ------------------------------------------------------------------ rates

  function rateAgeStatus(time) {
    var t = Number(time);
    if (!isFinite(t) || t <= 0) return "expired";
    var age = now() - t;
    if (age < RATES_STALE_MS) return "ok";
    if (age < RATES_EXPIRED_MS) return "stale";
    return "expired";
  }

  function marketsFrom(tickers) {
    var markets = {};
    for (var m in tickers) {
      var t = tickers[m] || {};
      var bid = parseAmount(t.bid);
      markets[m] = {
        status: isFinite(bid) && bid > 0 ? "ok" : "error",
        bid: str(t.bid),
        ask: str(t.ask),
        time: t.time === undefined ? null : t.time
      };
    }
    return markets;
  }

  function ratesView(cache, status, currency, error) {
    var out = {
      status: status,
      markets: cache ? cache.markets : {},
      time: cache ? cache.time : null,
      fetchedAt: cache ? cache.fetchedAt : null,
      currency: currency || null,
      source: "rates.example"
    };
    if (error) out.error = error;
    return out;
  }

  async function getRates(opts) {
    opts = isObj(opts) ? opts : {};
    var currency = upper(opts.currency) || (await readSettings()).currency;
    var cache = await kvGetJson("rates", null);
    if (!isObj(cache) || !isObj(cache.markets)) cache = null;
    if (cache && !opts.force && now() - Number(cache.fetchedAt) < RATES_REFRESH_MS) {
      return ratesView(cache, rateAgeStatus(cache.time), currency);
    }
    try {
      var body = await request("rates", "/tickers" + query({ quote: currency }));
      if (!isObj(body) || !isObj(body.tickers)) throw transient("The rate source gave no tickers");
      var fresh = { time: Number(body.time) || now(), fetchedAt: now(), markets: marketsFrom(body.tickers) };
      await kvSetJson("rates", fresh);
      return ratesView(fresh, rateAgeStatus(fresh.time), currency);
    } catch (e) {
      log("warn", "rates refresh failed: " + e.message);
      if (!cache) return ratesView(null, "expired", currency, e.message);
      var st = rateAgeStatus(cache.time);
      return ratesView(cache, st === "expired" ? "expired" : "stale", currency, e.message);
    }
  }

  async function ratesOrCache(rates) {
    if (isObj(rates) && isObj(rates.markets)) return rates;
    var cache = await kvGetJson("rates", null);
    return isObj(cache) && isObj(cache.markets) ? cache : null;
  }

  function bidOf(markets, market) {
    var m = markets[market];
    if (!isObj(m) || m.status !== "ok") return NaN;
    var b = parseAmount(m.bid);
    return b > 0 ? b : NaN;
  }

  /** Price of one unit of `asset` in `fiat`, or NaN when the rates do not give one. */
  function priceIn(markets, asset, fiat) {
    if (asset === fiat) return 1;
    var direct = bidOf(markets, asset + "-" + fiat);
    if (isFinite(direct)) return direct;
    var btcUsd = bidOf(markets, "BTC-USD");
    var assetUsd = asset === "USD" ? 1 : bidOf(markets, asset + "-USD");
    if (!isFinite(assetUsd)) assetUsd = bidOf(markets, asset + "-BTC") * btcUsd;
    if (fiat === "USD") return assetUsd;
    return assetUsd * bidOf(markets, "BTC-" + fiat) / btcUsd;
  }

  function normAsset(code) {
    var c = upper(code) || "";
    c = c.replace(/[-_@].*$/, "");
    if (c === "SAT" || c === "SATS") return { asset: "BTC", scale: 1e-8 };
    if (c === "XBT") return { asset: "BTC", scale: 1 };
    return { asset: c, scale: 1 };
  }

  async function cryptoToFiat(rates, amount, crypto, fiat) {
    var r = await ratesOrCache(rates);
    var x = parseAmount(amount);
    // Rates over an hour old are no usable rate: nothing is converted from them.
    if (!r || !isFinite(x) || rateAgeStatus(r.time) === "expired") return null;
    var a = normAsset(crypto);
    var p = priceIn(r.markets, a.asset, upper(fiat));
    if (!isFinite(p)) return null;
    return Math.round(x * a.scale * p * 1e8) / 1e8;
  }

  async function fiatToCrypto(rates, fiatAmount, fiat, asset) {
    var r = await ratesOrCache(rates);
    var x = parseAmount(fiatAmount);
    // Rates over an hour old are no usable rate: nothing is converted from them.
    if (!r || !isFinite(x) || rateAgeStatus(r.time) === "expired") return null;
    var a = normAsset(asset);
    var p = priceIn(r.markets, a.asset, upper(fiat));
    if (!isFinite(p) || p <= 0) return null;
    var units = x / p / a.scale;
    var c = CRYPTO[a.asset];
    return fmtAmount(units, a.scale !== 1 ? 0 : Math.min(c ? c.decimals : 8, 8));
  }

  async function rateStaleness(rates) {
    var r = await ratesOrCache(rates);
    if (!r) return "expired";
    var st = rateAgeStatus(r.time);
    return st === "ok" ? "fresh" : st;
  }

  function formatFiat(amount, currency) {
    var x = Number(amount);
    var code = upper(currency) || "USD";
    if (!isFinite(x)) return "";
    var f = FIAT_BY_CODE[code];
    var decimals = f ? f[3] : 2;
    var fixed = Math.abs(x).toFixed(decimals);
    var parts = fixed.split(".");
    var num = groupThousands(parts[0]) + (parts.length > 1 ? "." + parts[1] : "");
    var sign = x < 0 && Number(fixed) !== 0 ? "-" : "";
    if (!f) return sign + num + " " + code;
    return f[4] ? sign + num + f[2] : sign + f[2] + num;
  }

  // ------------------------------------------------------------------ settings and catalogue

  async function readSettings() {
    var s = await kvGetJson("settings:fiat", {});
    if (!isObj(s)) s = {};
    var recent = await kvGetJson("settings:recent", []);
    return {
      enabled: s.enabled === false || s.enabled === "false" ? false : true,
      currency: upper(s.currency) || "USD",
      recent: Array.isArray(recent) ? recent : []
    };
  }

  async function setFiatSettings(patch) {
    patch = isObj(patch) ? patch : {};
    return locked(async function () {
      var s = await kvGetJson("settings:fiat", {});
      if (!isObj(s)) s = {};
      if (patch.enabled !== undefined && patch.enabled !== null) s.enabled = !(patch.enabled === false || patch.enabled === "false");
      if (patch.currency !== undefined && patch.currency !== null) {
        var c = upper(patch.currency);
        if (!c) throw terminal("Choose a currency");
        s.currency = c;
      }
      await kvSetJson("settings:fiat", s);
      var recent = await kvGetJson("settings:recent", []);
      return { enabled: s.enabled !== false, currency: s.currency || "USD", recent: Array.isArray(recent) ? recent : [] };
    });
  }

  async function noteCurrencyUsed(code) {
    var c = upper(code);
    if (!c) throw terminal("No currency given");
    return locked(async function () {
      var recent = await kvGetJson("settings:recent", []);
      if (!Array.isArray(recent)) recent = [];
      recent = [c].concat(recent.filter(function (x) { return x !== c; })).slice(0, RECENT_MAX);
      await kvSetJson("settings:recent", recent);
      return recent;
    });
  }

  function currencyName(code) {
    var c = upper(code) || "";
    if (FIAT_BY_CODE[c]) return FIAT_BY_CODE[c][1];
    var n = normAsset(c);
    if (CRYPTO[n.asset]) return n.scale !== 1 ? "Satoshis" : CRYPTO[n.asset].name;
    return c;
  }

  function defaultNetwork(currency) {
    var n = defaultNetworkOf(normAsset(currency).asset);
    if (!n) throw terminal("Unknown currency: " + currency);
    return n;
  }

  async function searchCurrencies(q, favorites) {
    var query = String(q || "").trim().toLowerCase();
    var favs = (Array.isArray(favorites) ? favorites : []).map(upper).filter(Boolean);
    var recent = (await readSettings()).recent;
    var scored = [];
    FIAT.forEach(function (f, index) {
      var code = f[0].toLowerCase();
      var name = f[1].toLowerCase();
      var score;
      if (!query) score = 0;
      else if (code === query) score = 400;
      else if (code.indexOf(query) === 0) score = 300;
      else if (name.indexOf(query) === 0) score = 250;
      else if (name.indexOf(" " + query) >= 0) score = 200;
      else if (name.indexOf(query) >= 0 || code.indexOf(query) >= 0) score = 100;
      else return;
      var fav = favs.indexOf(f[0]);
      var rec = recent.indexOf(f[0]);
      if (fav >= 0) score += 2000 - fav;
      else if (rec >= 0) score += 1000 - rec;
      scored.push({ code: f[0], name: f[1], symbol: f[2].trim(), favorite: fav >= 0, score: score, index: index });
    });
    scored.sort(function (a, b) { return b.score - a.score || a.index - b.index; });
    return scored.map(function (x) { return { code: x.code, name: x.name, symbol: x.symbol, favorite: x.favorite }; });
  }

  // ------------------------------------------------------------------ parsing payment codes

  function queryParams(qs) {
    var out = {};
    if (!qs) return out;
    qs.split("&").forEach(function (part) {
      if (!part) return;
      var eq = part.indexOf("=");
      var k = eq < 0 ? part : part.slice(0, eq);
      var v = eq < 0 ? "" : part.slice(eq + 1);
      try { out[decodeURIComponent(k).toLowerCase()] = decodeURIComponent(v.replace(/\+/g, " ")); } catch (e) { out[k.toLowerCase()] = v; }
    });
    return out;
  }

  function guessFromAddress(a) {
    if (/^0x[0-9a-fA-F]{40}$/.test(a)) {
      return { network: "ethereum", currency: null, candidates: [["USDT", "ethereum"], ["USDC", "ethereum"], ["ETH", "ethereum"]] };
    }
    var order = ["bitcoin", "litecoin", "monero", "bitcoincash", "tron", "cardano", "zcash", "dash", "dogecoin", "solana"];
    var cur = { bitcoin: "BTC", litecoin: "LTC", monero: "XMR", bitcoincash: "BCH", tron: "TRX", cardano: "ADA", zcash: "ZEC", dash: "DASH", dogecoin: "DOGE", solana: "SOL" };
    for (var i = 0; i < order.length; i++) {
      if (ADDRESS_RULES[order[i]].test(a)) {
        var n = order[i];
        var cands = [[cur[n], n]];
        if (n === "tron") cands = [["USDT", "tron"], ["TRX", "tron"]];
        if (n === "solana") cands = [["SOL", "solana"], ["USDC", "solana"], ["USDT", "solana"]];
        return { network: n, currency: cands.length === 1 ? cur[n] : null, candidates: cands };
      }
    }
    return null;
  }

  function checkoutIdFrom(text) {
    var m = /^https?:\/\/(?:www\.)?(?:commerce\.coinbase\.com|checkout\.example)\/(?:pay|checkout|payment-requests?|charges?)\/([A-Za-z0-9-]{6,})/i.exec(text);
    return m ? m[1] : null;
  }

  function parseCode(code) {
    var raw = String(code === null || code === undefined ? "" : code).trim();
    if (!raw) throw terminal("Nothing to read: the payment code is empty");
    var text = raw.replace(/\s+/g, "");
    var lower = text.toLowerCase();

    var checkoutId = checkoutIdFrom(raw);
    if (checkoutId) return { kind: "checkout", raw: raw, checkoutId: checkoutId };

    var ln = lower.indexOf("lightning:") === 0 ? lower.slice(10) : lower;
    if (/^ln(bc|tb|bcrt)[0-9a-z]+$/.test(ln)) {
      var am = /^ln(?:bc|tb|bcrt)(\d+)([munp]?)1/.exec(ln);
      var sats = null;
      if (am) {
        var mult = { "": 1e8, m: 1e5, u: 1e2, n: 0.1, p: 0.0001 }[am[2]];
        sats = Math.round(Number(am[1]) * mult);
      }
      return { kind: "lightning", raw: raw, invoice: ln, amountSats: sats, currency: "BTC", network: "lightning" };
    }

    var colon = text.indexOf(":");
    if (colon > 0 && !/^https?:/i.test(text)) {
      var scheme = lower.slice(0, colon);
      var rest = text.slice(colon + 1).replace(/^\/\//, "");
      var qi = rest.indexOf("?");
      var path = qi < 0 ? rest : rest.slice(0, qi);
      var params = queryParams(qi < 0 ? "" : rest.slice(qi + 1));
      if (scheme === "ethereum") return parseEthereumUri(raw, path, params);
      if (scheme === "solana") {
        var mint = params["spl-token"];
        var token = mint ? g.solanaMintToToken[mint] : "SOL";
        if (!token) throw terminal("Unknown Solana token " + mint);
        return uriResult(raw, token, "solana", path, params.amount, params);
      }
      if (URI_SCHEMES[scheme]) {
        var cur = URI_SCHEMES[scheme];
        var network = CRYPTO[cur].network;
        var address = scheme === "bitcoincash" ? "bitcoincash:" + path : path;
        if (scheme === "tron" && params.token) network = "tron";
        var currency = scheme === "tron" && params.token ? upper(params.token) : cur;
        return uriResult(raw, currency, network, address, params.amount || params.tx_amount, params);
      }
      throw terminal("Unrecognised payment code: the \"" + scheme + "\" scheme is not supported");
    }

    var guess = guessFromAddress(text);
    if (guess) {
      return { kind: "address", raw: raw, address: text, currency: guess.currency, network: guess.network, amount: null,
        candidates: guess.candidates.map(function (c) { return { currency: c[0], network: c[1] }; }) };
    }
    throw terminal("Unrecognised payment code: not an address, payment link or checkout link");
  }

  function uriResult(raw, currency, network, address, amount, params) {
    var amt = amount === undefined || amount === null || amount === "" ? null : parseAmount(amount);
    if (amt !== null && !(amt > 0)) throw terminal("The payment code has an invalid amount");
    return {
      kind: "uri", raw: raw, currency: currency, network: network, address: address,
      amount: amt === null ? null : fmtAmount(amt, 12), label: params.label || null, message: params.message || null,
      candidates: [{ currency: currency, network: network }]
    };
  }

  function parseEthereumUri(raw, path, params) {
    var m = /^(?:pay-)?(0x[0-9a-fA-F]{40})(?:@(\d+))?(?:\/(\w+))?$/.exec(path);
    if (!m) throw terminal("Unrecognised Ethereum payment link");
    var chainId = m[2] ? Number(m[2]) : 1;
    var network = null;
    for (var n in EVM_NETWORKS) if (EVM_NETWORKS[n] === chainId) network = n;
    if (!network) throw terminal("Unsupported EVM chain id " + chainId);
    if (m[3] === "transfer") {
      var token = EVM_CONTRACTS[m[1].toLowerCase()];
      if (!token) throw terminal("Unknown token contract " + m[1]);
      var units = params.uint256 ? Number(params.uint256) / Math.pow(10, CRYPTO[token[0]].decimals) : null;
      return uriResult(raw, token[0], token[1], params.address, str(units), params);
    }
    var eth = params.value ? Number(params.value) / 1e18 : null;
    return uriResult(raw, "ETH", network, m[1], str(eth), params);
  }

  async function resolveDestination(dest) {
    if (typeof dest === "string") dest = parseCode(dest);
    if (!isObj(dest)) throw terminal("Nothing to resolve");
    if (dest.kind === "checkout" || dest.checkoutId) {
      var c = await request("checkout", "/payment-requests/" + encodeURIComponent(dest.checkoutId));
      var net = normNetwork(c.network, c.currency);
      return {
        kind: "checkout", checkoutId: c.id, currency: upper(c.currency), network: net, networkName: networkName(net),
        address: c.address, amount: str(c.amount), merchant: c.merchant || null, status: c.status,
        candidates: [{ currency: upper(c.currency), network: net }]
      };
    }
    if (dest.kind === "lightning") {
      throw terminal("This is a Lightning invoice: pay it straight from your Lightning wallet");
    }
    var cands = Array.isArray(dest.candidates) && dest.candidates.length ? dest.candidates
      : [{ currency: upper(dest.currency), network: dest.network }];
    cands = cands.filter(function (c) { return c && c.currency; }).map(function (c) {
      var cur = normAsset(c.currency).asset;
      return { currency: cur, network: normNetwork(c.network, cur) };
    });
    if (!cands.length) throw terminal("Cannot tell which coin to pay");
    var first = cands[0];
    var address = str(dest.address || dest.toAddress);
    if (address) checkAddress(address, first.network);
    return {
      kind: dest.kind || "address", currency: upper(dest.currency) ? first.currency : (cands.length === 1 ? first.currency : null),
      network: first.network, networkName: networkName(first.network), address: address,
      amount: dest.amount === undefined ? null : dest.amount, label: dest.label || null, candidates: cands
    };
  }

  // ------------------------------------------------------------------ routes and quotes

  async function swapPairs() {
    var body = await request("swap", "/swap/reverse");
    if (!isObj(body) || !isObj(body.pairs)) throw transient("Satora gave no pairs");
    return body.pairs;
  }

  async function exchangeCoins() {
    var list = await request("exchange", "/coins");
    return Array.isArray(list) ? list : [];
  }

  function pairId(currency, network) { return currency + "@" + network; }

  /** The rule: direct when Satora pays the coin on that network, else two-hop through USDT, else legacy. */
  function chooseRoute(currency, network, pairs, coins) {
    if (pairs && pairs[pairId(currency, network)]) return "direct";
    if (coins) {
      for (var i = 0; i < coins.length; i++) {
        var c = coins[i];
        if (upper(c.ticker) === currency && String(c.network) === network) {
          var from = Array.isArray(c.from) ? c.from : [];
          if (from.indexOf(pairId(TWO_HOP_ASSET, TWO_HOP_NETWORK)) >= 0 && pairs && pairs[pairId(TWO_HOP_ASSET, TWO_HOP_NETWORK)]) return "twohop";
          if (from.indexOf("BTC@lightning") >= 0) return "legacy";
        }
      }
    }
    return null;
  }

  /** Sats to pay so that Satora sends at least `onchain` units of the pair's asset. */
  function satsFor(pair, onchain) {
    var rate = parseAmount(pair.rate);
    var fee = parseAmount(pair.feePercent) / 100;
    var net = Number(pair.networkFeeSats) || 0;
    return Math.ceil(onchain / rate * 1e8 / (1 - fee)) + net + 1;
  }

  async function saveQuote(pid, pair) {
    await kvSetJson("quote:" + pid, { hash: pair.hash, rate: pair.rate, at: now() });
  }

  async function exchangeRate(fromCur, fromNet, toCur, toNet, amountTo, amountFrom) {
    return request("exchange", "/new_rate" + query({
      ticker_from: fromCur.toLowerCase(), network_from: fromNet, ticker_to: toCur.toLowerCase(), network_to: toNet,
      amount_to: amountTo, amount_from: amountFrom
    }));
  }

  async function quoteTile(currency, network, address, amount, kind, pairs) {
    var tile = {
      id: kind + ":" + pairId(currency, network), kind: kind, currency: currency, network: network,
      networkName: networkName(network), address: address, amount: amount, title: currency + " on " + networkName(network)
    };
    var amt = amount === null || amount === undefined ? NaN : parseAmount(amount);
    var ref = isFinite(amt) && amt > 0 ? amt : null;
    if (kind === "direct") {
      var pid = pairId(currency, network);
      var pair = pairs[pid];
      await saveQuote(pid, pair);
      tile.route = "Lightning \u2192 " + currency + " (" + networkName(network) + ")";
      tile.via = ["Satora"];
      var sats = satsFor(pair, ref === null ? 1 : ref);
      tile.quote = { sats: ref === null ? null : sats, satsPerUnit: ref === null ? sats : null, rate: pair.rate, at: now(), minSats: pair.minSats, maxSats: pair.maxSats };
    } else if (kind === "twohop") {
      var hop = pairs[pairId(TWO_HOP_ASSET, TWO_HOP_NETWORK)];
      await saveQuote(pairId(TWO_HOP_ASSET, TWO_HOP_NETWORK), hop);
      var r = await exchangeRate(TWO_HOP_ASSET, TWO_HOP_NETWORK, currency, network, ref === null ? 1 : ref, null);
      var satsTwo = satsFor(hop, parseAmount(r.amount_from));
      tile.route = "Lightning \u2192 USDT (Arbitrum) \u2192 " + currency;
      tile.via = ["Lightning \u2192 USDT: Satora", "USDT \u2192 " + currency + ": " + r.provider + " via Trocador"];
      tile.quote = { sats: ref === null ? null : satsTwo, satsPerUnit: ref === null ? satsTwo : null, usdt: r.amount_from, provider: r.provider, at: now() };
    } else {
      var rl = await exchangeRate("BTC", "lightning", currency, network, ref === null ? 1 : ref, null);
      var satsL = Math.ceil(parseAmount(rl.amount_from) * 1e8);
      tile.route = "Lightning \u2192 " + currency;
      tile.via = [rl.provider + " via Trocador"];
      tile.quote = { sats: ref === null ? null : satsL, satsPerUnit: ref === null ? satsL : null, provider: rl.provider, at: now() };
    }
    var q = tile.quote;
    tile.label = tile.title + " \u00b7 " + tile.route + " \u00b7 " +
      (q.sats !== null ? amount + " " + currency + " \u2248 " + fmtSats(q.sats) : "1 " + currency + " \u2248 " + fmtSats(q.satsPerUnit));
    return tile;
  }

  var routesCache = null;

  async function loadRoutes(a, b) {
    var opts = isObj(a) ? a : { force: a, to: b };
    var force = opts.force === true || opts.force === "true";
    var to = opts.to === undefined || opts.to === null ? null : String(opts.to).trim();
    if (!to) to = await kvGetJson("lastDestination", null);
    if (!to) return [];
    if (!force && routesCache && routesCache.to === to && now() - routesCache.at < ROUTES_CACHE_MS) return routesCache.tiles;

    var parsed = parseCode(to);
    await kvSetJson("lastDestination", to);
    var tiles;
    if (parsed.kind === "checkout") {
      var c = await resolveDestination(parsed);
      tiles = [{
        id: "checkout:" + c.checkoutId, kind: "checkout", checkoutId: c.checkoutId, currency: c.currency, network: c.network,
        networkName: c.networkName, amount: c.amount, address: c.address, merchant: c.merchant, status: c.status,
        title: "Checkout: " + c.amount + " " + c.currency + " on " + c.networkName,
        label: "Checkout" + (c.merchant ? " from " + c.merchant : "") + ": " + c.amount + " " + c.currency + " on " + c.networkName + " (pay through a temporary wallet)"
      }];
    } else {
      var dest = await resolveDestination(parsed);
      var pairs = await swapPairs();
      var coins = null;
      try { coins = await exchangeCoins(); } catch (e) { log("warn", "exchange coins: " + e.message); coins = null; }
      tiles = [];
      var firstError = null;
      for (var i = 0; i < dest.candidates.length; i++) {
        var cand = dest.candidates[i];
        var kind = chooseRoute(cand.currency, cand.network, pairs, coins);
        if (!kind) {
          tiles.push({ id: "none:" + pairId(cand.currency, cand.network), kind: "none", currency: cand.currency, network: cand.network,
            networkName: networkName(cand.network), address: dest.address, amount: dest.amount,
            title: cand.currency + " on " + networkName(cand.network),
            error: coins === null ? "Trocador is unreachable right now" : "No route to " + cand.currency + " on " + networkName(cand.network),
            label: cand.currency + " on " + networkName(cand.network) + " \u00b7 no route" });
          continue;
        }
        try {
          tiles.push(await quoteTile(cand.currency, cand.network, dest.address, dest.amount, kind, pairs));
        } catch (e) {
          if (!firstError) firstError = e;
          tiles.push({ id: kind + ":" + pairId(cand.currency, cand.network), kind: kind, currency: cand.currency, network: cand.network,
            networkName: networkName(cand.network), address: dest.address, amount: dest.amount,
            title: cand.currency + " on " + networkName(cand.network), error: e.message,
            label: cand.currency + " on " + networkName(cand.network) + " \u00b7 " + e.message });
        }
      }
      if (firstError && !tiles.some(function (t) { return t.quote; })) throw firstError;
    }
    routesCache = { to: to, at: now(), tiles: tiles };
    return tiles;
  }

  async function lightningLimits(backend, currency) {
    var b = String(backend || "satora").toLowerCase();
    if (b !== "satora") return null;
    var pairs = await swapPairs();
    var cur = normAsset(currency).asset;
    var pair = pairs[currency] || pairs[pairId(cur, defaultNetworkOf(cur))];
    if (!pair) {
      for (var k in pairs) if (k.split("@")[0] === cur) { pair = pairs[k]; break; }
    }
    if (!pair) return null;
    return { minSats: Number(pair.minSats) || 0, maxSats: Number(pair.maxSats) || 0 };
  }

  // ------------------------------------------------------------------ swaps

  async function pairForPayment(pid) {
    var pairs = await swapPairs();
    var pair = pairs[pid];
    if (!pair) throw terminal("Satora does not pay out " + pid.replace("@", " on "));
    var saved = await kvGetJson("quote:" + pid, null);
    if (isObj(saved)) {
      if (now() - Number(saved.at) > QUOTE_MAX_AGE_MS) {
        await kvSetJson("quote:" + pid, null);
        throw terminal("This quote is too old. The quotes are being refreshed; try again.");
      }
      return { pair: pair, hash: saved.hash };
    }
    return { pair: pair, hash: pair.hash };
  }

  async function createReverseSwap(pid, onchain, claimAddress) {
    var q = await pairForPayment(pid);
    var sats = satsFor(q.pair, onchain);
    if (sats < Number(q.pair.minSats)) throw terminal("The amount is too small: Satora needs at least " + fmtSats(q.pair.minSats));
    if (sats > Number(q.pair.maxSats)) throw terminal("The amount is too large: Satora takes at most " + fmtSats(q.pair.maxSats));
    var preimage = randomHex(32);
    var secretKey = randomHex(32);
    var preimageHash = sha256Hex(preimage);
    var claimPublicKey = sha256Hex(secretKey);
    var created;
    try {
      created = await request("swap", "/swap/reverse", { method: "POST", body: {
        from: "BTC", to: pid, invoiceAmountSats: sats, preimageHash: preimageHash,
        claimPublicKey: claimPublicKey, claimAddress: claimAddress, pairHash: q.hash
      } });
    } catch (e) {
      if (/too old/i.test(e.message)) await kvSetJson("quote:" + pid, null);
      throw e;
    }
    if (!isObj(created) || !created.id || !created.invoice) throw transient("Satora gave an incomplete swap");
    if (Number(created.invoiceAmountSats) !== sats) throw terminal("Satora changed the invoice amount; the swap was not used");
    return {
      swap: {
        id: created.id, pair: pid, onchainAmount: str(created.onchainAmount), lockupAddress: created.lockupAddress || null,
        timeoutBlockHeight: created.timeoutBlockHeight || null, expiresAt: created.expiresAt || null,
        preimageHash: preimageHash, claimPublicKey: claimPublicKey, claimAddress: claimAddress, invoiceAmountSats: sats
      },
      keys: { secretKey: secretKey, preimage: preimage },
      invoice: created.invoice,
      sats: sats
    };
  }

  async function storeSwap(record, keys) {
    await kvSetJson("swapkeys:" + record.swapId, keys);
    await kvSetJson("swap:" + record.swapId, record);
    await listAdd("swaps", record.swapId);
  }

  function publicSwapRecord(rec) {
    var out = {};
    for (var k in rec) out[k] = rec[k];
    return out;
  }

  async function startPayment(req) {
    req = isObj(req) ? req : {};
    var currency = normAsset(req.toCurrency).asset;
    if (!currency) throw terminal("Choose the coin to pay");
    var network = normNetwork(req.network, currency);
    if (!network) throw terminal("Choose the network for " + currency);
    var amount = parseAmount(req.amount);
    if (!(amount > 0)) throw terminal("Enter an amount greater than zero");
    var amountText = fmtAmount(amount, 12);
    var toAddress = checkAddress(req.toAddress, network);

    var pairs = await swapPairs();
    var coins = null;
    if (!pairs[pairId(currency, network)]) coins = await exchangeCoins();
    var kind = chooseRoute(currency, network, pairs, coins);
    if (!kind) throw terminal("There is no route to pay " + currency + " on " + networkName(network));
    var createdAt = now();

    if (kind === "direct") {
      var pid = pairId(currency, network);
      var s = await createReverseSwap(pid, amount, toAddress);
      var rec = {
        swapId: s.swap.id, type: "direct", provider: "Satora", swap: s.swap, toAddress: toAddress, toCurrency: currency,
        token: currency, network: network, chainName: networkName(network), lnInvoice: s.invoice, lnAmountSats: s.sats,
        amount: amountText, amountTo: s.swap.onchainAmount, status: "pending", createdAt: createdAt
      };
      await storeSwap(rec, s.keys);
      return { kind: "direct", result: {
        swapId: rec.swapId, token: currency, swap: s.swap, swapKeys: s.keys, toAddress: toAddress, chainName: rec.chainName,
        lnAmountSats: s.sats, lnInvoice: s.invoice, amount: amountText, network: network
      } };
    }

    if (kind === "twohop") {
      var rate = await exchangeRate(TWO_HOP_ASSET, TWO_HOP_NETWORK, currency, network, amountText, null);
      var trade = await request("exchange", "/new_trade" + query({ id: rate.trade_id, address: toAddress, provider: rate.provider }));
      if (!isObj(trade) || !trade.address_provider) throw transient("Trocador gave no deposit address");
      var hop = await createReverseSwap(pairId(TWO_HOP_ASSET, TWO_HOP_NETWORK), parseAmount(trade.amount_from), trade.address_provider);
      var rec2 = {
        swapId: hop.swap.id, type: "twohop", provider: trade.provider, swap: hop.swap, toAddress: toAddress,
        toCurrency: currency, token: TWO_HOP_ASSET, network: network, chainName: networkName(network),
        trocadorDepositAddress: trade.address_provider, trocadorTradeId: trade.trade_id, lnInvoice: hop.invoice,
        lnAmountSats: hop.sats, amount: amountText, amountTo: str(trade.amount_to), usdtAmount: str(trade.amount_from),
        status: "pending", createdAt: createdAt
      };
      await storeSwap(rec2, hop.keys);
      return { kind: "twohop", result: {
        swapId: rec2.swapId, toCurrency: currency, swap: hop.swap, swapKeys: hop.keys,
        trocadorDepositAddress: trade.address_provider, trocadorTradeId: trade.trade_id, lnAmountSats: hop.sats,
        provider: trade.provider, lnInvoice: hop.invoice, toAddress: toAddress, amountTo: str(trade.amount_to)
      } };
    }

    var lr = await exchangeRate("BTC", "lightning", currency, network, amountText, null);
    var lt = await request("exchange", "/new_trade" + query({ id: lr.trade_id, address: toAddress, provider: lr.provider }));
    if (!isObj(lt) || !lt.address_provider) throw transient("Trocador gave no invoice");
    await kvSetJson("trade:" + lt.trade_id, {
      tradeId: lt.trade_id, type: "legacy", provider: lt.provider, invoice: lt.address_provider, amountFrom: str(lt.amount_from),
      amountTo: str(lt.amount_to), toCurrency: currency, network: network, toAddress: toAddress, createdAt: createdAt
    });
    await listAdd("trades", lt.trade_id);
    return { kind: "legacy", result: {
      trade_id: lt.trade_id, amount_from: str(lt.amount_from), amount_to: str(lt.amount_to), provider: lt.provider,
      invoice: lt.address_provider, ticker_to: lt.ticker_to, address_user: toAddress
    } };
  }

  async function markSwap(swapId, patch) {
    if (!swapId) return;
    await updateRecord("swap:" + swapId, patch);
  }

  async function claimStep(job) {
    job = isObj(job) ? job : {};
    var swap = isObj(job.swap) ? job.swap : {};
    var swapId = str(swap.id || job.swapId);
    var keys = isObj(job.keys) ? job.keys : {};
    if (!swapId) throw terminal("The claim job has no swap id");
    var st;
    try {
      st = await request("swap", "/swap/" + encodeURIComponent(swapId));
    } catch (e) {
      if (e.status === 404) {
        await markSwap(swapId, { status: "failed", failure: "unknown at the provider" });
        return { done: false, error: { message: "Satora does not know this swap any more", terminal: true } };
      }
      throw e;
    }
    var status = str(st && st.status) || "";
    var nextJob = {};
    for (var k in job) nextJob[k] = job[k];

    if (status === "expired") {
      await markSwap(swapId, { status: "expired" });
      return { done: false, providerStatus: status, error: { message: "The swap expired before the Lightning invoice was paid", terminal: true } };
    }
    if (status === "refunded" || status === "failed") {
      await markSwap(swapId, { status: "failed", failure: status });
      return { done: false, providerStatus: status, error: { message: "Satora marked the swap as " + status, terminal: true } };
    }
    if (status === "serverfunded") {
      if (!/^[0-9a-f]{64}$/i.test(String(keys.preimage)) || !/^[0-9a-f]{64}$/i.test(String(keys.secretKey))) {
        await markSwap(swapId, { status: "failed", failure: "keys unreadable" });
        return { done: false, providerStatus: status, error: { message: "The swap keys cannot be read, so the coins cannot be claimed", terminal: true } };
      }
      var destination = str(job.destination || swap.claimAddress);
      var claimed;
      try {
        claimed = await request("swap", "/swap/" + encodeURIComponent(swapId) + "/claim", { method: "POST", body: {
          preimage: keys.preimage, claimKey: keys.secretKey, destination: destination
        } });
      } catch (e) {
        if (e.terminal && e.status !== 409) {
          await markSwap(swapId, { status: "failed", failure: e.message });
          return { done: false, providerStatus: status, error: { message: "The claim was refused: " + e.message, terminal: true } };
        }
        throw e;
      }
      nextJob.claimTxHash = claimed.txHash;
      await markSwap(swapId, { claimTxHash: claimed.txHash, providerStatus: "clientredeeming" });
      return { done: false, providerStatus: "clientredeeming", job: nextJob, nextPollMs: 1000,
        events: [{ msg: "Claim sent: " + claimed.txHash }] };
    }
    if (status === "clientredeeming") {
      if (st.claimTxHash) nextJob.claimTxHash = st.claimTxHash;
      return { done: false, providerStatus: status, job: nextJob, nextPollMs: 1000 };
    }
    if (status === "clientredeemed" || status === "completed") {
      var txHash = str(st.claimTxHash || job.claimTxHash);
      await markSwap(swapId, { status: "claimed", providerStatus: status, claimTxHash: txHash, claimedAt: now() });
      return { done: true, providerStatus: status, claimTxHash: txHash, events: [{ msg: "Claim confirmed" }] };
    }
    // created (waiting for the Lightning payment), clientfundingseen, clientfunded
    await markSwap(swapId, { providerStatus: status });
    return { done: false, providerStatus: status, job: nextJob, nextPollMs: status === "created" ? 2000 : 1000 };
  }

  async function listPendingSwaps() {
    var ids = await kvGetJson("swaps", []);
    if (!Array.isArray(ids)) return [];
    var out = [];
    for (var i = 0; i < ids.length; i++) {
      var rec = await kvGetJson("swap:" + ids[i], null);
      // A two-hop swap whose USDT is claimed stays listed until its exchange trade has ended.
      var following = isObj(rec) && rec.status === "claimed" && rec.type === "twohop" && !(await kvGetJson("tradeend:" + rec.trocadorTradeId, false));
      if (!isObj(rec) || (rec.status !== "pending" && !following)) continue;
      var item = publicSwapRecord(rec);
      var keys = null;
      try { keys = await kvGetJson("swapkeys:" + ids[i], null); } catch (e) { keys = null; }
      if (isObj(keys) && keys.preimage && keys.secretKey) {
        item.keys = keys;
      } else {
        item.keys = {};
        item.keysUnreadable = true;
      }
      out.push(item);
    }
    return out;
  }

  // ------------------------------------------------------------------ exchange trades

  async function getTrocadorTrade(uuid) {
    var id = str(uuid);
    if (!id) throw terminal("No trade id");
    var trade = await request("exchange", "/trade" + query({ id: id }));
    if (isObj(trade) && /^(finished|refunded|failed|expired)$/.test(trade.status)) await kvSetJson("tradeend:" + id, true);
    return trade;
  }

  function trocadorHaltMessage(trade) {
    if (!isObj(trade)) return null;
    var candidates = [trade.message, trade.halt_message, isObj(trade.details) ? trade.details.message : null, trade.details];
    for (var i = 0; i < candidates.length; i++) {
      if (typeof candidates[i] === "string" && candidates[i].trim()) return candidates[i].trim();
    }
    return null;
  }

  function trocadorTradeUrl(uuid) {
    return TROCADOR_TRADE_PAGE + encodeURIComponent(String(uuid || ""));
  }

  async function startSwap(a) {
    var args = Array.prototype.slice.call(arguments);
    var o = isObj(a) ? a : { from: args[0], chain: args[1], to: args[2], addr: args[3], sendTx: args[4], persisted: args[5], amount: args[6] };
    // With a `from` coin, `chain` is the network it is sent on; without one the trade is paid
    // from Lightning and `chain` is the network of the coin received.
    var from = o.from ? normAsset(o.from).asset : "BTC";
    var chain = o.from ? normNetwork(o.chain, from) : "lightning";
    var to = normAsset(o.to).asset;
    if (!to) throw terminal("Choose the coin to receive");
    var toNet = normNetwork(o.network || o.toNetwork || (o.from ? null : o.chain), to);
    var addr = checkAddress(o.addr, toNet);
    var amountTo = o.amount === undefined || o.amount === null ? null : parseAmount(o.amount);
    var amountFrom = null;
    if (!(amountTo > 0)) {
      // No amount given: the trade is opened for the exchange's minimum (5 USD worth of the input).
      amountTo = null;
      var r = await ratesOrCache(null);
      var p = r ? priceIn(r.markets, from, "USD") : NaN;
      if (!isFinite(p)) throw terminal("Give an amount: there are no rates to size the trade");
      amountFrom = fmtAmount(6 / p, 8);
    }
    var rate = await exchangeRate(from, chain, to, toNet, amountTo === null ? null : fmtAmount(amountTo, 12), amountFrom);
    var trade = await request("exchange", "/new_trade" + query({ id: rate.trade_id, address: addr, provider: rate.provider }));
    var out = {
      trade_id: trade.trade_id, provider: trade.provider, amount_from: str(trade.amount_from), amount_to: str(trade.amount_to),
      address: trade.address_provider, address_user: addr, ticker_from: trade.ticker_from, network_from: trade.network_from,
      ticker_to: trade.ticker_to, network_to: trade.network_to, status: trade.status, txHash: o.sendTx ? String(o.sendTx) : "",
      url: trocadorTradeUrl(trade.trade_id)
    };
    if (o.persisted === true || o.persisted === "true") {
      await kvSetJson("trade:" + out.trade_id, out);
      await listAdd("trades", out.trade_id);
    }
    return out;
  }

  // ------------------------------------------------------------------ checkout through a temp wallet

  function checkoutIdOf(v) {
    var s = String(v || "").trim();
    if (!s) throw terminal("No checkout id");
    return checkoutIdFrom(s) || s;
  }

  async function prepareCoinbasePayment(paymentRequestId) {
    var id = checkoutIdOf(paymentRequestId);
    var c = await request("checkout", "/payment-requests/" + encodeURIComponent(id));
    if (c.status === "paid") throw terminal("This checkout is already paid");
    if (c.status === "expired") throw terminal("This checkout has expired; ask the merchant for a new one");
    var currency = upper(c.currency);
    var network = normNetwork(c.network, currency);
    if (EVM_NETWORKS[network] === undefined) throw terminal("Checkouts on " + networkName(network) + " are not supported");
    var amount = str(c.amount);
    var secretKey = randomHex(32);
    var address = addressOfKey(secretKey);
    var expiresAt = Math.min(Number(c.expiresAt) || now() + TEMP_WALLET_TTL_MS, now() + TEMP_WALLET_TTL_MS);
    var wallet = {
      address: address, status: "created", createdAt: now(), expiresAt: expiresAt, checkoutId: c.id, amount: amount,
      currency: currency, network: network, networkName: networkName(network), payTo: c.address, merchant: c.merchant || null,
      label: "Temporary wallet for " + (c.merchant || "checkout " + c.id)
    };
    await kvSetJson("tempwalletkey:" + address, { secretKey: secretKey });
    await kvSetJson("tempwallet:" + address, wallet);
    await listAdd("tempwallets", address);

    var usd = NaN;
    var r = await ratesOrCache(null);
    if (currency === "USDC" || currency === "USDT") usd = parseAmount(amount);
    else if (r) usd = parseAmount(amount) * priceIn(r.markets, currency, "USD");
    var overLimit = isFinite(usd) && usd > CHECKOUT_LIMIT_USD;
    var netName = networkName(network);
    var paragraphs = [
      "Send exactly " + amount + " " + currency + " from your Coinbase account to the temporary wallet " + address + " on the " + netName + " network.",
      "AnyPay forwards it to " + (c.merchant || "the merchant") + " as soon as it arrives. Another coin or another network cannot be forwarded and is lost.",
      "The temporary wallet is kept on this phone until the payment is done; its recovery key is shown under the wallet."
    ];
    if (overLimit) {
      paragraphs.push("This amount is above " + formatFiat(CHECKOUT_LIMIT_USD, "USD") + ". Coinbase may hold a large withdrawal for review, and the checkout can expire meanwhile.");
    }
    return {
      wallet: { address: address, network: network, expiresAt: expiresAt },
      funding: { amount: amount, currency: currency, network: network, networkName: netName, address: address },
      checkout: { id: c.id, merchant: c.merchant || null, amount: amount, currency: currency, network: network, payTo: c.address, expiresAt: c.expiresAt },
      warning: {
        title: "Send exactly " + amount + " " + currency + " on " + netName,
        paragraphs: paragraphs,
        overLimit: overLimit,
        acknowledgement: "I will send exactly " + amount + " " + currency + " on " + netName + " to the temporary wallet",
        confirmLabel: "I've sent it"
      }
    };
  }

  async function getTempWallet(address) {
    var a = str(address);
    if (!a) return null;
    var w = await kvGetJson("tempwallet:" + a, null);
    if (!isObj(w)) return null;
    var key = await kvGetJson("tempwalletkey:" + a, null);
    var out = {};
    for (var k in w) out[k] = w[k];
    out.hasKey = isObj(key) && !!key.secretKey;
    if (out.hasKey) out.recoveryKey = key.secretKey;
    return out;
  }

  async function listTempWallets() {
    var list = await kvGetJson("tempwallets", []);
    if (!Array.isArray(list)) return [];
    var out = [];
    for (var i = 0; i < list.length; i++) {
      var w = await kvGetJson("tempwallet:" + list[i], null);
      if (isObj(w)) out.push(w);
    }
    return out;
  }

  async function updateTempWallet(address, patch) {
    var a = str(address);
    if (!a) throw terminal("No wallet address");
    var p = {};
    if (isObj(patch)) for (var k in patch) if (k !== "address") p[k] = patch[k];
    p.updatedAt = now();
    var w = await updateRecord("tempwallet:" + a, p);
    if (!w) throw terminal("Unknown temporary wallet " + a);
    return w;
  }

  async function forgetTempWallet(address) {
    var a = str(address);
    if (!a) throw terminal("No wallet address");
    var had = await kvGetRaw("tempwallet:" + a);
    await g.__host.kvSet(KV + "tempwallet:" + a, null);
    await g.__host.kvSet(KV + "tempwalletkey:" + a, null);
    await listRemove("tempwallets", a);
    return had !== null;
  }

  async function coinbaseStep(arg) {
    var address = str(isObj(arg) ? arg.address : arg);
    if (!address) throw terminal("No wallet address");
    var w = await kvGetJson("tempwallet:" + address, null);
    if (!isObj(w)) return { done: false, error: { message: "Unknown temporary wallet " + address, terminal: true } };
    if (w.status === "done") return { done: true, status: "done", txHash: w.txHash || null };
    if (w.status === "unfunded") return { done: false, status: "unfunded", error: { message: "The temporary wallet was not funded in time", terminal: true } };

    var c = await request("checkout", "/payment-requests/" + encodeURIComponent(w.checkoutId));
    if (w.status === "submitted") {
      if (c.status === "paid") {
        await updateTempWallet(address, { status: "done", paidAt: now() });
        return { done: true, status: "done", txHash: w.txHash || null, events: [{ msg: "The merchant received the payment" }] };
      }
      return { done: false, status: "submitted", txHash: w.txHash || null, nextPollMs: 2000 };
    }

    var bal = await request("chain", "/address/" + encodeURIComponent(address) + query({ asset: w.currency, network: w.network }));
    var received = parseAmount(bal && bal.balance);
    if (!isFinite(received)) received = 0;
    var need = parseAmount(w.amount);
    if (received < need) {
      if (now() > Number(w.expiresAt) || c.status === "expired") {
        await updateTempWallet(address, { status: "unfunded", received: fmtAmount(received, 8) });
        return { done: false, status: "unfunded", error: { message: "The temporary wallet was not funded before the checkout expired", terminal: true } };
      }
      var st = received > 0 ? "funding" : "created";
      if (st !== w.status) await updateTempWallet(address, { status: st, received: fmtAmount(received, 8) });
      return { done: false, status: st, received: fmtAmount(received, 8), nextPollMs: 5000 };
    }

    var key = await kvGetJson("tempwalletkey:" + address, null);
    if (!isObj(key) || !/^[0-9a-f]{64}$/.test(String(key.secretKey))) {
      return { done: false, status: w.status, error: { message: "The temporary wallet's key cannot be read", terminal: true } };
    }
    var sent = await request("chain", "/tx", { method: "POST", body: {
      network: w.network, asset: w.currency, from: address, to: w.payTo, amount: w.amount, key: key.secretKey
    } });
    await updateTempWallet(address, { status: "submitted", txHash: sent.txHash, received: fmtAmount(received, 8) });
    return { done: false, status: "submitted", txHash: sent.txHash, nextPollMs: 1000, events: [{ msg: "Forwarded to the merchant: " + sent.txHash }] };
  }

  // ------------------------------------------------------------------ dispatch

  var FUNCTIONS = {
    claimStep: claimStep,
    coinbaseStep: coinbaseStep,
    cryptoToFiat: cryptoToFiat,
    currencyName: currencyName,
    defaultNetwork: defaultNetwork,
    getFiatSettings: readSettings,
    setFiatSettings: setFiatSettings,
    fiatToCrypto: fiatToCrypto,
    formatFiat: formatFiat,
    forgetTempWallet: forgetTempWallet,
    getTempWallet: getTempWallet,
    listTempWallets: listTempWallets,
    updateTempWallet: updateTempWallet,
    getTrocadorTrade: getTrocadorTrade,
    trocadorHaltMessage: trocadorHaltMessage,
    trocadorTradeUrl: trocadorTradeUrl,
    lightningLimits: lightningLimits,
    listPendingSwaps: listPendingSwaps,
    noteCurrencyUsed: noteCurrencyUsed,
    parseCode: parseCode,
    resolveDestination: resolveDestination,
    prepareCoinbasePayment: prepareCoinbasePayment,
    getRates: getRates,
    rateStaleness: rateStaleness,
    searchCurrencies: searchCurrencies,
    startPayment: startPayment,
    loadRoutes: loadRoutes,
    startSwap: startSwap
  };

  function envelopeError(e) {
    var message = e && e.message ? String(e.message) : String(e);
    var isTerminal = !!(e && e.coreError ? e.terminal : false);
    if (!(e && e.coreError)) log("error", "core bug: " + message + (e && e.stack ? "\n" + e.stack : ""));
    return JSON.stringify({ ok: false, error: { message: message, terminal: isTerminal } });
  }

  g.AnypayCore = {
    setup: function (configJson) {
      try {
        var c = typeof configJson === "string" ? JSON.parse(configJson) : configJson;
        if (isObj(c)) {
          if (c.proxyUrl) config.proxyUrl = String(c.proxyUrl);
          if (c.client) config.client = String(c.client);
        }
        log("info", "core ready, relay " + config.proxyUrl);
      } catch (e) {
        log("error", "setup: " + (e && e.message));
      }
    },

    call: async function (name, argsJson, requestId) {
      try {
        var fn = Object.prototype.hasOwnProperty.call(FUNCTIONS, name) ? FUNCTIONS[name] : null;
        if (!fn) return envelopeError(terminal("Unknown core function: " + name));
        var args = typeof argsJson === "string" ? JSON.parse(argsJson) : argsJson;
        if (!Array.isArray(args)) args = args === undefined || args === null ? [] : [args];
        var value = await fn.apply(null, args);
        return JSON.stringify({ ok: true, value: value === undefined ? null : value });
      } catch (e) {
        try {
          if (e && e.coreError) log("debug", "#" + requestId + " " + name + ": " + e.message);
          return envelopeError(e);
        } catch (e2) {
          return "{\"ok\":false,\"error\":{\"message\":\"Internal error\",\"terminal\":false}}";
        }
      }
    }
  };
})();
