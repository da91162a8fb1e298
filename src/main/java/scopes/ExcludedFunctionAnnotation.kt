/*
 * Holds one fully qualified annotation name, built once and shared by every caller of fqName.
 */
package scopes

import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * The annotation that marks platform-dependent functions, which ExcludeAnnotatedFilter leaves out.
 */
object ExcludedFunctionAnnotation {
    private val FQ_NAME = FqName("kotlin.internal.PlatformDependent")

    fun fqName(): FqName = FQ_NAME
}
