package com.obveria.nutrition.core

/**
 * A use case runs its work in run(); callers invoke it as a function: useCase(params).
 */
abstract class UseCase<out Type, in Params> where Type : Any {

    abstract suspend fun run(params: Params): Either<Error, Type>

    suspend operator fun invoke(params: Params): Either<Error, Type> = run(params)

    /** The params of a use case that takes none. */
    class None
}
