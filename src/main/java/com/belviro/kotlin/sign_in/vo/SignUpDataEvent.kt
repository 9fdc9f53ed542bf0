package com.belviro.kotlin.sign_in.vo

//签到信息改变
class SignUpDataEvent
