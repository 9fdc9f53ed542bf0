package com.belviro.collect_library.comm.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.belviro.collect_library.BR

/**
 * A collect submission: the collect type, the place and subject (commonParam) and the type's own
 * record as JSON (body). typeName, canChange and collectedCount drive the form header.
 */
class CollectRequestParam : BaseObservable() {

    var typeCode: String = ""

    @get:Bindable
    var typeName: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.typeName)
        }

    /** Whether the collect type may still be changed (only for a new record). */
    @get:Bindable
    var canChange: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.canChange)
        }

    /** How many records of this type the subject already has. */
    @get:Bindable
    var collectedCount: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.collectedCount)
        }

    var commonParam: CommonParam? = null

    var body: String = ""
}
