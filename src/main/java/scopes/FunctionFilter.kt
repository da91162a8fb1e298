package scopes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/**
 * Interface for filtering functions.
 */
interface FunctionFilter {
    /**
     * Checks if a function should be included in the result.
     * @param classDescriptor descriptor corresponding to the function's class
     * @param functionDescriptor descriptor of the function
     */
    fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    /**
     * Filter that accepts all functions.
     */
    object AcceptAllFilter : FunctionFilter {
        /**
         * Accepts every function regardless of class or annotations.
         */
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return true
        }
    }

    /**
     * Filter that removes functions annotated with the annotation given by [ExcludedFunctionAnnotation].
     */
    object ExcludeAnnotatedFilter : FunctionFilter {
        /**
         * Negates the check against the excluded annotation's fully qualified name. The class
         * descriptor is not consulted, so the result depends only on the function.
         */
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return !functionDescriptor.annotations.hasAnnotation(ExcludedFunctionAnnotation.fqName())
        }
    }
}
