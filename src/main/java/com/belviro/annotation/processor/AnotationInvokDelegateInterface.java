/*
 * Contract for finding the classes registered under an annotation type.
 */
package com.belviro.annotation.processor;

import java.util.List;

public interface AnotationInvokDelegateInterface {

    public List<Class<?>> getByAnnotationClass(Class<?> anotationClass);
}
