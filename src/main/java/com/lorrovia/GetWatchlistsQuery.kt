/*
 * Defines one GraphQL query, getWatchlists, which takes no variables. Under me it fetches the
 * watchlists with their tickers, members and invitations, plus the pending watchlist invites; at
 * the root it fetches a mySectors list with symbols and an intraday snapshot. Parsing starts in
 * responseFieldMapper, which builds Data from the root ResponseReader. Each nested class's
 * companion invoke reads its own fields and calls the invoke of the class one level down for
 * object and list fields. Each marshaller walks the same tree the other way and writes to a
 * ResponseWriter. Within every class, invoke and marshaller must use the same RESPONSE_FIELDS
 * index for the same field, and the response names must match the fields selected in
 * QUERY_DOCUMENT.
 */
package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.apollographql.apollo.api.ResponseWriter
import com.lorrovia.type.CollaboratorPermissions
import com.lorrovia.type.CollaboratorType
import com.lorrovia.type.InviteStatus
import com.lorrovia.type.WatchlistType

/**
 * Both the parsed and the wrapped data type are Data, so nothing converts the result between
 * parsing and what callers receive, and the third type parameter is the plain empty variables
 * type.
 */
class GetWatchlistsQuery : Query<GetWatchlistsQuery.Data, GetWatchlistsQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed OPERATION_ID constant instead of computing one from queryDocument, so
   * editing QUERY_DOCUMENT leaves this value unchanged.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the trimmed QUERY_DOCUMENT text held in the companion, so every call yields the same
   * string instance.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Identity mapping, because the raw and wrapped types are the same Data class; a null argument
   * comes back as null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * QUERY_DOCUMENT declares no arguments, so the shared empty variables object is returned and
   * there is nothing to serialize.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * Parsing entry point: the lambda gets the root reader and hands it to Data.invoke, which in
   * turn reads Me and each MySector, and from there every deeper class.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Returns the single OPERATION_NAME object, whose name() matches the name declared after the
   * query keyword in QUERY_DOCUMENT.
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Snapshot read at me.watchlists.watchlist.tickers.symbol.intradaySnapshot. IntradaySnapshot1
   * under mySectors adds a name field, so the two stay separate types even though their other
   * fields match.
   */
  data class IntradaySnapshot(
    val __typename: String,
    val id: String?,
    val price: Double?,
    val change: Double?,
    val changePercent: Double?
  ) {
    /**
     * Writes the five fields back under the same indices that invoke reads them from; the nullable
     * String and Double values go to the writer unchanged.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeDouble(RESPONSE_FIELDS[2], price)
      writer.writeDouble(RESPONSE_FIELDS[3], change)
      writer.writeDouble(RESPONSE_FIELDS[4], changePercent)
    }

    companion object {
      /**
       * Each descriptor takes the response name, field name, arguments, optional flag and
       * conditions, in that order. Only __typename is marked non-optional (false), and every other
       * field here allows null. invoke and marshaller both index into this array, so reordering it
       * means updating both.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forDouble("price", "price", null, true, null),
        ResponseField.forDouble("change", "change", null, true, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      /**
       * Runs inside reader.run so that readString and readDouble resolve on this reader; every
       * value read, null included, goes straight into the constructor with no defaults or checks.
       */
      operator fun invoke(reader: ResponseReader): IntradaySnapshot = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val price = readDouble(RESPONSE_FIELDS[2])
        val change = readDouble(RESPONSE_FIELDS[3])
        val changePercent = readDouble(RESPONSE_FIELDS[4])
        IntradaySnapshot(__typename, id, price, change, changePercent)
      }
    }
  }

  /**
   * Object read at tickers.symbol.positions. Symbol's property for it is named positions, yet it
   * holds a single object rather than a list, as the forObject descriptor and readObject call
   * show.
   */
  data class Position(
    val __typename: String,
    val position: String?,
    val isPortfolioStock: Boolean?
  ) {
    /**
     * Writes __typename, position and isPortfolioStock in descriptor order; a null
     * isPortfolioStock is passed to writeBoolean as is.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], position)
      writer.writeBoolean(RESPONSE_FIELDS[2], isPortfolioStock)
    }

    companion object {
      /**
       * Here position is a plain optional string, not an enum; compare Ticker, whose position goes
       * through com.lorrovia.type.Position.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("position", "position", null, true, null),
        ResponseField.forBoolean("isPortfolioStock", "isPortfolioStock", null, true, null)
      )

      /**
       * Reads the three fields in descriptor order and builds the object; nothing is checked or
       * defaulted.
       */
      operator fun invoke(reader: ResponseReader): Position = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val position = readString(RESPONSE_FIELDS[1])
        val isPortfolioStock = readBoolean(RESPONSE_FIELDS[2])
        Position(__typename, position, isPortfolioStock)
      }
    }
  }

  /**
   * Symbol under each ticker. Its two nested objects, intradaySnapshot and positions, are each
   * read and written through their own class.
   */
  data class Symbol(
    val __typename: String,
    val name: String?,
    val symbol: String?,
    val id: String?,
    val intradaySnapshot: IntradaySnapshot?,
    val positions: Position?
  ) {
    /**
     * A nested object is written by passing its marshaller; when the property is null, the safe
     * call gives writeObject a null marshaller in its place.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], symbol)
      writer.writeString(RESPONSE_FIELDS[3], id)
      writer.writeObject(RESPONSE_FIELDS[4], intradaySnapshot?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], positions?.marshaller())
    }

    companion object {
      /**
       * Indices 4 and 5 use forObject, so invoke reads them with readObject rather than with a
       * scalar read.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null),
        ResponseField.forObject("positions", "positions", null, true, null)
      )

      /**
       * Reads the four scalars first, then the two nested objects; the order of reads follows the
       * indices.
       */
      operator fun invoke(reader: ResponseReader): Symbol = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val name = readString(RESPONSE_FIELDS[1])
        val symbol = readString(RESPONSE_FIELDS[2])
        val id = readString(RESPONSE_FIELDS[3])
        // The lambda's reader parameter shadows the outer reader, so IntradaySnapshot(reader)
        // reads from the nested object's own fields and not from Symbol's. The declared
        // IntradaySnapshot? type lets the result be null.
        val intradaySnapshot = readObject<IntradaySnapshot>(RESPONSE_FIELDS[4]) { reader ->
            IntradaySnapshot(reader)
          }
        // Same pattern as intradaySnapshot, but it builds a Position from the nested reader.
        val positions = readObject<Position>(RESPONSE_FIELDS[5]) { reader ->
            Position(reader)
          }
        Symbol(__typename, name, symbol, id, intradaySnapshot, positions)
      }
    }
  }

  /**
   * The position property is spelled com.lorrovia.type.Position because the nested Position class in
   * this query would otherwise shadow the type of the same name.
   */
  data class Ticker(
    val __typename: String,
    val ticker: String?,
    val position: com.lorrovia.type.Position?,
    val isPortfolioStock: Boolean?,
    val symbol: Symbol?
  ) {
    /**
     * The enum position is written as its rawValue string, the same string form invoke reads and
     * passes to safeValueOf, so a value written here reads back through the same conversion.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], ticker)
      writer.writeString(RESPONSE_FIELDS[2], position?.rawValue)
      writer.writeBoolean(RESPONSE_FIELDS[3], isPortfolioStock)
      writer.writeObject(RESPONSE_FIELDS[4], symbol?.marshaller())
    }

    companion object {
      /**
       * position is declared with forEnum, but invoke reads it with readString, so the enum
       * travels as its raw string in both directions.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("ticker", "ticker", null, true, null),
        ResponseField.forEnum("position", "position", null, true, null),
        ResponseField.forBoolean("isPortfolioStock", "isPortfolioStock", null, true, null),
        ResponseField.forObject("symbol", "symbol", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Ticker = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val ticker = readString(RESPONSE_FIELDS[1])
        // The raw string is converted only when present: a null position skips safeValueOf and
        // stays null, and any other string becomes whatever com.lorrovia.type.Position.safeValueOf
        // returns for it.
        val position = readString(RESPONSE_FIELDS[2])?.let { com.lorrovia.type.Position.safeValueOf(it) }
        val isPortfolioStock = readBoolean(RESPONSE_FIELDS[3])
        // Builds the nested Symbol from the scoped reader, which in turn reads its snapshot and
        // positions objects.
        val symbol = readObject<Symbol>(RESPONSE_FIELDS[4]) { reader ->
            Symbol(reader)
          }
        Ticker(__typename, ticker, position, isPortfolioStock, symbol)
      }
    }
  }

  /**
   * User read at members.user. User, Invitee and Host have the same five fields, but each is its
   * own class tied to its own path, so a value of one cannot be passed where another is expected.
   */
  data class User(
    val __typename: String,
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val username: String?
  ) {
    /**
     * Writes the five string fields in descriptor order, and each null goes through unchanged.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], firstName)
      writer.writeString(RESPONSE_FIELDS[3], lastName)
      writer.writeString(RESPONSE_FIELDS[4], username)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("username", "username", null, true, null)
      )

      /**
       * Reads the five string fields in descriptor order and builds the object.
       */
      operator fun invoke(reader: ResponseReader): User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val firstName = readString(RESPONSE_FIELDS[2])
        val lastName = readString(RESPONSE_FIELDS[3])
        val username = readString(RESPONSE_FIELDS[4])
        User(__typename, id, firstName, lastName, username)
      }
    }
  }

  /**
   * One element of a watchlist's members list: a nested user object plus two enums, type and
   * permissions.
   */
  data class Member(
    val __typename: String,
    val user: User?,
    val type: CollaboratorType?,
    val permissions: CollaboratorPermissions?
  ) {
    /**
     * user goes through its marshaller and the two enums through rawValue; either null produces a
     * null write.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], user?.marshaller())
      writer.writeString(RESPONSE_FIELDS[2], type?.rawValue)
      writer.writeString(RESPONSE_FIELDS[3], permissions?.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, true, null),
        ResponseField.forEnum("type", "type", null, true, null),
        ResponseField.forEnum("permissions", "permissions", null, true, null)
      )

      /**
       * Reads the user object first, then the two enums as strings.
       */
      operator fun invoke(reader: ResponseReader): Member = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val user = readObject<User>(RESPONSE_FIELDS[1]) { reader ->
            User(reader)
          }
        // Both enums are parsed the same way, readString followed by safeValueOf of the matching
        // enum type, and safeValueOf is skipped when the string is null.
        val type = readString(RESPONSE_FIELDS[2])?.let { CollaboratorType.safeValueOf(it) }
        val permissions = readString(RESPONSE_FIELDS[3])?.let { CollaboratorPermissions.safeValueOf(it) }
        Member(__typename, user, type, permissions)
      }
    }
  }

  /**
   * Invitee read at invited.invitee; same field set as User and Host, but a separate type.
   */
  data class Invitee(
    val __typename: String,
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val username: String?
  ) {
    /**
     * Writes the five string fields in descriptor order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], firstName)
      writer.writeString(RESPONSE_FIELDS[3], lastName)
      writer.writeString(RESPONSE_FIELDS[4], username)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("username", "username", null, true, null)
      )

      /**
       * Reads the five string fields in descriptor order.
       */
      operator fun invoke(reader: ResponseReader): Invitee = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val firstName = readString(RESPONSE_FIELDS[2])
        val lastName = readString(RESPONSE_FIELDS[3])
        val username = readString(RESPONSE_FIELDS[4])
        Invitee(__typename, id, firstName, lastName, username)
      }
    }
  }

  /**
   * One element of a watchlist's invited list: an invite id, a nested invitee and three enums,
   * status, type and permissions.
   */
  data class Invited(
    val __typename: String,
    val id: String?,
    val invitee: Invitee?,
    val status: InviteStatus?,
    val type: CollaboratorType?,
    val permissions: CollaboratorPermissions?
  ) {
    /**
     * Writes the id, then the invitee through its marshaller, then each enum as its rawValue.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeObject(RESPONSE_FIELDS[2], invitee?.marshaller())
      writer.writeString(RESPONSE_FIELDS[3], status?.rawValue)
      writer.writeString(RESPONSE_FIELDS[4], type?.rawValue)
      writer.writeString(RESPONSE_FIELDS[5], permissions?.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forObject("invitee", "invitee", null, true, null),
        ResponseField.forEnum("status", "status", null, true, null),
        ResponseField.forEnum("type", "type", null, true, null),
        ResponseField.forEnum("permissions", "permissions", null, true, null)
      )

      /**
       * Reads the id, then the nested invitee, then the three enum strings.
       */
      operator fun invoke(reader: ResponseReader): Invited = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val invitee = readObject<Invitee>(RESPONSE_FIELDS[2]) { reader ->
            Invitee(reader)
          }
        // The three enums convert independently, so a null status leaves type and permissions to
        // be parsed normally.
        val status = readString(RESPONSE_FIELDS[3])?.let { InviteStatus.safeValueOf(it) }
        val type = readString(RESPONSE_FIELDS[4])?.let { CollaboratorType.safeValueOf(it) }
        val permissions = readString(RESPONSE_FIELDS[5])?.let { CollaboratorPermissions.safeValueOf(it) }
        Invited(__typename, id, invitee, status, type, permissions)
      }
    }
  }

  /**
   * Full watchlist body found inside Watchlist.watchlist. It is a different type from Watchlist,
   * which wraps it, and from Watchlist2, which has only id, title and description.
   */
  data class Watchlist1(
    val __typename: String,
    val id: String?,
    val type: WatchlistType?,
    val title: String?,
    val description: String?,
    val tickers: List<Ticker?>?,
    val members: List<Member?>?,
    val invited: List<Invited?>?,
    val private_: Boolean?
  ) {
    /**
     * Scalars and the type enum come first, then the three lists, then private_, following the
     * descriptor indices.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], type?.rawValue)
      writer.writeString(RESPONSE_FIELDS[3], title)
      writer.writeString(RESPONSE_FIELDS[4], description)
      // writeList passes the list and an item writer to the lambda. The null check covers a null
      // list, and the loop keeps null elements: for [t1, null, t2] it calls writeObject three
      // times, the second time with null.
      writer.writeList(RESPONSE_FIELDS[5], tickers) { value, listItemWriter ->
        if (value != null) {
          for (_item in value) {
            listItemWriter.writeObject(_item?.marshaller())
          }
        }
      }
      // Same list pattern as tickers, with Member elements.
      writer.writeList(RESPONSE_FIELDS[6], members) { value, listItemWriter ->
        if (value != null) {
          for (_item in value) {
            listItemWriter.writeObject(_item?.marshaller())
          }
        }
      }
      // Same list pattern as tickers, with Invited elements.
      writer.writeList(RESPONSE_FIELDS[7], invited) { value, listItemWriter ->
        if (value != null) {
          for (_item in value) {
            listItemWriter.writeObject(_item?.marshaller())
          }
        }
      }
      // private_ is written under RESPONSE_FIELDS[8], whose response name is "private"; this is
      // the only field in this query whose Kotlin property name differs from its response key.
      writer.writeBoolean(RESPONSE_FIELDS[8], private_)
    }

    companion object {
      /**
       * The type descriptor is an enum read as a WatchlistType, while the type on the wrapping
       * Watchlist is a CollaboratorType.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forEnum("type", "type", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forList("tickers", "tickers", null, true, null),
        ResponseField.forList("members", "members", null, true, null),
        ResponseField.forList("invited", "invited", null, true, null),
        ResponseField.forBoolean("private", "private", null, true, null)
      )

      /**
       * Reads every field in index order; each list element is built by the class for that list.
       */
      operator fun invoke(reader: ResponseReader): Watchlist1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        // Converts the watchlist type string through WatchlistType.safeValueOf; a null string
        // stays null.
        val type = readString(RESPONSE_FIELDS[2])?.let { WatchlistType.safeValueOf(it) }
        val title = readString(RESPONSE_FIELDS[3])
        val description = readString(RESPONSE_FIELDS[4])
        // readList calls the outer lambda once per element with an item reader, and
        // reader.readObject then reads that element as a Ticker. Each nested lambda names its
        // parameter reader, so every level reads from its own scope.
        val tickers = readList<Ticker>(RESPONSE_FIELDS[5]) { reader ->
            reader.readObject<Ticker> { reader ->
              Ticker(reader)
            }
          }
        val members = readList<Member>(RESPONSE_FIELDS[6]) { reader ->
            reader.readObject<Member> { reader ->
              Member(reader)
            }
          }
        val invited = readList<Invited>(RESPONSE_FIELDS[7]) { reader ->
            reader.readObject<Invited> { reader ->
              Invited(reader)
            }
          }
        // Reads the key "private" into the private_ property.
        val private_ = readBoolean(RESPONSE_FIELDS[8])
        Watchlist1(__typename, id, type, title, description, tickers, members, invited, private_)
      }
    }
  }

  /**
   * Element of me.watchlists. It pairs the nested watchlist body with its own type and
   * permissions, which sit beside Watchlist1 rather than inside it.
   */
  data class Watchlist(
    val __typename: String,
    val watchlist: Watchlist1?,
    val type: CollaboratorType?,
    val permissions: CollaboratorPermissions?
  ) {
    /**
     * The nested body is written through its marshaller, then the two enums as raw strings.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], watchlist?.marshaller())
      writer.writeString(RESPONSE_FIELDS[2], type?.rawValue)
      writer.writeString(RESPONSE_FIELDS[3], permissions?.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("watchlist", "watchlist", null, true, null),
        ResponseField.forEnum("type", "type", null, true, null),
        ResponseField.forEnum("permissions", "permissions", null, true, null)
      )

      /**
       * Reads the nested Watchlist1, which brings in its tickers, members and invited lists, then
       * the wrapper's two enums.
       */
      operator fun invoke(reader: ResponseReader): Watchlist = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val watchlist = readObject<Watchlist1>(RESPONSE_FIELDS[1]) { reader ->
            Watchlist1(reader)
          }
        val type = readString(RESPONSE_FIELDS[2])?.let { CollaboratorType.safeValueOf(it) }
        val permissions = readString(RESPONSE_FIELDS[3])?.let { CollaboratorPermissions.safeValueOf(it) }
        Watchlist(__typename, watchlist, type, permissions)
      }
    }
  }

  /**
   * Slim watchlist read at watchlistInvites.watchlist, holding only id, title and description,
   * with no lists or enums.
   */
  data class Watchlist2(
    val __typename: String,
    val id: String?,
    val title: String?,
    val description: String?
  ) {
    /**
     * Writes the four string fields in descriptor order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], title)
      writer.writeString(RESPONSE_FIELDS[3], description)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("description", "description", null, true, null)
      )

      /**
       * Reads the four string fields in descriptor order.
       */
      operator fun invoke(reader: ResponseReader): Watchlist2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val title = readString(RESPONSE_FIELDS[2])
        val description = readString(RESPONSE_FIELDS[3])
        Watchlist2(__typename, id, title, description)
      }
    }
  }

  /**
   * Host read at watchlistInvites.host; same five fields as User and Invitee, but a separate type.
   */
  data class Host(
    val __typename: String,
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val username: String?
  ) {
    /**
     * Writes the five string fields in descriptor order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], firstName)
      writer.writeString(RESPONSE_FIELDS[3], lastName)
      writer.writeString(RESPONSE_FIELDS[4], username)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("username", "username", null, true, null)
      )

      /**
       * Reads the five string fields in descriptor order.
       */
      operator fun invoke(reader: ResponseReader): Host = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val firstName = readString(RESPONSE_FIELDS[2])
        val lastName = readString(RESPONSE_FIELDS[3])
        val username = readString(RESPONSE_FIELDS[4])
        Host(__typename, id, firstName, lastName, username)
      }
    }
  }

  /**
   * Element of me.watchlistInvites: an invite id, the slim Watchlist2, the host and a status enum.
   * Unlike Invited, it carries no type or permissions.
   */
  data class WatchlistInvite(
    val __typename: String,
    val id: String?,
    val watchlist: Watchlist2?,
    val host: Host?,
    val status: InviteStatus?
  ) {
    /**
     * Both nested objects are written through their marshallers; the status goes out as its
     * rawValue.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeObject(RESPONSE_FIELDS[2], watchlist?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], host?.marshaller())
      writer.writeString(RESPONSE_FIELDS[4], status?.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forObject("watchlist", "watchlist", null, true, null),
        ResponseField.forObject("host", "host", null, true, null),
        ResponseField.forEnum("status", "status", null, true, null)
      )

      /**
       * Reads the id, both nested objects, then the status string through
       * InviteStatus.safeValueOf.
       */
      operator fun invoke(reader: ResponseReader): WatchlistInvite = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val watchlist = readObject<Watchlist2>(RESPONSE_FIELDS[2]) { reader ->
            Watchlist2(reader)
          }
        val host = readObject<Host>(RESPONSE_FIELDS[3]) { reader ->
            Host(reader)
          }
        val status = readString(RESPONSE_FIELDS[4])?.let { InviteStatus.safeValueOf(it) }
        WatchlistInvite(__typename, id, watchlist, host, status)
      }
    }
  }

  /**
   * Object under the root me field, holding two independent lists: watchlists and
   * watchlistInvites.
   */
  data class Me(
    val __typename: String,
    val id: String?,
    val watchlists: List<Watchlist?>?,
    val watchlistInvites: List<WatchlistInvite?>?
  ) {
    /**
     * Writes __typename and id, then each list with the same null-preserving loop that Watchlist1
     * uses.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeList(RESPONSE_FIELDS[2], watchlists) { value, listItemWriter ->
        if (value != null) {
          for (_item in value) {
            listItemWriter.writeObject(_item?.marshaller())
          }
        }
      }
      writer.writeList(RESPONSE_FIELDS[3], watchlistInvites) { value, listItemWriter ->
        if (value != null) {
          for (_item in value) {
            listItemWriter.writeObject(_item?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * Both list descriptors use forList; their element type is fixed by the lambdas in invoke,
       * not by these descriptors.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forList("watchlists", "watchlists", null, true, null),
        ResponseField.forList("watchlistInvites", "watchlistInvites", null, true, null)
      )

      /**
       * Reads both lists; each element goes through readObject and the element class's invoke.
       */
      operator fun invoke(reader: ResponseReader): Me = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val watchlists = readList<Watchlist>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<Watchlist> { reader ->
              Watchlist(reader)
            }
          }
        val watchlistInvites = readList<WatchlistInvite>(RESPONSE_FIELDS[3]) { reader ->
            reader.readObject<WatchlistInvite> { reader ->
              WatchlistInvite(reader)
            }
          }
        Me(__typename, id, watchlists, watchlistInvites)
      }
    }
  }

  /**
   * Symbol entry in a sector's symbols list, with only symbol and name. It is distinct from
   * Symbol, which adds id and two nested objects.
   */
  data class Symbol1(
    val __typename: String,
    val symbol: String?,
    val name: String?
  ) {
    /**
     * Writes __typename, symbol and name in descriptor order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], symbol)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forString("name", "name", null, true, null)
      )

      /**
       * Reads symbol before name, matching the descriptor indices 1 and 2.
       */
      operator fun invoke(reader: ResponseReader): Symbol1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val symbol = readString(RESPONSE_FIELDS[1])
        val name = readString(RESPONSE_FIELDS[2])
        Symbol1(__typename, symbol, name)
      }
    }
  }

  /**
   * Sector-level snapshot; same numeric fields as IntradaySnapshot, plus a name at index 2 that
   * shifts price, change and changePercent to indices 3 to 5.
   */
  data class IntradaySnapshot1(
    val __typename: String,
    val id: String?,
    val name: String?,
    val price: Double?,
    val change: Double?,
    val changePercent: Double?
  ) {
    /**
     * The indices here follow this class's own array, so price is written under index 3, not 2 as
     * in IntradaySnapshot.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeDouble(RESPONSE_FIELDS[3], price)
      writer.writeDouble(RESPONSE_FIELDS[4], change)
      writer.writeDouble(RESPONSE_FIELDS[5], changePercent)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forDouble("price", "price", null, true, null),
        ResponseField.forDouble("change", "change", null, true, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      /**
       * Reads the name at index 2 before the three doubles, in the same order as the marshaller.
       */
      operator fun invoke(reader: ResponseReader): IntradaySnapshot1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val name = readString(RESPONSE_FIELDS[2])
        val price = readDouble(RESPONSE_FIELDS[3])
        val change = readDouble(RESPONSE_FIELDS[4])
        val changePercent = readDouble(RESPONSE_FIELDS[5])
        IntradaySnapshot1(__typename, id, name, price, change, changePercent)
      }
    }
  }

  /**
   * Element of the root mySectors list: scalar fields, a list of Symbol1 and one
   * IntradaySnapshot1.
   */
  data class MySector(
    val __typename: String,
    val id: String?,
    val mnemonic: String?,
    val title: String?,
    val position: String?,
    val symbols: List<Symbol1?>?,
    val intradaySnapshot: IntradaySnapshot1?
  ) {
    /**
     * Writes the scalars, then the symbols list with the null-preserving loop, then the snapshot
     * object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], mnemonic)
      writer.writeString(RESPONSE_FIELDS[3], title)
      writer.writeString(RESPONSE_FIELDS[4], position)
      writer.writeList(RESPONSE_FIELDS[5], symbols) { value, listItemWriter ->
        if (value != null) {
          for (_item in value) {
            listItemWriter.writeObject(_item?.marshaller())
          }
        }
      }
      writer.writeObject(RESPONSE_FIELDS[6], intradaySnapshot?.marshaller())
    }

    companion object {
      /**
       * position is declared with forString and stored as String?, so no enum conversion applies
       * here.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("mnemonic", "mnemonic", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("position", "position", null, true, null),
        ResponseField.forList("symbols", "symbols", null, true, null),
        ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null)
      )

      /**
       * Reads the scalars, then builds each symbols element and the snapshot from their scoped
       * readers.
       */
      operator fun invoke(reader: ResponseReader): MySector = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val mnemonic = readString(RESPONSE_FIELDS[2])
        val title = readString(RESPONSE_FIELDS[3])
        val position = readString(RESPONSE_FIELDS[4])
        val symbols = readList<Symbol1>(RESPONSE_FIELDS[5]) { reader ->
            reader.readObject<Symbol1> { reader ->
              Symbol1(reader)
            }
          }
        val intradaySnapshot = readObject<IntradaySnapshot1>(RESPONSE_FIELDS[6]) { reader ->
            IntradaySnapshot1(reader)
          }
        MySector(__typename, id, mnemonic, title, position, symbols, intradaySnapshot)
      }
    }
  }

  /**
   * Root of the parsed response. Unlike every nested class it has no __typename; both of its
   * fields are optional.
   */
  data class Data(
    val me: Me?,
    val mySectors: List<MySector?>?
  ) : Operation.Data {
    /**
     * Starts the write-back walk: me through its marshaller, then each sector through the list
     * loop.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
      writer.writeList(RESPONSE_FIELDS[1], mySectors) { value, listItemWriter ->
        if (value != null) {
          for (_item in value) {
            listItemWriter.writeObject(_item?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * Both root descriptors are optional, so a response missing either field produces null for
       * it.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("me", "me", null, true, null),
        ResponseField.forList("mySectors", "mySectors", null, true, null)
      )

      /**
       * Called from responseFieldMapper. It reads me and then mySectors, and together those two
       * calls build the whole tree.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val me = readObject<Me>(RESPONSE_FIELDS[0]) { reader ->
            Me(reader)
          }
        val mySectors = readList<MySector>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<MySector> { reader ->
              MySector(reader)
            }
          }
        Data(me, mySectors)
      }
    }
  }

  /**
   * Constants shared by every instance of the query.
   */
  companion object {
    /**
     * Fixed identifier returned by operationId. Nothing in this code recomputes it, so it does not
     * follow edits to QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "186786fdf2cdea502369d4fdcaa25e815a09ddf19f4c32283c83f56d70ab6dfa"

    /**
     * trimMargin strips the leading whitespace and the | marker from each line, leaving indented
     * GraphQL. Every selected object includes __typename, matching the non-optional __typename
     * descriptor in every nested class, and the nesting mirrors the class nesting above.
     */
    val QUERY_DOCUMENT: String = """
    |query getWatchlists {
    |  me {
    |    __typename
    |    id
    |    watchlists {
    |      __typename
    |      watchlist {
    |        __typename
    |        id
    |        type
    |        title
    |        description
    |        tickers {
    |          __typename
    |          ticker
    |          position
    |          isPortfolioStock
    |          symbol {
    |            __typename
    |            name
    |            symbol
    |            id
    |            intradaySnapshot {
    |              __typename
    |              id
    |              price
    |              change
    |              changePercent
    |            }
    |            positions {
    |              __typename
    |              position
    |              isPortfolioStock
    |            }
    |          }
    |        }
    |        members {
    |          __typename
    |          user {
    |            __typename
    |            id
    |            firstName
    |            lastName
    |            username
    |          }
    |          type
    |          permissions
    |        }
    |        invited {
    |          __typename
    |          id
    |          invitee {
    |            __typename
    |            id
    |            firstName
    |            lastName
    |            username
    |          }
    |          status
    |          type
    |          permissions
    |        }
    |        private
    |      }
    |      type
    |      permissions
    |    }
    |    watchlistInvites {
    |      __typename
    |      id
    |      watchlist {
    |        __typename
    |        id
    |        title
    |        description
    |      }
    |      host {
    |        __typename
    |        id
    |        firstName
    |        lastName
    |        username
    |      }
    |      status
    |    }
    |  }
    |  mySectors {
    |    __typename
    |    id
    |    mnemonic
    |    title
    |    position
    |    symbols {
    |      __typename
    |      symbol
    |      name
    |    }
    |    intradaySnapshot {
    |      __typename
    |      id
    |      name
    |      price
    |      change
    |      changePercent
    |    }
    |  }
    |}
    """.trimMargin()

    /**
     * One anonymous OperationName instance shared by every call to name(); its string matches the
     * name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getWatchlists"
    }
  }
}
