/*
 * Declares lookups for a class's functions by name, its constructors, its nested classifiers and
 * its static functions. Each lookup takes a class descriptor and returns an untyped collection.
 * The nested EmptyClassMembersProvider answers every lookup with an empty list, for callers that
 * should get no members.
 */
package scopes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassMembersProvider {
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<Any>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<Any>

    fun getNestedClassifiers(classDescriptor: ClassDescriptor): Collection<Any>

    fun getStaticFunctions(classDescriptor: ClassDescriptor): Collection<Any>

    /**
     * Provider that returns no members for any class.
     */
    object EmptyClassMembersProvider : ClassMembersProvider {
        // The name is ignored, so no function is found under any name.
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<Any> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<Any> {
            return emptyList()
        }

        override fun getNestedClassifiers(classDescriptor: ClassDescriptor): Collection<Any> {
            return emptyList()
        }

        override fun getStaticFunctions(classDescriptor: ClassDescriptor): Collection<Any> {
            return emptyList()
        }
    }
}
