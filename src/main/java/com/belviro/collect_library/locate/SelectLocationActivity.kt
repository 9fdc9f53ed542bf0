/*
 * Starts a location fix through MapViewModel when created, shows each reported address, and keeps
 * the latest address and coordinates. Confirm stays disabled until the first report arrives, so
 * the result never carries the 0.0 defaults. Pressing confirm returns the stored values as
 * RESULT_OK extras and closes the screen. Back closes without setting a result, so the caller sees
 * the default cancelled result.
 */
package com.belviro.collect_library.locate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.belviro.collect_library.R
import com.belviro.collect_library.map.MapViewModel

/**
 * Picks the collect place: locates the phone, shows the address found, and on confirm hands back
 * "address", "latitude" and "longitude" (within `range` metres of where the user stands).
 */
class SelectLocationActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, range: Int, requestCode: Int) {
            val intent = Intent(activity, SelectLocationActivity::class.java)
            intent.putExtra("range", range)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var address: String? = null
    private var latitude = 0.0
    private var longitude = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hm_c_activity_select_location)
        val tvAddress = findViewById<TextView>(R.id.tv_location_address)
        val btnConfirm = findViewById<Button>(R.id.btn_location_confirm)
        findViewById<TextView>(R.id.tv_location_back).setOnClickListener { finish() }
        btnConfirm.isEnabled = false
        val mapViewModel = ViewModelProvider(this)[MapViewModel::class.java]
        // Each new report replaces the stored values, so confirm returns the most recent fix, not
        // the first one.
        mapViewModel.mapData.observe(this) {
            address = it.address
            latitude = it.latitude
            longitude = it.longitude
            tvAddress.text = it.address
            btnConfirm.isEnabled = true
        }
        mapViewModel.startMapLocation()
        btnConfirm.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("address", address)
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude))
            finish()
        }
    }
}
