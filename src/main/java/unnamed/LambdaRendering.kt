package unnamed

/**
 * Printable form of a lambda from its class alone (never its toString): the function interface it
 * implements, e.g. "Function1<java.lang.String, java.lang.Integer>", else its class name.
 */
fun renderLambdaToString(lambda: FunctionBase<*>): String {
    val type = lambda.javaClass.genericInterfaces.firstOrNull { it.typeName.startsWith("kotlin.jvm.functions.") }
    return type?.typeName?.replace("kotlin.jvm.functions.", "") ?: lambda.javaClass.name
}
