package com.cyrivio.myhome.group.bean

/**
 * An image with its size (url, width, height): the same thing as the mall's ModuleImageEntity.
 */
typealias ImageEntity = com.cyrivio.myhome.mall.bean.ModuleImageEntity
