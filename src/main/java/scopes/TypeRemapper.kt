package scopes

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * Interface provides type remapping functionality.
 */
interface TypeRemapper {
    /**
     * Returns the type to use for the class [classId] in place of [computedType].
     */
    fun remap(classId: ClassId, computedType: SimpleType): SimpleType

    /**
     * Type remapper that does nothing.
     */
    object IdentityTypeRemapper : TypeRemapper {
        /**
         * classId is ignored and computedType is returned unchanged for every class.
         */
        override fun remap(classId: ClassId, computedType: SimpleType): SimpleType {
            return computedType
        }
    }
}
