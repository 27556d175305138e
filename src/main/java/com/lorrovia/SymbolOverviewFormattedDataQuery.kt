/*
 * Describes one GraphQL query that takes a required symbol string and turns its JSON response into
 * a tree of immutable data classes for the Apollo runtime. The query's methods return the
 * document, name, id and a variables object built from symbol. responseFieldMapper builds Data,
 * which reads SymbolOverviewFormattedDatum, which reads five labelled groups. Overview and
 * Guidance hold lists of label/value leaves, while Earning, Valuation and Financial hold lists
 * whose items hold further leaf lists. Each class keeps a private RESPONSE_FIELDS array whose
 * order is shared by its invoke reader and its marshaller, which writes the same tree back out
 * field by field.
 */
package com.lorrovia

import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.apollographql.apollo.api.ResponseWriter

/**
 * One instance per requested symbol. Because this is a data class, equals, hashCode and copy
 * consider only symbol, so two queries for the same symbol compare equal. A copy runs the
 * initializer below again, so its variables capture the new symbol.
 */
data class SymbolOverviewFormattedDataQuery(val symbol: String) :
    Query<SymbolOverviewFormattedDataQuery.Data, SymbolOverviewFormattedDataQuery.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The key must match the $symbol name declared in QUERY_DOCUMENT and the variableName in
        // Data's field arguments, or the argument will not line up with the document.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>("symbol" to symbol)
        // Writes the same single variable as a string. symbol is a non-null Kotlin String, which
        // fits the String! type the document declares.
        override fun marshaller() = InputFieldMarshaller { writer -> writer.writeString("symbol", symbol) }
    }

    /**
     * Returns the shared companion text, so every instance returns the identical document and only
     * the variables differ.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns the same literal as OPERATION_ID in the companion. The two are separate copies, so
     * an edit to one must be repeated in the other to keep them equal.
     */
    override fun operationId(): String = "99ffa8ddeaca146326f60c633afc558fde3df26b6657dc6d6565484da41975d8"

    /**
     * The mapper receives a reader for the response data. Data(reader) resolves to Data.invoke in
     * Data's companion, not to the constructor, because the argument is a ResponseReader and not a
     * SymbolOverviewFormattedDatum.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
            ResponseFieldMapper { reader -> Data(reader) }

    /**
     * Data is both the query's data type and its wrapped result type, so the parsed value, or
     * null, is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    companion object {
        /**
         * Same value that operationId() returns, exposed as a constant so callers can reach it
         * without building a query.
         */
        const val OPERATION_ID = "99ffa8ddeaca146326f60c633afc558fde3df26b6657dc6d6565484da41975d8"

        /**
         * The \$ escapes keep the GraphQL variable sign literal inside the Kotlin string. Every
         * selection set asks for __typename, and each class below reads it with !!, so dropping it
         * from the document would make parsing throw. The nesting here must stay in step with the
         * RESPONSE_FIELDS arrays and class shapes below: two levels of value under overview and
         * guidance, three under earnings, valuation and financials.
         */
        val QUERY_DOCUMENT: String = "query symbolOverviewFormattedData(\$symbol: String!) {\n" +
                "  symbolOverviewFormattedData(symbol: \$symbol) {\n" +
                "    __typename\n" +
                "    sectorLink\n" +
                "    sector\n" +
                "    industry\n" +
                "    description\n" +
                "    overview {\n" +
                "      __typename\n" +
                "      label\n" +
                "      value {\n" +
                "        __typename\n" +
                "        label\n" +
                "        value\n" +
                "      }\n" +
                "    }\n" +
                "    earnings {\n" +
                "      __typename\n" +
                "      label\n" +
                "      value {\n" +
                "        __typename\n" +
                "        label\n" +
                "        value {\n" +
                "          __typename\n" +
                "          label\n" +
                "          value\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "    valuation {\n" +
                "      __typename\n" +
                "      label\n" +
                "      value {\n" +
                "        __typename\n" +
                "        label\n" +
                "        value {\n" +
                "          __typename\n" +
                "          label\n" +
                "          value\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "    financials {\n" +
                "      __typename\n" +
                "      label\n" +
                "      value {\n" +
                "        __typename\n" +
                "        label\n" +
                "        value {\n" +
                "          __typename\n" +
                "          label\n" +
                "          value\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "    guidance {\n" +
                "      __typename\n" +
                "      label\n" +
                "      value {\n" +
                "        __typename\n" +
                "        label\n" +
                "        value\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}"

        /**
         * Returned by name(). The string matches the operation name written after query in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "symbolOverviewFormattedData"
        }
    }

    /**
     * Root of the parsed response. Its one field is nullable, so a response with a null
     * symbolOverviewFormattedData yields Data(null) rather than failing.
     */
    data class Data(val symbolOverviewFormattedData: SymbolOverviewFormattedDatum?) : Operation.Data {
        /**
         * When the field is null, ?. hands writeObject a null marshaller in place of a nested one,
         * mirroring how invoke reads it.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], symbolOverviewFormattedData?.marshaller()) }
        companion object {
            /**
             * The argument map holds no literal symbol. Its Variable entry points at the operation
             * variable named symbol, so the field's argument comes from the query's variables. The
             * true marks the field optional, matching the nullable property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(ResponseField.forObject("symbolOverviewFormattedData", "symbolOverviewFormattedData", mapOf("symbol" to mapOf("kind" to "Variable", "variableName" to "symbol")), true, null))

            /**
             * Reads the single field and hands a nested reader to
             * SymbolOverviewFormattedDatum.invoke when it is present. A null field leaves Data
             * holding null.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(reader.readObject(RESPONSE_FIELDS[0]) {
                    reader -> SymbolOverviewFormattedDatum.invoke(reader)
                })
            }
        }
    }

    /**
     * Top-level payload for one symbol: four nullable strings and five nullable groups, each group
     * being a labelled list. Property order equals RESPONSE_FIELDS order, and both invoke and
     * marshaller rely on that.
     */
    data class SymbolOverviewFormattedDatum(val __typename: String, val sectorLink: String?, val sector: String?, val industry: String?, val description: String?, val overview: Overview?, val earnings: Earning?, val valuation: Valuation?, val financials: Financial?, val guidance: Guidance?) {
        /**
         * Writes fields by index in the same order invoke reads them: 0 is __typename, 1 to 4 are
         * the plain strings, and 5 to 9 are the groups.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], sectorLink)
            writer.writeString(RESPONSE_FIELDS[2], sector)
            writer.writeString(RESPONSE_FIELDS[3], industry)
            writer.writeString(RESPONSE_FIELDS[4], description)
            // Each group supplies its own marshaller, so writing recurses down the tree. An absent
            // group becomes a null marshaller through ?.
            writer.writeObject(RESPONSE_FIELDS[5], overview?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[6], earnings?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[7], valuation?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[8], financials?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[9], guidance?.marshaller())
        }

        companion object {
            /**
             * Only __typename is marked non-optional (false); every other entry is optional
             * (true), matching the nullable properties. Reordering this array without the index
             * uses in invoke and marshaller would read or write values under the wrong field
             * names.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("sectorLink", "sectorLink", null, true, null),
                    ResponseField.forString("sector", "sector", null, true, null),
                    ResponseField.forString("industry", "industry", null, true, null),
                    ResponseField.forString("description", "description", null, true, null),
                    ResponseField.forObject("overview", "overview", null, true, null),
                    ResponseField.forObject("earnings", "earnings", null, true, null),
                    ResponseField.forObject("valuation", "valuation", null, true, null),
                    ResponseField.forObject("financials", "financials", null, true, null),
                    ResponseField.forObject("guidance", "guidance", null, true, null))

            /**
             * Arguments follow RESPONSE_FIELDS order. __typename is forced with !!, so a payload
             * without it throws NullPointerException. Every other field may be null, and each
             * present group is parsed by its own invoke.
             */
            operator fun invoke(reader: ResponseReader): SymbolOverviewFormattedDatum {
                return SymbolOverviewFormattedDatum(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readString(RESPONSE_FIELDS[3]),
                        reader.readString(RESPONSE_FIELDS[4]),
                        reader.readObject<Overview>(RESPONSE_FIELDS[5]) { reader -> Overview.invoke(reader) },
                        reader.readObject<Earning>(RESPONSE_FIELDS[6]) { reader -> Earning.invoke(reader) },
                        reader.readObject<Valuation>(RESPONSE_FIELDS[7]) { reader -> Valuation.invoke(reader) },
                        reader.readObject<Financial>(RESPONSE_FIELDS[8]) { reader -> Financial.invoke(reader) },
                        reader.readObject<Guidance>(RESPONSE_FIELDS[9]) { reader -> Guidance.invoke(reader) }
                )
            }
        }
    }

    /**
     * A group with a required label and a nullable list whose items may also be null. Items are
     * leaf Value objects, so this branch is two levels deep, like Guidance.
     */
    data class Overview(val __typename: String, val label: String, val value: List<Value?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            // Writes each item through its own marshaller, and a null item is written as a null
            // object entry. A null list skips the loop through ?.
            writer.writeList(RESPONSE_FIELDS[2], value) { list, listItemWriter -> list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            /**
             * __typename and label are required. The list at index 2 is optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forList("value", "value", null, true, null))

            /**
             * For value, readList runs the lambda per element and readObject builds a Value from
             * it. For example,
             * {"__typename":"T","label":"A","value":[{"__typename":"V","label":"B","value":"C"}]}
             * yields Overview("T","A",[Value("V","B","C")]), while a missing label throws at !!.
             */
            operator fun invoke(reader: ResponseReader): Overview {
                return Overview(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Value> { reader -> Value.invoke(reader) } }
                )
            }
        }
    }

    /**
     * Leaf of the overview branch. All three properties are non-null strings, so here value is
     * text, not a list.
     */
    data class Value(val __typename: String, val label: String, val value: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeString(RESPONSE_FIELDS[2], value)
        }

        companion object {
            /**
             * All three fields are non-optional, matching the !! in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forString("value", "value", null, false, null))

            /**
             * If any of the three is null, NullPointerException propagates out through the
             * enclosing invoke calls rather than yielding a null item.
             */
            operator fun invoke(reader: ResponseReader): Value {
                return Value(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }
        }
    }

    /**
     * Three-level group: a label plus a list of Value1, whose items each carry their own list of
     * Value2 leaves. Valuation and Financial have this same shape with their own classes.
     */
    data class Earning(val __typename: String, val label: String, val value: List<Value1?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            // Same list writing as Overview, but each item's marshaller writes a nested list in
            // turn.
            writer.writeList(RESPONSE_FIELDS[2], value) { list, listItemWriter -> list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forList("value", "value", null, true, null))

            /**
             * Reads label, then the Value1 list; each Value1.invoke parses its own nested list. So
             * value [{label A, value [{label B, value C}]}] becomes Earning(.., [Value1(.., A,
             * [Value2(.., B, C)])]).
             */
            operator fun invoke(reader: ResponseReader): Earning {
                return Earning(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Value1> { reader -> Value1.invoke(reader) } }
                )
            }
        }
    }

    /**
     * Middle level of the earnings branch: a required label and a nullable list of nullable Value2
     * leaves.
     */
    data class Value1(val __typename: String, val label: String, val value: List<Value2?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            // Recurses into each Value2 marshaller, and null items pass through as null entries.
            writer.writeList(RESPONSE_FIELDS[2], value) { list, listItemWriter -> list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forList("value", "value", null, true, null))

            /**
             * Hands each element of the nested list to Value2.invoke. An absent list gives null,
             * not an empty list.
             */
            operator fun invoke(reader: ResponseReader): Value1 {
                return Value1(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Value2> { reader -> Value2.invoke(reader) } }
                )
            }
        }
    }

    /**
     * Innermost leaf of the earnings branch. Value, Value4, Value6 and Value7 have the same shape,
     * but each is a separate class, so leaves from different branches never compare equal even
     * when their strings match.
     */
    data class Value2(val __typename: String, val label: String, val value: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeString(RESPONSE_FIELDS[2], value)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forString("value", "value", null, false, null))

            /**
             * Requires all three strings and throws at the first null.
             */
            operator fun invoke(reader: ResponseReader): Value2 {
                return Value2(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }
        }
    }

    /**
     * Same three-level shape as Earning, parsed through Value3 and then Value4.
     */
    data class Valuation(val __typename: String, val label: String, val value: List<Value3?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeList(RESPONSE_FIELDS[2], value) { list, listItemWriter -> list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forList("value", "value", null, true, null))

            /**
             * Reads through Value3.invoke, which in turn reads the Value4 leaves.
             */
            operator fun invoke(reader: ResponseReader): Valuation {
                return Valuation(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Value3> { reader -> Value3.invoke(reader) } }
                )
            }
        }
    }

    /**
     * Middle level of the valuation branch: a required label plus a nullable list of nullable
     * Value4 leaves.
     */
    data class Value3(val __typename: String, val label: String, val value: List<Value4?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeList(RESPONSE_FIELDS[2], value) { list, listItemWriter -> list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forList("value", "value", null, true, null))

            /**
             * Same pattern as Value1.invoke, reading one level further down into Value4.
             */
            operator fun invoke(reader: ResponseReader): Value3 {
                return Value3(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Value4> { reader -> Value4.invoke(reader) } }
                )
            }
        }
    }

    /**
     * Leaf of the valuation branch, with three required strings.
     */
    data class Value4(val __typename: String, val label: String, val value: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeString(RESPONSE_FIELDS[2], value)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forString("value", "value", null, false, null))

            /**
             * Throws NullPointerException if any of the three fields is missing.
             */
            operator fun invoke(reader: ResponseReader): Value4 {
                return Value4(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }
        }
    }

    /**
     * Three-level group for the financials field, built from Value5 items and Value6 leaves.
     */
    data class Financial(val __typename: String, val label: String, val value: List<Value5?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeList(RESPONSE_FIELDS[2], value) { list, listItemWriter -> list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forList("value", "value", null, true, null))

            /**
             * Parses the required label, then hands each list element to Value5.invoke.
             */
            operator fun invoke(reader: ResponseReader): Financial {
                return Financial(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Value5> { reader -> Value5.invoke(reader) } }
                )
            }
        }
    }

    /**
     * Middle level of the financials branch. Its value list may be null or may hold null items.
     */
    data class Value5(val __typename: String, val label: String, val value: List<Value6?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeList(RESPONSE_FIELDS[2], value) { list, listItemWriter -> list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forList("value", "value", null, true, null))

            /**
             * Hands each nested element to Value6.invoke.
             */
            operator fun invoke(reader: ResponseReader): Value5 {
                return Value5(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Value6> { reader -> Value6.invoke(reader) } }
                )
            }
        }
    }

    /**
     * Leaf of the financials branch; all three fields are required.
     */
    data class Value6(val __typename: String, val label: String, val value: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeString(RESPONSE_FIELDS[2], value)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forString("value", "value", null, false, null))

            /**
             * Fails with NullPointerException on any null field.
             */
            operator fun invoke(reader: ResponseReader): Value6 {
                return Value6(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }
        }
    }

    /**
     * Two-level group for guidance, shaped like Overview but with its own leaf type, Value7.
     */
    data class Guidance(val __typename: String, val label: String, val value: List<Value7?>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeList(RESPONSE_FIELDS[2], value) { list, listItemWriter -> list?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forList("value", "value", null, true, null))

            /**
             * Reads the required __typename and label, then the optional Value7 list.
             */
            operator fun invoke(reader: ResponseReader): Guidance {
                return Guidance(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Value7> { reader -> Value7.invoke(reader) } }
                )
            }
        }
    }

    /**
     * Leaf of the guidance branch, with three required strings.
     */
    data class Value7(val __typename: String, val label: String, val value: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], label)
            writer.writeString(RESPONSE_FIELDS[2], value)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forString("value", "value", null, false, null))

            /**
             * Last reader in the tree. Like the other leaf readers, it forces each field with !!.
             */
            operator fun invoke(reader: ResponseReader): Value7 {
                return Value7(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])!!
                )
            }
        }
    }
}
