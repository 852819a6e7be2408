package com.quariza.entity

import com.cyrivio.myhome.mall.bean.ModuleInfoEntity

/**
 * 商品专题帖子信息
 */
data class CommoditySubjectModuleEntity(var module_info: ModuleInfoEntity?)
