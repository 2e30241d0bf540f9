/*
 * Abstract serializable lambda base whose toString delegates to renderLambdaToString.
 */
package unnamed

import java.io.Serializable

abstract class LambdaBase<out R>(arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = renderLambdaToString(this)
}
