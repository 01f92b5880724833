/*
 * Describes one row of a settings list, either a title header or a plain item, as a Serializable
 * value built through the nested Builder. Callers get a Builder from builder(), apply a row preset
 * or individual setters, then call build(). The constructor copies every Builder field at that
 * moment, so later Builder changes never reach rows already built. clone copies a built row back
 * into a Builder so it can be changed and rebuilt.
 */
package com.pelbero.obsbot.start.entity

import com.pelbero.obsbot.start.R
import java.io.Serializable

/**
 * Only subContent and value stay writable after construction; every other field is fixed by the
 * Builder passed in.
 */
class NormalSettingBuilder(builder: Builder) : Serializable {


    //判断是否分类
    val isCategory: Boolean
    val itemName: String?
    val categoryType: Int

    //空白间隔
    val isShowSpace: Boolean

    val isShowNarrow: Boolean
    val isShowSwitch: Boolean
    val backgroundId: Int
    /**
     * Colour resource IDs that are private with no accessor, so inside this class only
     * Builder.clone reads them.
     */
    private val normalTextColor: Int
    private val unableTextColor: Int
    var subContent: String?
    val isSRTShow: Boolean
    var value: Int

    /**
     * Mutable and reusable. Each build() takes a fresh copy, so one Builder can produce several
     * rows in turn, but any field the next preset does not set carries over from the previous row.
     */
    class Builder {

        var isCategory = false

        var isShowNarrow = false


        var itemName: String? = null
        var categoryType: Int = 0
        var isShowSpace = false
        var isShowSwitch = false
        var backgroundId: Int = 0
        var normalTextColor: Int = 0
        var unableTextColor: Int = 0
        var subContent: String? = null
        var isSRTShow = false
        /**
         * Becomes the built row's value property; only setValue and clone write it.
         */
        var builderValue: Int = 0

        fun setValue(value: Int): Builder {
            this.builderValue = value
            return this
        }

        fun subContent(subContent: String?): Builder {
            this.subContent = subContent
            return this
        }

        fun isSRTShow(isSRTShow: Boolean): Builder {
            this.isSRTShow = isSRTShow
            return this
        }

        fun isCategory(isCategory: Boolean): Builder {
            this.isCategory = isCategory
            return this
        }

        fun isShowNarrow(showNarrow: Boolean): Builder {
            isShowNarrow = showNarrow
            return this
        }


        fun itemName(itemName: String?): Builder {
            this.itemName = itemName
            return this
        }

        fun categoryType(categoryType: Int): Builder {
            this.categoryType = categoryType
            return this
        }

        fun isShowSpace(showSpace: Boolean): Builder {
            isShowSpace = showSpace
            return this
        }

        fun isShowSwitch(showSwitch: Boolean): Builder {
            isShowSwitch = showSwitch
            return this
        }

        fun backgroundId(backgroundId: Int): Builder {
            this.backgroundId = backgroundId
            return this
        }

        fun normalTextColor(normalTextColor: Int): Builder {
            this.normalTextColor = normalTextColor
            return this
        }

        fun unableTextColor(unableTextColor: Int): Builder {
            this.unableTextColor = unableTextColor
            return this
        }

        fun build(): NormalSettingBuilder {
            return NormalSettingBuilder(this)
        }

        /**
         * Header preset: backgroundId is set to -1 rather than a drawable resource, and both
         * colours use the header colour, so enabled and disabled headers look alike. subContent,
         * isSRTShow and builderValue keep whatever they held before.
         */
        fun titleRow(itemName: String?, categoryType: Int): Builder {
            this.isCategory = true
            this.itemName = itemName
            this.categoryType = categoryType
            this.isShowSpace = false
            this.isShowNarrow = false
            this.isShowSwitch = false
            this.backgroundId = -1
            this.normalTextColor = com.pelbero.obsbot.res.R.color.normal_setting_head
            this.unableTextColor = com.pelbero.obsbot.res.R.color.normal_setting_head
            return this
        }

        /**
         * first line
         */

        fun firstRow(
            itemName: String?,
            categoryType: Int,
            isShowNarrow: Boolean,
            isShowSwitch: Boolean
        ): Builder {
            return standardRow(itemName, categoryType, isShowNarrow, isShowSwitch)
                .isShowSpace(true)
                .backgroundId(com.pelbero.obsbot.start2.R.drawable.normal_setting_first)
        }

        fun middleRow(
            itemName: String?,
            categoryType: Int,
            isShowNarrow: Boolean,
            isShowSwitch: Boolean
        ): Builder {
            return standardRow(itemName, categoryType, isShowNarrow, isShowSwitch)
                .isShowSpace(true)
                .backgroundId(com.pelbero.obsbot.start2.R.drawable.normal_setting_middle)
        }

        fun endRow(
            itemName: String?,
            categoryType: Int,
            isShowNarrow: Boolean,
            isShowSwitch: Boolean
        ): Builder {
            // The first and middle presets set isShowSpace to true, while end and complete set it
            // to false; apart from that, the four differ only in their background drawable.
            return standardRow(itemName, categoryType, isShowNarrow, isShowSwitch)
                .isShowSpace(false)
                .backgroundId(com.pelbero.obsbot.start2.R.drawable.normal_setting_end)
        }

        fun completeRow(
            itemName: String?,
            categoryType: Int,
            isShowNarrow: Boolean,
            isShowSwitch: Boolean
        ): Builder {
            return standardRow(itemName, categoryType, isShowNarrow, isShowSwitch)
                .isShowSpace(false)
                .backgroundId(com.pelbero.obsbot.start2.R.drawable.normal_setting_complete)
        }

        /**
         * Shared base for the four positional presets: clears isCategory and sets white normal
         * text with the tip colour for the disabled state. It leaves isShowSpace and backgroundId
         * for the calling preset to set.
         */
        private fun standardRow(
            itemName: String?,
            categoryType: Int,
            isShowNarrow: Boolean,
            isShowSwitch: Boolean
        ): Builder {
            this.isCategory = false
            this.itemName = itemName
            this.categoryType = categoryType
            this.isShowNarrow = isShowNarrow
            this.isShowSwitch = isShowSwitch
            this.normalTextColor = R.color.white
            this.unableTextColor = com.pelbero.obsbot.res.R.color.normal_setting_ndi_tip
            return this
        }

        /**
         * Copies every field of a built row, including the private colours, back into this Builder
         * and returns it, so a caller can change a few fields and build an altered copy; value
         * maps back to builderValue.
         */
        fun clone(builder: NormalSettingBuilder):Builder{
            this.isCategory = builder.isCategory
            this.itemName = builder.itemName
            this.categoryType = builder.categoryType
            this.isShowSpace = builder.isShowSpace
            this.isShowNarrow = builder.isShowNarrow
            this.isShowSwitch = builder.isShowSwitch
            this.backgroundId = builder.backgroundId
            this.normalTextColor = builder.normalTextColor
            this.unableTextColor = builder.unableTextColor
            this.subContent = builder.subContent
            this.isSRTShow = builder.isSRTShow
            this.builderValue = builder.value
            return this
        }
    }

    companion object {
        /**
         * Set explicitly, so Java serialization does not derive an ID from the class shape, which
         * would change whenever members change.
         */
        private const val serialVersionUID = -3374119427607812347L

        fun builder(): Builder {
            return Builder()
        }
    }

    /**
     * Runs after the property declarations and copies each Builder field one to one; builderValue
     * becomes value.
     */
    init {
        isCategory = builder.isCategory
        itemName = builder.itemName
        categoryType = builder.categoryType
        isShowSpace = builder.isShowSpace
        isShowNarrow = builder.isShowNarrow
        isShowSwitch = builder.isShowSwitch
        backgroundId = builder.backgroundId
        normalTextColor = builder.normalTextColor
        unableTextColor = builder.unableTextColor
        subContent = builder.subContent
        isSRTShow = builder.isSRTShow
        value =builder.builderValue
    }
}
