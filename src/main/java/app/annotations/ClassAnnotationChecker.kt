package app.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object ClassAnnotationChecker {
    /**
     * mapTo(linkedSetOf()) keeps the listed order and drops any duplicate ids.
     */
    val annotationClassIds: Set<ClassId> = listOf(
        JvmAnnotationNames.METADATA_FQ_NAME,
        JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
        JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
        JvmAnnotationNames.TARGET_ANNOTATION,
        JvmAnnotationNames.RETENTION_ANNOTATION,
        JvmAnnotationNames.DOCUMENTED_ANNOTATION,
    ).mapTo(linkedSetOf()) { ClassId.topLevel(it) }

    val repeatableAnnotationId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    /**
     * Returns true if any class-level annotation's id equals the repeatable-container meta-annotation id. Returns false when the
     * class has no such annotation.
     */
    fun containsTargetAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        var hasTargetAnnotation = false

        // Walks the class-level annotations and flags a match on the looked-for class id
        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitEnd() {}

            override fun visitAnnotation(
                classId: ClassId,
                source: SourceElement,
            ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
                    hasTargetAnnotation = true
                }

                // Returning null means the annotation's arguments are not visited.
                return null
            }
        }, null)

        return hasTargetAnnotation
    }
}
