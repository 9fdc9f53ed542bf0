/*
 * Fetches store tags, industry categories, camera addresses, live snapshots and camera recording
 * dates through StoreTagService, and publishes the outcomes into LiveData objects the caller
 * passes in. Every method hands launchOnIO, inherited from BaseRepository, three lambdas: one
 * makes the request and unwraps it with data(), one receives the unwrapped result, and one
 * receives the failure. Results are sent with postValue, so they may be published from a
 * background thread. The repository keeps no state of its own, and the coroutine scope and shared
 * error LiveData are only forwarded to the base class.
 */
package com.belviro.collect_library.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.TimeUtils
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.http.BaseRepository
import com.belviro.collect_library.comm.entity.CameraUrlDto
import com.belviro.collect_library.comm.entity.HmCIndustryChildBean
import com.belviro.collect_library.comm.entity.HmCStoreTagAllVo
import com.belviro.collect_library.http.RetrofitManager
import com.belviro.collect_library.storemonitor.DateVo
import com.belviro.collect_library.storemonitor.TimeSpan
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

/**
 * errorLiveData goes only to BaseRepository, while the methods below report failures through their
 * own error LiveData arguments.
 */
class StoreTagRepo(
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ApiException>
) : BaseRepository(coroutineScope, errorLiveData) {

    fun getStoreTagList(
        tagData: MutableLiveData<List<HmCStoreTagAllVo>>,
        tagErrorData: MutableLiveData<String>
    ) {
        launchOnIO(
            {
                RetrofitManager.getApiService(StoreTagService::class.java)
                    .listLabel()
                    .data()
            },
            {
                // A null or empty label list is reported as an error with an empty message instead
                // of being posted as data, so tagData only ever receives a non-empty list.
                if (it.isNullOrEmpty()) {
                    tagErrorData.postValue("")
                } else {
                    tagData.postValue(it)
                }
            },
            {
                // Request failures reach the same tagErrorData with the exception message, which
                // can be null.
                tagErrorData.postValue(it.message)
            }
        )
    }

    fun getIndustry(
        isFirst: Boolean,
        areaLayer: String,
        tagData: MutableLiveData<List<HmCIndustryChildBean>>,
        tagErrorData: MutableLiveData<String>
    ) {
        launchOnIO(
            {
                // When isFirst is true, the top-level category list is fetched and areaLayer is
                // ignored; otherwise areaLayer is sent as cateLayer to fetch the categories below
                // that layer.
                if (isFirst) {
                    RetrofitManager.getApiService(StoreTagService::class.java).getIndustry().data()
                } else {
                    RetrofitManager.getApiService(StoreTagService::class.java).getChildIndustry(areaLayer).data()
                }
            },
            {
                tagData.postValue(it)
            },
            {
                // An empty list is posted before the message, so observers of tagData drop any
                // categories shown earlier when loading fails.
                tagData.postValue(emptyList())
                tagErrorData.postValue(it.message)
            }
        )
    }



    /**
     * Same flow as getIndustry, except that child categories come from the getIndustryNew
     * endpoint, which sends areaLayer as the layer query parameter.
     */
    fun getIndustryNew(
        isFirst: Boolean,
        areaLayer: String,
        tagData: MutableLiveData<List<HmCIndustryChildBean>>,
        tagErrorData: MutableLiveData<String>
    ) {
        launchOnIO(
            {
                if (isFirst) {
                    RetrofitManager.getApiService(StoreTagService::class.java).getIndustry().data()
                } else {
                    RetrofitManager.getApiService(StoreTagService::class.java).getIndustryNew(areaLayer).data()
                }
            },
            {
                tagData.postValue(it)
            },
            {
                tagData.postValue(emptyList())
                tagErrorData.postValue(it.message)
            }
        )
    }



    /**
     * Branch order matters: isCollector wins whatever collectType is. Otherwise, collectType "1"
     * queries by relationId, collectType and kqLayer, and any other value treats relationId as a
     * device id for getCameraById, dropping collectType and kqLayer. For example, isCollector
     * false with collectType "2" calls getCameraById(relationId).
     */
    fun getCameraUrl(
        isCollector : Boolean, relationId: String, collectType: String, kqLayer : String, successData: MutableLiveData<CameraUrlDto>,
        errorData: MutableLiveData<String>
    ) {
        launchOnIO(
            {
                when{
                    isCollector -> RetrofitManager.getApiService(StoreTagService::class.java).getCameraByCollector(relationId,collectType, kqLayer).data()
                    collectType == "1" -> RetrofitManager.getApiService(StoreTagService::class.java).getCameraUrl(
                        relationId,collectType,kqLayer
                    ).data()

                    else -> RetrofitManager.getApiService(StoreTagService::class.java).getCameraById(relationId)
                        .data()
                }

            }, {
                successData.postValue(it)
            },
            {
                errorData.postValue(it.message)
            }
        )
    }

    /**
     * Sends the live stream address with kqLayer and posts the snapshot string the server returns.
     */
    fun getCameraCaptureUrl(
        liveUrl: String, kqLayer: String,
        successData: MutableLiveData<String>,
        errorData: MutableLiveData<String>
    ) {
        launchOnIO(
            {
                RetrofitManager.getApiService(StoreTagService::class.java).getCameraCaptureUrl(liveUrl, kqLayer).data()
            }, {
                successData.postValue(it)
            },
            {
                errorData.postValue(it.message)
            }
        )
    }

    /**
     * Each recording day becomes a DateVo whose label is shortened by getDateMMdd, and whose
     * TimeSpan list mirrors deviceRecorderList one to one, in order. Failures are posted as the
     * ApiException itself rather than only its message.
     */
    fun getDateRecorders(
        devId: String,
        successData: MutableLiveData<List<DateVo>>,
        errorData: MutableLiveData<ApiException>
    ) {
        launchOnIO(
            {
                RetrofitManager.getApiService(StoreTagService::class.java).getDateRecorders(devId).data()
            },
            { t ->
                val dateList = ArrayList<DateVo>()
                if (t?.isNotEmpty() == true){
                    for (dateRecord in t) {
                        val timeSpans: MutableList<TimeSpan> = java.util.ArrayList()
                        for (timeRecord in dateRecord.deviceRecorderList) {
                            val startDateStr = timeRecord.startDateStr
                            val endDateStr = timeRecord.endDateStr
                            val historyUrl =
                                timeRecord.historyUrl
                            val timeSpan = TimeSpan(startDateStr, endDateStr, historyUrl)
                            timeSpans.add(timeSpan)
                        }

                        val dateStr = getDateMMdd(dateRecord.dayDate)
                        dateList.add(DateVo(dateStr, timeSpans))
                    }
                    // The "实时" entry with no spans is always appended last. The posted list is
                    // therefore never empty: when the server returns null or no days, the else
                    // branch posts a list holding only that entry.
                    dateList.add(DateVo("实时", emptyList()))
                    successData.postValue(dateList)
                } else {
                    dateList.add(DateVo("实时", emptyList()))
                    successData.postValue(dateList)

                }
            }, {
                errorData.postValue(it)
            }
        )
    }

    /**
     * Takes a yyyy-MM-dd string and removes the year prefix when its year equals the current year
     * on the device clock. A day from the current year therefore comes back as MM-dd, and a day
     * from any other year keeps its full form.
     */
    private fun getDateMMdd(date: String): String {
        var dateMMdd = date;
        //获取录像日期
        val recordDate = TimeUtils.string2Date(date, "yyyy-MM-dd")
        val recordCal = Calendar.getInstance()
        recordCal.time = recordDate
        val yearRecord: Int = recordCal.get(Calendar.YEAR)

        val nowDate = TimeUtils.getNowDate()
        val nowCal = Calendar.getInstance()
        nowCal.time = nowDate
        val yearNow: Int = nowCal.get(Calendar.YEAR)

        if (yearRecord == yearNow){
            dateMMdd = date.replace(yearRecord.toString()+"-","")
        }

        return dateMMdd
    }
}
