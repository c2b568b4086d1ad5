package com.obveria.nutrition.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where presenters run their coroutines: the main thread. */
open class Executor(val main: CoroutineDispatcher = Dispatchers.Main)
