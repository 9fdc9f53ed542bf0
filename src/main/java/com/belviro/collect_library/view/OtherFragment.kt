package com.belviro.collect_library.view

/**
 * Store form of any other business; same fields as a food store.
 */
class OtherFragment : FoodDrugFragment() {
    override fun formTitle(): String = "-其他-"
}
