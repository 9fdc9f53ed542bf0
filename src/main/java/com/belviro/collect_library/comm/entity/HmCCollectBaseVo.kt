package com.belviro.collect_library.comm.entity

import java.io.Serializable

/**
 * Base of every collect record (store, outdoor ad, special equipment): the common place and subject
 * fields of CommonParam.
 */
open class HmCCollectBaseVo : CommonParam(), Serializable
