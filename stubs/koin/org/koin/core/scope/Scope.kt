// Stand-in for Koin 1.x's Scope (type only: every definition here is a single).
package org.koin.core.scope

class Scope(val id: String)
