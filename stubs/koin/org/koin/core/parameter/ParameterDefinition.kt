// Stand-in for Koin 1.x's definition parameters (type only: nothing here passes parameters).
package org.koin.core.parameter

typealias ParameterDefinition = () -> List<Any?>

val emptyParameterDefinition: ParameterDefinition = { emptyList() }
