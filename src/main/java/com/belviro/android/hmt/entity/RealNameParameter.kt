/*
 * Holds form values as a data-binding observable object: the first six properties are plain
 * strings, while each @Bindable property notifies listeners after storing a new value so bound
 * views can refresh. Being Serializable, an instance can be written out with Java serialization.
 */
package com.belviro.android.hmt.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import java.io.Serializable

open class RealNameParameter : BaseObservable(),
    Serializable {
    var userName: String = ""

    var password: String = ""

    var uid: String = ""

    var thirdParty: String = ""

    var ticketKey: String = ""

    var mobilePhone: String = ""

    @Bindable
    var canSubmit: Boolean = false
        set(canSubmit) {
            // The field is assigned before notifying, so a listener that reads the property back
            // sees the new value.
            field = canSubmit
            notifyPropertyChanged(20)
        }

    //姓名
    @Bindable
    var name: String = ""
        set(name) {
            field = name
            notifyPropertyChanged(88)
        }

    @Bindable
    var identityCard: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(60)
        }

    @Bindable
    var frontIdCardUrl: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(53)
        }

    @Bindable
    var backIdCardUrl: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(10)

        }

    @Bindable
    var faceRecognitionUrl: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(51)
        }
}
