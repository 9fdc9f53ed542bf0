/*
 * ObjectBox entity holding one equipment record, keyed by a local ObjectBox id and stamped on
 * construction with the SDK's current cloud sign and role.
 */
package com.belviro.collect_library.db

import com.belviro.collect_library.CollectSdk
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class HmCTsDb {
    var category=0
    var equipmentId=0
    /**
     * ObjectBox treats 0 as a new object and assigns the real id on first put.
     */
    @Id var localId:Long=0
    var status=0
    /**
     * Evaluated once per construction, so a record keeps the sign and role that were current when
     * it was created.
     */
    var cloudSign=CollectSdk.getCloudSign()
    var mRole=CollectSdk.mRole
    var type=""
    var variety=""
    var name=""
    var code=""
    var model=""
    var usefulLife=""
    var designOrgName=""
    var manufactureOrgName=""
    var constructionOrgName=""
    var superviseInspectionOrgName=""
    var typeTestOrgName=""
    var equipmentUse=""
}
