/*
 * Converts StreamTickerData to and from JSON objects with Moshi, using one String, one Double and
 * one Long adapter taken from the Moshi instance at construction. fromJson matches each incoming
 * name against a fixed list of 50 names, stores the value in a local and clears that property's
 * bit in one of two Int masks, and skips unknown names. When the masks show that every property
 * was seen, it calls the primary constructor. Otherwise it looks up, caches and invokes the Kotlin
 * defaults constructor with the masks, so absent properties take their defaults. toJson writes all
 * 50 properties back under the same names and in the same order.
 */
package com.pririren.common.streaming

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The three delegate adapters are fetched once here and reused by every call. The instance keeps
 * no per-call state, and its only mutable field is the cached constructor.
 */
public class StreamTickerDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StreamTickerData>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson. The mask bit
   * for a property is its index mod 32, held in mask0 for indexes 0 to 31 and in mask1 for indexes
   * 32 to 49. Reordering or inserting names shifts every case and bit after that point.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "name", "open",
      "openTime", "close", "closeTime", "dividend", "previousClose", "high", "low", "bid", "ask",
      "volume", "marketCap", "week52High", "week52Low", "highlightClass", "price",
      "priceLatestTime", "change", "changePercent", "iexPrice", "iexLatestTime", "iexLatestSource",
      "trPrice", "trLatestTime", "extendedPrice", "extendedPriceTime", "iexDelayedExtendedPrice",
      "iexDelayedExtendedChange", "iexDelayedExtendedChangePercent", "iexDelayedExtendedPriceTime",
      "trExtendedPrice", "iexDelayedMarketPrice", "iexDelayedMarketPriceTime", "atomUpdateTime",
      "latestSource", "extendedChange", "extendedChangePercent", "market_status", "traceId",
      "atomQueueTime", "iexAt", "trAt", "interdayClose", "interdayDay", "previousCloseFetched",
      "rollingVolume24h", "change24h", "lastUpdatedAt")

  /**
   * One adapter serves all 11 String properties. The "symbol" argument only names a property for
   * Moshi's lookup and does not limit where the adapter is used.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  /**
   * In Kotlin, Double::class.java is the primitive double type, the same type the constructor
   * lookup below names for its Double slots. This adapter serves all 37 Double properties.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "open")

  /**
   * Shared by the two Long properties, volume and lastUpdatedAt.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "volume")

  @Volatile
  private var constructorRef: Constructor<StreamTickerData>? = null

  /**
   * The capacity 38 is the exact length of the built text: 21 characters for the prefix with its
   * opening parenthesis, 16 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("StreamTickerData").append(')') }

  /**
   * Names may come in any order and may repeat. A repeated name keeps its last value, because each
   * case overwrites its local and clearing a bit a second time changes nothing.
   */
  public override fun fromJson(reader: JsonReader): StreamTickerData {
    // String locals start at null and numeric locals at zero. These starting values reach the
    // object only through the defaults constructor, which ignores any argument whose mask bit is
    // still set and uses the declared default instead.
    var symbol: String? = null
    var name: String? = null
    var open: Double = 0.0
    var openTime: Double = 0.0
    var close: Double = 0.0
    var closeTime: String? = null
    var dividend: Double = 0.0
    var previousClose: Double = 0.0
    var high: Double = 0.0
    var low: Double = 0.0
    var bid: Double = 0.0
    var ask: Double = 0.0
    var volume: Long = 0L
    var marketCap: Double = 0.0
    var week52High: Double = 0.0
    var week52Low: Double = 0.0
    var highlightClass: String? = null
    var price: Double = 0.0
    var priceLatestTime: String? = null
    var change: Double = 0.0
    var changePercent: Double = 0.0
    var iexPrice: Double = 0.0
    var iexLatestTime: Double = 0.0
    var iexLatestSource: String? = null
    var trPrice: Double = 0.0
    var trLatestTime: Double = 0.0
    var extendedPrice: Double = 0.0
    var extendedPriceTime: String? = null
    var iexDelayedExtendedPrice: Double = 0.0
    var iexDelayedExtendedChange: Double = 0.0
    var iexDelayedExtendedChangePercent: Double = 0.0
    var iexDelayedExtendedPriceTime: Double = 0.0
    var trExtendedPrice: Double = 0.0
    var iexDelayedMarketPrice: Double = 0.0
    var iexDelayedMarketPriceTime: Double = 0.0
    var atomUpdateTime: Double = 0.0
    var latestSource: String? = null
    var extendedChange: Double = 0.0
    var extendedChangePercent: Double = 0.0
    var marketStatus: String? = null
    var traceId: String? = null
    var atomQueueTime: Double = 0.0
    var iexAt: Double = 0.0
    var trAt: Double = 0.0
    var interdayClose: Double = 0.0
    var interdayDay: String? = null
    var previousCloseFetched: Double = 0.0
    var rollingVolume24h: Double = 0.0
    var change24h: Double = 0.0
    var lastUpdatedAt: Long = 0L
    // A set bit marks a parameter that was absent and takes its default value.
    var mask0 = -1
    // Both masks start at -1, with all 32 bits set, so each property counts as absent until its
    // case clears its bit. mask1 only uses bits 0 to 17, so its upper 14 bits stay set throughout.
    var mask1 = -1
    // beginObject fails when the next token is not the start of an object, so a JSON array or a
    // bare value never reaches the loop.
    reader.beginObject()
    // hasNext is false at the closing brace. An empty object {} skips the loop, leaves both masks
    // at -1 and goes to the defaults constructor with every property defaulted.
    while (reader.hasNext()) {
      // selectName consumes a listed name and returns its index in options. For a name not in the
      // list it returns -1 and leaves the name unread.
      when (reader.selectName(options)) {
        0 -> {
          // Util.unexpectedNull takes the Kotlin property name first and the JSON name second.
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
              "symbol", reader)
          // The hex literal is above Int.MAX_VALUE, so Kotlin types it as a Long, and toInt keeps
          // the same 32 bits as an Int. Here -1 and 0xfffffffe gives 0xfffffffe, clearing bit 0.
          // Each later case clears the bit at its own index; case 12, for example, clears bit 12
          // with 0xffffefff.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          open = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open", "open",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          openTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openTime",
              "openTime", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          close = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("close", "close",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          closeTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeTime",
              "closeTime", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          dividend = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dividend",
              "dividend", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          previousClose = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("previousClose", "previousClose", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          high = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("high", "high",
              reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          low = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("low", "low", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          bid = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          ask = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ask", "ask", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // volume is one of the two properties read through longAdapter. Its bit is 12 in mask0.
          volume = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "volume",
              reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          marketCap = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketCap",
              "marketCap", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          week52High = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("week52High", "week52High", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          week52Low = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("week52Low", "week52Low", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          highlightClass = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("highlightClass", "highlightClass", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          priceLatestTime = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("priceLatestTime", "priceLatestTime", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          change = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change",
              "change", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          changePercent = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("changePercent", "changePercent", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          iexPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iexPrice",
              "iexPrice", reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          iexLatestTime = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iexLatestTime", "iexLatestTime", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          iexLatestSource = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iexLatestSource", "iexLatestSource", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          trPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trPrice",
              "trPrice", reader)
          // For bits 24 to 31 the cleared bit falls in the top hex digit, as here, where
          // 0xfeffffff clears bit 24.
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          trLatestTime = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("trLatestTime", "trLatestTime", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          extendedPrice = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("extendedPrice", "extendedPrice", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          extendedPriceTime = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("extendedPriceTime", "extendedPriceTime", reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          iexDelayedExtendedPrice = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iexDelayedExtendedPrice", "iexDelayedExtendedPrice", reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          iexDelayedExtendedChange = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iexDelayedExtendedChange", "iexDelayedExtendedChange",
              reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          iexDelayedExtendedChangePercent = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iexDelayedExtendedChangePercent",
              "iexDelayedExtendedChangePercent", reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          iexDelayedExtendedPriceTime = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iexDelayedExtendedPriceTime", "iexDelayedExtendedPriceTime",
              reader)
          // 0x7fffffff already fits in an Int, so it needs no toInt. It clears bit 31, the sign
          // bit and the last bit of mask0.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          trExtendedPrice = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("trExtendedPrice", "trExtendedPrice", reader)
          // Index 32 starts the second mask at bit 0, since 32 mod 32 is 0. Indexes 32 to 49 map
          // to bits 0 to 17 of mask1.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          iexDelayedMarketPrice = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iexDelayedMarketPrice", "iexDelayedMarketPrice", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          iexDelayedMarketPriceTime = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iexDelayedMarketPriceTime", "iexDelayedMarketPriceTime",
              reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          atomUpdateTime = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("atomUpdateTime", "atomUpdateTime", reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          latestSource = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("latestSource", "latestSource", reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          extendedChange = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("extendedChange", "extendedChange", reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          extendedChangePercent = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("extendedChangePercent", "extendedChangePercent", reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        39 -> {
          // The JSON name market_status fills the local marketStatus, which is passed to the
          // constructor parameter market_status. Both names given to unexpectedNull are the
          // underscored form.
          marketStatus = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("market_status", "market_status", reader)
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        40 -> {
          traceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traceId",
              "traceId", reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        41 -> {
          atomQueueTime = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("atomQueueTime", "atomQueueTime", reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          iexAt = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iexAt", "iexAt",
              reader)
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          trAt = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trAt", "trAt",
              reader)
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        44 -> {
          interdayClose = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("interdayClose", "interdayClose", reader)
          mask1 = mask1 and 0xffffefff.toInt()
        }
        45 -> {
          interdayDay = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("interdayDay", "interdayDay", reader)
          mask1 = mask1 and 0xffffdfff.toInt()
        }
        46 -> {
          previousCloseFetched = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("previousCloseFetched", "previousCloseFetched", reader)
          mask1 = mask1 and 0xffffbfff.toInt()
        }
        47 -> {
          rollingVolume24h = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("rollingVolume24h", "rollingVolume24h", reader)
          mask1 = mask1 and 0xffff7fff.toInt()
        }
        48 -> {
          change24h = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("change24h", "change24h", reader)
          mask1 = mask1 and 0xfffeffff.toInt()
        }
        49 -> {
          lastUpdatedAt = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastUpdatedAt", "lastUpdatedAt", reader)
          // Index 49 is bit 17 of mask1, since 49 minus 32 is 17. Once bits 0 through 17 are all
          // cleared, mask1 equals 0xfffc0000, the value the all-present test checks for.
          mask1 = mask1 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName. Without it, the loop would reach the unknown value
          // where a name is expected.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace. The test that follows needs mask0 at 0, with all bits
    // for indexes 0 to 31 cleared, and mask1 at 0xfffc0000, with its low 18 bits cleared for
    // indexes 32 to 49. Leaving out only lastUpdatedAt keeps bit 17 of mask1 set, giving
    // 0xfffe0000, and sends control to the defaults constructor.
    reader.endObject()
    // Every property was present: call the primary constructor directly.
    if (mask0 == 0 && mask1 == 0xfffc0000.toInt()) {
      // The casts to String hold on this path. Each String case either stores a non-null value or
      // throws, and reaching here means every String bit was cleared, so every String local was
      // stored.
      return StreamTickerData(
          symbol = symbol as String,
          name = name as String,
          open = open,
          openTime = openTime,
          close = close,
          closeTime = closeTime as String,
          dividend = dividend,
          previousClose = previousClose,
          high = high,
          low = low,
          bid = bid,
          ask = ask,
          volume = volume,
          marketCap = marketCap,
          week52High = week52High,
          week52Low = week52Low,
          highlightClass = highlightClass as String,
          price = price,
          priceLatestTime = priceLatestTime as String,
          change = change,
          changePercent = changePercent,
          iexPrice = iexPrice,
          iexLatestTime = iexLatestTime,
          iexLatestSource = iexLatestSource as String,
          trPrice = trPrice,
          trLatestTime = trLatestTime,
          extendedPrice = extendedPrice,
          extendedPriceTime = extendedPriceTime as String,
          iexDelayedExtendedPrice = iexDelayedExtendedPrice,
          iexDelayedExtendedChange = iexDelayedExtendedChange,
          iexDelayedExtendedChangePercent = iexDelayedExtendedChangePercent,
          iexDelayedExtendedPriceTime = iexDelayedExtendedPriceTime,
          trExtendedPrice = trExtendedPrice,
          iexDelayedMarketPrice = iexDelayedMarketPrice,
          iexDelayedMarketPriceTime = iexDelayedMarketPriceTime,
          atomUpdateTime = atomUpdateTime,
          latestSource = latestSource as String,
          extendedChange = extendedChange,
          extendedChangePercent = extendedChangePercent,
          market_status = marketStatus as String,
          traceId = traceId as String,
          atomQueueTime = atomQueueTime,
          iexAt = iexAt,
          trAt = trAt,
          interdayClose = interdayClose,
          interdayDay = interdayDay as String,
          previousCloseFetched = previousCloseFetched,
          rollingVolume24h = rollingVolume24h,
          change24h = change24h,
          lastUpdatedAt = lastUpdatedAt
      )
    }
    // Some properties were absent: use the synthetic defaults constructor with the masks.
    val localConstructor: Constructor<StreamTickerData> = this.constructorRef
        ?: StreamTickerData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Long::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType,
        String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, String::class.java, String::class.java,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Long::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the order of the parameter types in the lookup above: the 50 property
    // values, then mask0 and mask1, then null in the marker slot. Absent Strings are passed as
    // null and absent numbers as 0.0 or 0L, and the constructor replaces each one whose bit is
    // set. An exception thrown by the constructor arrives wrapped in an InvocationTargetException.
    return localConstructor.newInstance(
        symbol,
        name,
        open,
        openTime,
        close,
        closeTime,
        dividend,
        previousClose,
        high,
        low,
        bid,
        ask,
        volume,
        marketCap,
        week52High,
        week52Low,
        highlightClass,
        price,
        priceLatestTime,
        change,
        changePercent,
        iexPrice,
        iexLatestTime,
        iexLatestSource,
        trPrice,
        trLatestTime,
        extendedPrice,
        extendedPriceTime,
        iexDelayedExtendedPrice,
        iexDelayedExtendedChange,
        iexDelayedExtendedChangePercent,
        iexDelayedExtendedPriceTime,
        trExtendedPrice,
        iexDelayedMarketPrice,
        iexDelayedMarketPriceTime,
        atomUpdateTime,
        latestSource,
        extendedChange,
        extendedChangePercent,
        marketStatus,
        traceId,
        atomQueueTime,
        iexAt,
        trAt,
        interdayClose,
        interdayDay,
        previousCloseFetched,
        rollingVolume24h,
        change24h,
        lastUpdatedAt,
        mask0,
        mask1,
        null
    )
  }

  /**
   * Writes all 50 properties, including those equal to their defaults, under the same JSON names
   * and in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value_: StreamTickerData?) {
    if (value_ == null) {
      // A null value is refused here. The message points callers to nullSafe(), which wraps this
      // adapter so that it writes JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written as literals rather than through options. A renamed JSON key has to change
    // both in options and in the matching writer.name call, or written output will no longer match
    // what fromJson reads.
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("open")
    doubleAdapter.toJson(writer, value_.open)
    writer.name("openTime")
    doubleAdapter.toJson(writer, value_.openTime)
    writer.name("close")
    doubleAdapter.toJson(writer, value_.close)
    writer.name("closeTime")
    stringAdapter.toJson(writer, value_.closeTime)
    writer.name("dividend")
    doubleAdapter.toJson(writer, value_.dividend)
    writer.name("previousClose")
    doubleAdapter.toJson(writer, value_.previousClose)
    writer.name("high")
    doubleAdapter.toJson(writer, value_.high)
    writer.name("low")
    doubleAdapter.toJson(writer, value_.low)
    writer.name("bid")
    doubleAdapter.toJson(writer, value_.bid)
    writer.name("ask")
    doubleAdapter.toJson(writer, value_.ask)
    writer.name("volume")
    longAdapter.toJson(writer, value_.volume)
    writer.name("marketCap")
    doubleAdapter.toJson(writer, value_.marketCap)
    writer.name("week52High")
    doubleAdapter.toJson(writer, value_.week52High)
    writer.name("week52Low")
    doubleAdapter.toJson(writer, value_.week52Low)
    writer.name("highlightClass")
    stringAdapter.toJson(writer, value_.highlightClass)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.name("priceLatestTime")
    stringAdapter.toJson(writer, value_.priceLatestTime)
    writer.name("change")
    doubleAdapter.toJson(writer, value_.change)
    writer.name("changePercent")
    doubleAdapter.toJson(writer, value_.changePercent)
    writer.name("iexPrice")
    doubleAdapter.toJson(writer, value_.iexPrice)
    writer.name("iexLatestTime")
    doubleAdapter.toJson(writer, value_.iexLatestTime)
    writer.name("iexLatestSource")
    stringAdapter.toJson(writer, value_.iexLatestSource)
    writer.name("trPrice")
    doubleAdapter.toJson(writer, value_.trPrice)
    writer.name("trLatestTime")
    doubleAdapter.toJson(writer, value_.trLatestTime)
    writer.name("extendedPrice")
    doubleAdapter.toJson(writer, value_.extendedPrice)
    writer.name("extendedPriceTime")
    stringAdapter.toJson(writer, value_.extendedPriceTime)
    writer.name("iexDelayedExtendedPrice")
    doubleAdapter.toJson(writer, value_.iexDelayedExtendedPrice)
    writer.name("iexDelayedExtendedChange")
    doubleAdapter.toJson(writer, value_.iexDelayedExtendedChange)
    writer.name("iexDelayedExtendedChangePercent")
    doubleAdapter.toJson(writer, value_.iexDelayedExtendedChangePercent)
    writer.name("iexDelayedExtendedPriceTime")
    doubleAdapter.toJson(writer, value_.iexDelayedExtendedPriceTime)
    writer.name("trExtendedPrice")
    doubleAdapter.toJson(writer, value_.trExtendedPrice)
    writer.name("iexDelayedMarketPrice")
    doubleAdapter.toJson(writer, value_.iexDelayedMarketPrice)
    writer.name("iexDelayedMarketPriceTime")
    doubleAdapter.toJson(writer, value_.iexDelayedMarketPriceTime)
    writer.name("atomUpdateTime")
    doubleAdapter.toJson(writer, value_.atomUpdateTime)
    writer.name("latestSource")
    stringAdapter.toJson(writer, value_.latestSource)
    writer.name("extendedChange")
    doubleAdapter.toJson(writer, value_.extendedChange)
    writer.name("extendedChangePercent")
    doubleAdapter.toJson(writer, value_.extendedChangePercent)
    writer.name("market_status")
    // The key keeps its underscore on output, matching option index 39 and the fromJson case for
    // market_status.
    stringAdapter.toJson(writer, value_.market_status)
    writer.name("traceId")
    stringAdapter.toJson(writer, value_.traceId)
    writer.name("atomQueueTime")
    doubleAdapter.toJson(writer, value_.atomQueueTime)
    writer.name("iexAt")
    doubleAdapter.toJson(writer, value_.iexAt)
    writer.name("trAt")
    doubleAdapter.toJson(writer, value_.trAt)
    writer.name("interdayClose")
    doubleAdapter.toJson(writer, value_.interdayClose)
    writer.name("interdayDay")
    stringAdapter.toJson(writer, value_.interdayDay)
    writer.name("previousCloseFetched")
    doubleAdapter.toJson(writer, value_.previousCloseFetched)
    writer.name("rollingVolume24h")
    doubleAdapter.toJson(writer, value_.rollingVolume24h)
    writer.name("change24h")
    doubleAdapter.toJson(writer, value_.change24h)
    writer.name("lastUpdatedAt")
    // lastUpdatedAt goes through longAdapter, like volume above, so both are written with the Long
    // adapter rather than as doubles.
    longAdapter.toJson(writer, value_.lastUpdatedAt)
    writer.endObject()
  }
}
