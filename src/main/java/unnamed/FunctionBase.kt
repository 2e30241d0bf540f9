package unnamed

/** A function value of result type R (base of LambdaBase). */
interface FunctionBase<out R> : Function<R>
