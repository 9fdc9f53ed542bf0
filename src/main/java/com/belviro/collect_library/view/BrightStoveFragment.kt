package com.belviro.collect_library.view

/**
 * Store form of a "bright kitchen" (open kitchen) collect; same fields as a food store.
 */
class BrightStoveFragment : FoodDrugFragment() {
    override fun formTitle(): String = "-明厨亮灶-"
}
